/*
 * Scans the XML registry files in the _installInfo folder under a TIBCO home and turns each file
 * into product data: a product/feature XML fragment, keep-and-delete lists, or a Vector of product
 * components. For each file, a public scan resets the static deploymentInfo list and prodDefMap,
 * then calls processXMLFile. Its depth-first walk through processNode fills those fields with the
 * attribute maps of component elements under deploymentInfo and of the last productDef element.
 * The scan then reads them back for that one file. Because this per-file state, systemLF and
 * installLocation are static fields, the reset must happen before each parse, and every scan
 * shares the same values.
 */
package com.tibco.installer.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * <p>Title: TIBCOUniversalInstallerRegistryInfo.java</p>
 * <p>Description: This class parses the TIBCO Universal Installer 
 * registry entries</p>
 */

public class TIBCOUniversalInstallerRegistryInfo {
	
	/**
	 * Written by getProdInfo and createProductXMLElement from the installDir attribute;
	 * getUniversalInstalledProductList uses its own local variable of the same name instead.
	 */
	private static String installLocation="";
	/**
	 * Element and attribute names matched against the registry XML; matching is case-sensitive
	 * through String.equals and getNamedItem.
	 */
	private static final String PRODUCTDEF = "productDef";
	private static final String COMPONENT = "component";
	private static final String DEPLOYMENTINFO = "deploymentInfo";
	private static final String PRODUCTDEFCOMPATDISPLAYNAME = "compatDisplayName";
	private static final String PRODUCTDEFNAME = "name";
	private static final String PRODUCTDEFVERSION = "version";
	private static final String PRODUCTDEFCOMPATTYPE = "compatType";
	private static final String PRODUCTDEFID = "id";
	private static final String PRODUCTDEFINSTALLDIR = "installDir";
	private static final String PRODUCTDEFBUILDNUMBER = "buildNumber";
	
	/**
	 * Attributes of the latest productDef element seen in the current file, or null when there is
	 * none; reset to null before each file so that a file without productDef is recognized and
	 * skipped.
	 */
	private static NamedNodeMap prodDefMap=null;
	/**
	 * Holds one NamedNodeMap per component element found directly under deploymentInfo in the
	 * current file; it must be non-null before parsing because handleDeploymentNode adds to it.
	 */
	private static ArrayList deploymentInfo=null;
	/**
	 * Line ending used in the generated XML, set from File.separatorChar by the two XML-building
	 * entry points: \r\n when the separator is a backslash, otherwise \n.
	 */
	private static String systemLF;
	
	private static Element getRootNode(Document doc) {
		return doc.getDocumentElement();
	}
	
	/**
	* processXMLFile - This file is to process the XML file that is 
	* passed in.  The parsing occurs in this method for the 
	* passed in filename.
	*
	* @param   fileName, the file to parse
	* @return  None
	* 
	*/
	private static void processXMLFile(String fileName)  throws Exception 
	{
	    File f = new File(fileName);
	    f.getParent();
	    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// With validation and namespace awareness off, getNodeName returns the literal tag, such
		// as productDef, that processNode compares against.
		factory.setValidating(false);
        factory.setNamespaceAware(false);
        
		try {
		    // external entities and external DTDs are not resolved
		    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		    factory.setExpandEntityReferences(false);
		    DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(f);
            // The walk starts at the document element, and its results land in the static fields
            // rather than being returned.
            processNode(getRootNode(doc), doc);
		} catch (TransformerConfigurationException tce) {
            System.out.println("\n** Transformer Factory error");
            System.out.println("   " + tce.getMessage() );
            Throwable x = tce;
            if (tce.getException() != null)
                x = tce.getException();
            x.printStackTrace();
        } catch (TransformerException te) {
            System.out.println("\n** Transformation error");
            System.out.println("   " + te.getMessage() );
            Throwable x = te;
            if (te.getException() != null)
                x = te.getException();
        } catch (ParserConfigurationException e1) {
			e1.printStackTrace();
			// Parser setup errors, malformed XML and read failures are wrapped with the file name
			// and rethrown, so the calling scan loop stops at this file.
			String msg = "ERROR: Failure to parse xml file: '" + fileName + "'";
			throw new Exception(msg, e1);
		} catch (SAXException e) {
			e.printStackTrace();
			String msg = "Failure to parse xml file: '" + fileName + "'";
			throw new Exception(msg, e);
		} catch (IOException e) {
			e.printStackTrace();
			String msg = "Failure to parse xml file: '" + fileName + "'";
			throw new Exception(msg, e);
		}
		 catch (Exception e) {
			e.printStackTrace();
			// Any other exception, including the IllegalStateException from a productDef without
			// attributes, is passed on to the caller.
			throw e;
		}
	}
	
