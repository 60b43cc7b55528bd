package com.tibco.installer.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The original file is first copied to a ".bak" file beside it, which then becomes the input to
 * the stylesheet. The result is written back over the original path.
 */
public class MainMenuApplicationsContributor {
	
	/**
	 * Modify the Applications configuration file with the static data stored in the static xsl file
	 */
	public void modifyApplicationsConfig(final File appMenu, final String xslFile) {
		
		InputStream inStream = null;
		InputStream xslStream = null;
		OutputStream outStream = null;
		
		try {
			// If the copy fails, the error is only logged and the menu file is left as it is.
			InputStream ins = new FileInputStream(appMenu);
			
			// backup file
			OutputStream store = null;
			File bakFile = new File(appMenu.getAbsoluteFile()+".bak");
			try
			{
				store = new FileOutputStream(bakFile);
				int b = ins.read();
				while (b!=-1)
				{
					store.write(b);
					b = ins.read();
				}
				store.close();
			}
			catch (IOException ignored)
			{
				
				TIBCOLog.printStackTrace(ignored);
				return;
			}
			
			// The input has to come from the backup, because opening appMenu for output after
			// the transform truncates it.
			inStream = new FileInputStream(bakFile);
			// A name without a leading "/" is resolved relative to this class's package.
			xslStream = this.getClass().getResourceAsStream(xslFile);
			// The menu's DOCTYPE names a DTD on the web, which copying the menu does not need.
			SAXParserFactory parserFactory = SAXParserFactory.newInstance();
			parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXSource inSource = new SAXSource( parserFactory.newSAXParser().getXMLReader(), new InputSource( inStream ) );
			StreamSource xslSource = new StreamSource( xslStream );
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			StreamResult result = new StreamResult( buffer );
			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer transformer = factory.newTransformer(xslSource);
			
			// The stylesheet always receives "studioVersion" as the fixed text "3.2".
			transformer.setParameter("studioVersion", "3.2");
			
			transformer.transform( inSource, result );
			outStream = new FileOutputStream( appMenu );
			buffer.writeTo( outStream );
		}
		catch (TransformerConfigurationException ignored) { TIBCOLog.printStackTrace(ignored); }
		catch (IOException ignored) { TIBCOLog.printStackTrace(ignored); }
		catch (TransformerException ignored) { TIBCOLog.printStackTrace(ignored); }
		catch (ParserConfigurationException | SAXException ignored) { TIBCOLog.printStackTrace(ignored); }
		finally {
			// Each close has its own try, so a null or failing stream does not stop the others
			// from closing.
			try { outStream.close(); outStream = null; } catch (Exception ignored) { };
			try { inStream.close(); inStream = null; } catch (Exception ignored) { };
			try { xslStream.close(); xslStream = null; } catch (Exception ignored) { };
		}
	}
}
