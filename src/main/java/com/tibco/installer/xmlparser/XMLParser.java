package com.tibco.installer.xmlparser;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stateless helpers to query an XMLFile tree and to write one to disk. Every search returns a
 * fresh list, empty when nothing matches.
 */
public class XMLParser {

    /**
     * The value of the named attribute, or null when the element has no such attribute.
     */
    public static String getAttributeValue(XMLElement element, String attrName) throws XMLElementParserException {
        return checked(element).getAttr(attrName);
    }

    public static boolean hasAttribute(XMLElement element, String attrName) throws XMLElementParserException {
        return getAttributeValue(element, attrName) != null;
    }

    /**
     * Every element named elementName in the document, the root included, in document order.
     */
    public static ArrayList<XMLElement> parseXMLFileForElement(XMLFile xmlFile, String elementName)
            throws XMLElementParserException {
        if (xmlFile == null) {
            throw new XMLElementParserException("No XML file to search for " + elementName);
        }
        ArrayList<XMLElement> found = new ArrayList<XMLElement>();
        XMLElement root = xmlFile.getRootElement();
        if (root.name().equals(elementName)) {
            found.add(root);
        }
        root.collect(elementName, found);
        return found;
    }

    /**
     * Every element named elementName anywhere below element, in document order.
     */
    public static ArrayList<XMLElement> parseXMLElementForElement(XMLElement element, String elementName)
            throws XMLElementParserException {
        ArrayList<XMLElement> found = new ArrayList<XMLElement>();
        checked(element).collect(elementName, found);
        return found;
    }

    /**
     * Parses the file anew on every call, so a rewritten file is never read stale.
     */
    public static ArrayList<XMLElement> parseFileForElement(String fileName, String elementName)
            throws XMLElementParserException {
        return parseXMLFileForElement(new XMLFile(fileName, true), elementName);
    }

    public static boolean checkParseForElement(XMLFile xmlFile, String elementName) throws XMLElementParserException {
        return !parseXMLFileForElement(xmlFile, elementName).isEmpty();
    }

    /**
     * Writes the document as indented UTF-8 XML, replacing the file. A missing parent directory
     * is not created: the write then fails.
     */
    public static void createXMLFile(String fileName, XMLFile xmlFile) throws XMLElementParserException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            doc.appendChild(toDom(doc, xmlFile.getRootElement()));
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            transformer.transform(new DOMSource(doc), new StreamResult(new File(fileName)));
        } catch (Exception e) {
            throw new XMLElementParserException("Failure to write xml file: '" + fileName + "'", e);
        }
    }

    /**
     * A readable dump of the subtree for the debug log: one line per element, indented by one
     * indent per level, the first line headed by label.
     */
    public static String printNodesString(XMLElement element, String indent, String label) {
        StringBuilder sb = new StringBuilder(label).append(System.lineSeparator());
        print(element, indent, "", sb);
        return sb.toString();
    }

    private static void print(XMLElement element, String indent, String prefix, StringBuilder sb) {
        sb.append(prefix).append('<').append(element.name());
        for (Attribute att : element.attrs()) {
            sb.append(' ').append(att.name()).append("=\"").append(att.value()).append('"');
        }
        sb.append('>').append(System.lineSeparator());
        for (XMLElement child : element.children()) {
            print(child, indent, prefix + indent, sb);
        }
    }

    private static Element toDom(Document doc, XMLElement element) {
        Element node = doc.createElement(element.name());
        for (Attribute att : element.attrs()) {
            node.setAttribute(att.name(), att.value());
        }
        for (XMLElement child : element.children()) {
            node.appendChild(toDom(doc, child));
        }
        return node;
    }

    private static XMLElement checked(XMLElement element) throws XMLElementParserException {
        if (element == null) {
            throw new XMLElementParserException("No XML element");
        }
        return element;
    }
}