	/**
	* isValidNodeType - Tests node type for TEXT_NODE (3) & COMMENT_NODE (8).
	*
	* @param   -  Node to be analyzed.
	* @return  - False if given node is of type TEXT_NODE or COMMENT_NODE.
	*/
	private static boolean isValidNodeType(Node n) {
		short nodeType = n.getNodeType();
		// Whitespace between tags arrives as text nodes, so these are dropped before the walk
		// looks at node names.
		if (Node.TEXT_NODE == nodeType || Node.COMMENT_NODE == nodeType) {
			return false;

		}
		return true;
	}
	 
	
	/**
	* processNode - Walks the element tree, collecting the component
	* attributes and the productDef attributes, then recurses into
	* the child nodes.
	*
	* @param   node   node to be process
	* @return  None
	* 
	*/
	private static void processNode(Node n, Document doc) throws Exception {

		if (!isValidNodeType(n)){
			return;
		}
		 
		Node child = null;
		
		// Only elements carry the names and attributes used below; other node kinds, such as
		// processing instructions, stop here.
		if (Node.ELEMENT_NODE != n.getNodeType())
			return;
		
		String nodeName = n.getNodeName();
		
		// Each node is handled before its children, so maps are collected in document order and a
		// later productDef replaces an earlier one.
		if (nodeName.equals(COMPONENT)) {
			handleDeploymentNode(n);
		} else if (nodeName.equals(PRODUCTDEF)) {
			handleProductDefNode(n);
		}
		
		if (!n.hasChildNodes())
            return;
        
		NodeList nL = n.getChildNodes();
		 
		// Recursion goes into every child, including the children of component and productDef
		// elements.
		for (int i = 0; i < nL.getLength(); i++) {
			child = nL.item(i);
			processNode(child,doc);
		 }
	 }
	
	
	private static void handleProductDefNode(Node n) {
		
		// A productDef with no attributes aborts the parse with an IllegalStateException instead
		// of leaving prodDefMap empty.
		if (!n.hasAttributes()) {
			throw new IllegalStateException("There are no attributes for element "
					+ "installerFeature");
		}
		// Keeps the attribute map of the parsed document; callers read it with getNamedItem after
		// parsing ends.
		prodDefMap = n.getAttributes();
		
	}
	
	/*
	 * 
	 * This method is for getting the deployment information
	 * and storing it in an an array list
	 * 
	 */
	private static void handleDeploymentNode(Node n) {
		
		// A component elsewhere in the tree is ignored with a console message; only direct
		// children of deploymentInfo are collected.
		if(!n.getParentNode().getNodeName().equals(DEPLOYMENTINFO)) {
			System.out.println("Parent node name for variable element " +
					"is not deploymentInfo ... returning from method" );
			return;
		}
		NamedNodeMap compMap = n.getAttributes();
		deploymentInfo.add(compMap);
		
	}
	
	private static File[] getUniversalInstallerRegistryFiles(String tibcohome){
		// Registry files are looked for in the _installInfo subfolder of the given home, joined
		// with a forward slash.
		File installInfoHome = new File(tibcohome+"/_installInfo");
		if (!installInfoHome.exists()) {
			// Callers treat null as having no registry and return an empty result; listFiles can
			// also return null when the path is not a directory, which callers handle the same
			// way.
			return null;
		} 
		
		return installInfoHome.listFiles();
		
	}
	
	// Builds the product/feature XML for the registry files that are not to be deleted
	public static String gatherDeploymentInfo(String tibcohome,boolean includeNonDeploymentProducts,
											ArrayList deleteEntriesAL) {
		
		// The line ending is chosen here because createDeploymentXMLInfo and
		// createProductXMLElement read systemLF.
		if (File.separatorChar == '\\'){
			systemLF = "\r\n";
		}else {
			systemLF = "\n";
		}
		
		String xmlString="";
		String ret="";
		try{
			File[] installInfoFile = getUniversalInstallerRegistryFiles(tibcohome);
	
			if(null == installInfoFile){
				return xmlString;
			}
			
			
			for (int i=0 ; i<installInfoFile.length ; i++){
				
				// Files are selected by the suffix of the path string, so a name ending in
				// upper-case .XML is not read.
				if(installInfoFile[i].toString().endsWith(".xml")) {
				
					boolean entryToBeDeleted = false;
					
					// Reset for each file so that attributes from the previous file cannot carry
					// over into this one.
					deploymentInfo = new ArrayList();
					prodDefMap = null;
					
					String compRet="";
					String  prodRet="";
					
					processXMLFile(installInfoFile[i].toString());
					compRet = createDeploymentXMLInfo(deploymentInfo);
				
					// Files without deployment components are skipped unless
					// includeNonDeploymentProducts is set; files without a productDef are skipped.
					if( (!(compRet.equals("")) || includeNonDeploymentProducts) && null != prodDefMap){
						HashMap hm = new HashMap();
						// getProdInfo reduces the productDef to the fields used for the delete
						// check; for version 5.6.1 it passes version 5.6 and maintenance 1.
						hm = getProdInfo(prodDefMap, tibcohome);
						entryToBeDeleted = TIBCOParseDeploymentInfo.doesEntryNeedToBeDeleted(hm,
																				deleteEntriesAL);
						if(!entryToBeDeleted )	{
							prodRet = createProductXMLElement(prodDefMap,tibcohome);
							// The product element from createProductXMLElement is left open, so
							// its closing tag is added after the feature elements, giving one
							// <product ...> features </product> block per kept file.
							ret=ret+prodRet+compRet+"</product>"+systemLF;	
						}
					}	
				}//ends if for string.endswith
			}//ends for loop
		
		}//ends try block
		catch (Exception e) {
			e.printStackTrace();
			// A failure in any file, including a parse error, discards the whole result and yields
			// an empty string.
			return "";
		}
		xmlString = ret;
		return xmlString;
	}
	
	
	/**
	 * Applies the same per-file selection as gatherDeploymentInfo, but passes each product's info,
	 * together with the latest-entries list and the delete list, to
	 * TIBCOParseDeploymentInfo.compareEntries.
	 */
	public static HashMap createUIRegistryKeepAndDeleteEntries(String tibcohome,boolean includeNonDeploymentProducts,
			ArrayList latestProductEntriesAL,ArrayList deleteEntriesAL) {
		HashMap createAndDeleteListsHM = new HashMap();
		
		if (File.separatorChar == '\\'){
			systemLF = "\r\n";
		}else {
			systemLF = "\n";
		}
		
		String xmlString="";
		String ret="";
		
		try{
			File[] installInfoFile = getUniversalInstallerRegistryFiles(tibcohome);
		
			if(null == installInfoFile){
				return createAndDeleteListsHM;
			}
			
			for (int i=0 ; i<installInfoFile.length ; i++){
				if(installInfoFile[i].toString().endsWith(".xml")) {
					deploymentInfo = new ArrayList();
					prodDefMap = null;
					
					String compRet="";
					String  prodRet="";
					
					processXMLFile(installInfoFile[i].toString());
					compRet = createDeploymentXMLInfo(deploymentInfo);
					
					if( ( !(compRet.equals("")) || includeNonDeploymentProducts) && null != prodDefMap){
						HashMap hm = new HashMap();
						hm = getProdInfo(prodDefMap, tibcohome);
						// The map is reassigned for each qualifying file, so the returned map is
						// the one produced by the last compareEntries call.
						createAndDeleteListsHM = TIBCOParseDeploymentInfo.compareEntries(latestProductEntriesAL,
														hm, deleteEntriesAL);
					}	
				}//ends if for string.endswith
			}//ends for loop	
			return createAndDeleteListsHM;
		}//ends try block
		catch (Exception e) {
			e.printStackTrace();
			// On failure, the map from the last completed comparison is returned, or the empty map
			// if there was none.
			return createAndDeleteListsHM;
		}
		
	}


	/**
	 * Builds the product summary from productDef attributes; a missing attribute falls back to an
	 * empty string, and maintenance falls back to 0.
	 */
	private static HashMap getProdInfo(NamedNodeMap prodDefMap,String tibcohome) {
		HashMap hm=new HashMap();
		String  displayname="";
		if( null !=  prodDefMap.getNamedItem(PRODUCTDEFCOMPATDISPLAYNAME) ){
			displayname = prodDefMap.getNamedItem(PRODUCTDEFCOMPATDISPLAYNAME).getNodeValue();
		}
		
		String version="";
		String maintVersion ="0";
		if( null != prodDefMap.getNamedItem(PRODUCTDEFVERSION) ){
			String [] versionArr = 
				prodDefMap.getNamedItem(PRODUCTDEFVERSION).getNodeValue().split("\\.");
			// The version needs at least two dot-separated parts; a value like 5 makes
			// versionArr[1] throw, and the caller's catch ends the scan.
			version = versionArr[0] + "." + versionArr[1];
			
			if(versionArr.length > 2 && null != versionArr[2]) {
				maintVersion = versionArr[2];
			}
		}
		
		installLocation = "";
		if(null != prodDefMap.getNamedItem(PRODUCTDEFINSTALLDIR)) {
			installLocation = prodDefMap.getNamedItem(PRODUCTDEFINSTALLDIR).getNodeValue();
		}
		// Backslashes in either part become forward slashes: home C:\tibco with installDir bw\5.6
		// gives C:/tibco/bw/5.6.
		String prodStringTemp = tibcohome + "/" + installLocation;
		prodStringTemp = prodStringTemp.replaceAll("\\\\","/");
		
		String type="";
		// compatType takes priority over id as the product type.
		if(null != prodDefMap.getNamedItem(PRODUCTDEFCOMPATTYPE)) {
			type = prodDefMap.getNamedItem(PRODUCTDEFCOMPATTYPE).getNodeValue();
		} else if(null != prodDefMap.getNamedItem(PRODUCTDEFID)){
			type = prodDefMap.getNamedItem(PRODUCTDEFID).getNodeValue();
		}
		
		hm = TIBCOParseDeploymentInfo.createProdInfoMap(displayname, version, type, prodStringTemp,
				maintVersion);
		return hm;
	}

	// Returns one product component for every registry file found under the TIBCO home
	public static Vector getUniversalInstalledProductList(String tibcohome){
		Vector v = new Vector();
		try{
			File[] installInfoFile = getUniversalInstallerRegistryFiles(tibcohome);
	
			if(null == installInfoFile){
				return v;
			}
			
			
			for (int i=0 ; i<installInfoFile.length ; i++){
				
				if(installInfoFile[i].toString().endsWith(".xml")) {
				
					deploymentInfo = new ArrayList();
					prodDefMap = null;
					
					String compRet="";
					String  prodRet="";
					
					// Unlike the XML scans, a file here is kept even when it has no deployment
					// components; only a missing productDef skips it.
					processXMLFile(installInfoFile[i].toString());
					
					String productType = "product";
					String name = "";
					String type = productType;
					String displayName = "";
					String version = "";
					String updateVersion = "0";
					// This local variable hides the static field, so the static installLocation is
					// not changed here.
					String installLocation = tibcohome;
						
					NamedNodeMap prod	= prodDefMap;
					if (null == prod) {
						continue;
					}
					
					// The display name prefers compatDisplayName and falls back to name, in the
					// same order that createProductXMLElement uses.
					if(null != prod.getNamedItem(PRODUCTDEFCOMPATDISPLAYNAME)) {
						displayName = prod.getNamedItem(PRODUCTDEFCOMPATDISPLAYNAME).getNodeValue();
					}else if(null != prod.getNamedItem(PRODUCTDEFNAME)) {
						displayName = prod.getNamedItem(PRODUCTDEFNAME).getNodeValue();
					}
					if( null != prod.getNamedItem(PRODUCTDEFVERSION) ) {
						String [] versionArr = 
							prod.getNamedItem(PRODUCTDEFVERSION).getNodeValue().split("\\.");
						String baseVersion = versionArr[0] + "." + versionArr[1];
						
						String maintVersion ="0"; 
						
						if(versionArr.length > 2 && null != versionArr[2]) {
							maintVersion = versionArr[2];
						}
						
						if( null != prod.getNamedItem(PRODUCTDEFBUILDNUMBER) ){
							String buildNumber = prod.getNamedItem(PRODUCTDEFBUILDNUMBER).getNodeValue();
							buildNumber = buildNumber.trim();
							if(buildNumber.matches("^V*(\\d+)(\\.\\d+)*")) {
								String [] s = buildNumber.split("\\.");
								updateVersion = s[0];
								updateVersion = updateVersion.replaceAll("V","");
							}
							
						}
							
						version = baseVersion + "." + maintVersion + "." + updateVersion;
						
					}
					if(null != prod.getNamedItem(PRODUCTDEFCOMPATTYPE)) {
						name = prod.getNamedItem(PRODUCTDEFCOMPATTYPE).getNodeValue();
					} else if(null != prod.getNamedItem(PRODUCTDEFID)){
						name = prod.getNamedItem(PRODUCTDEFID).getNodeValue();
					}
					
					// Without installDir, the location stays the home path unchanged, keeping its
					// original separators.
					if (null != prod.getNamedItem(PRODUCTDEFINSTALLDIR)) {
						installLocation = installLocation + "/" + 
						prod.getNamedItem(PRODUCTDEFINSTALLDIR).getNodeValue();
						
						installLocation = installLocation.replaceAll("\\\\","/");
						}
					
					TIBCOInstallerUtilComponent ret = null;
					// The same name is passed as both of the first two constructor arguments.
					ret = new TIBCOInstallerUtilComponent(name, name, productType, displayName, version, installLocation);
					ret.setTIBCOHome(tibcohome);
					v.addElement(ret);	
				}//ends if for string.endswith
			}//ends for loop
			return v;
		}//ends try block
		catch (Exception e) {
			e.printStackTrace();
			// On failure, the components collected from earlier files are still returned.
			return v;
		}
		
	}
	
	/**
	 * Turns each collected component map into a feature element that wraps a self-closing
	 * component element, one tab deep. For example, name bw_core and id bw_x yield feature name bw
	 * and a component with producttype bw. An empty list returns an empty string, which callers
	 * read as having no deployment components.
	 */
	private static String createDeploymentXMLInfo(ArrayList compInfo) throws Exception {
	
		Iterator compAttrsIterator = compInfo.iterator();
		String compString = "";
		
		while(compAttrsIterator.hasNext()){
			String featurename="";		
			NamedNodeMap attrMap = (NamedNodeMap) compAttrsIterator.next();
			
			if( null != attrMap.getNamedItem("name") ){
				String val = attrMap.getNamedItem("name").getNodeValue();
				// The feature name is the text before the first underscore; a name without
				// underscores is used whole.
				String [] values = val.split("_");
				if (null != values[0]){
					featurename = values[0];
				}			
			}
			
			String tab="";
			
			tab = tab + "\t";
			
			compString = compString +tab+ "<feature name=\"" + featurename + "\">" + systemLF;
			
			compString = compString +tab+ "\t<" + COMPONENT;
			
			for (int i = 0; i < attrMap.getLength(); i++) {
				Node m = attrMap.item(i);
				// Attribute names are lower-cased and values are written unchanged between double
				// quotes, in the order the map yields them.
				String name = m.getNodeName().toLowerCase();
				String val = m.getNodeValue();				
				compString = compString+" "+name+"="+"\""+val+"\"";				
			}
			
			if( null != attrMap.getNamedItem("id") ){
				String val = attrMap.getNamedItem("id").getNodeValue();
				String [] values = val.split("_");
				if(null != values[0]){
					compString = compString+" "+"producttype"+"="+"\""+values[0]+"\"";
				}
			}
						
			compString = compString + "/>"+systemLF; 
			compString = compString +tab+ "</feature>"+systemLF;
			
		}		
		
		return compString;
		
	}
	
	/**
	 * Builds only the opening product tag, ending with the line break; null input gives an empty
	 * string. Version attributes are written only when version exists: 5.6.1 with build number 7
	 * gives version 5.6, maintenanceversion 1 and updateversion 7.
	 */
	private static String createProductXMLElement(NamedNodeMap prod,String tibcohome) {
		String prodString = "";
		
		if (null == prod){
			return prodString;
		}
		
		prodString = "<product";
		if(null != prod.getNamedItem(PRODUCTDEFCOMPATDISPLAYNAME)) {
			prodString = prodString + " displayname="+"\""+
			prod.getNamedItem(PRODUCTDEFCOMPATDISPLAYNAME).getNodeValue()+"\"";
		} else if(null != prod.getNamedItem(PRODUCTDEFNAME)) {
			prodString = prodString + " displayname="+"\""+
			prod.getNamedItem(PRODUCTDEFNAME).getNodeValue()+"\"";;
		}
		
		if( null != prod.getNamedItem(PRODUCTDEFVERSION) ) {
			String [] versionArr = prod.getNamedItem(PRODUCTDEFVERSION).getNodeValue().split("\\.");
			prodString = prodString + " version="+"\""+ versionArr[0] + "." + versionArr[1] +"\"";
			
			String maintVersion ="0"; 
			
			if(versionArr.length > 2 && null != versionArr[2]) {
				maintVersion = versionArr[2];
			}
			prodString = prodString + " maintenanceversion="+"\""+maintVersion+"\"";
				
			String updateVersion="0";
			if( null != prod.getNamedItem(PRODUCTDEFBUILDNUMBER) ){
				String buildNumber = prod.getNamedItem(PRODUCTDEFBUILDNUMBER).getNodeValue();
				buildNumber=buildNumber.trim();
				if(buildNumber.matches("^V*(\\d+)(\\.\\d+)*")) {
					String [] s = buildNumber.split("\\.");
					updateVersion=s[0];
					updateVersion = updateVersion.replaceAll("V","");
				}
			}
				
			prodString = prodString + " updateversion="+"\""+updateVersion+"\"";
			
		}
		if(null != prod.getNamedItem(PRODUCTDEFCOMPATTYPE)) {
			prodString = prodString + " type="+"\""+
			prod.getNamedItem(PRODUCTDEFCOMPATTYPE).getNodeValue()+"\"";
		} else if(null != prod.getNamedItem(PRODUCTDEFID)){
			prodString = prodString + " type="+"\""+
			prod.getNamedItem(PRODUCTDEFID).getNodeValue()+"\"";
		}
		
		// Overwrites the shared static installLocation, as getProdInfo does.
		installLocation = "";
		if(null != prod.getNamedItem(PRODUCTDEFINSTALLDIR)) {
			installLocation = prod.getNamedItem(PRODUCTDEFINSTALLDIR).getNodeValue();
		}
		String prodStringTemp = tibcohome + "/" + installLocation;
		prodStringTemp = prodStringTemp.replaceAll("\\\\","/");
	
		prodString = prodString + " location="+"\""+prodStringTemp+"\"";
			
		prodString = prodString + ">"+systemLF;
		return prodString;
	}
	
	/**
	 * Prints the installed-products summary and each product component gathered through
	 * TIBCOInstallerUtil for a fixed home path.
	 */
	public static void main(String[] args) throws Exception
	{
		String tibcoHome = "C:\\temp\\test";
		TIBCOInstallerUtil.setTibcoHome(tibcoHome);
		TIBCOInstallerUtilComponent[] uList = TIBCOInstallerUtil.getInstalledProductList();
		System.out.println("CALLING getInstalledTIBCOProducts()");
		System.out.println("######################################");
		System.out.println(TIBCOInstallerUtil.getInstalledTIBCOProducts());
		
		if( null != uList ){
			for (int i=0 ; i< uList.length; i++) {
				
				TIBCOInstallerUtilComponent tibcoInstallerUtilComponent =  uList[i];
				System.out.println("##############################################");
				System.out.println("TIBCO Components Name: " + tibcoInstallerUtilComponent.getName() +
						               "\n" + "DisplayName: " + tibcoInstallerUtilComponent.getDisplayName() + "\n"
						               + "Version: " + tibcoInstallerUtilComponent.getVersion() + "\n" +
						               "" + 
						            "Major: " + tibcoInstallerUtilComponent.getMajor() +
						            "\n" + "Minor: " + tibcoInstallerUtilComponent.getMinor() +
						            "\n" + "InstallLocation: " + tibcoInstallerUtilComponent.getInstallLocation() +
						            "\n" + "Type: " + tibcoInstallerUtilComponent.getType() +
						            "\n" + "OTHERS: ****************************************************" +
						            "\n****************************************************" +
						            "\n" + "ID: " + tibcoInstallerUtilComponent.getId() +
						            "\n" + "Maintenance: " + tibcoInstallerUtilComponent.getMaintenance() +
						            "\n" + "PID: " + tibcoInstallerUtilComponent.getPid() +
						            "\n" + "Tibco Home: " + tibcoInstallerUtilComponent.getTIBCOHome() +
						            "\n" + "Update: " + tibcoInstallerUtilComponent.getUpdate() + "\n");
			}
		}
		
	}
}
