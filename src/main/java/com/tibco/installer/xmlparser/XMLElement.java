package com.tibco.installer.xmlparser;

import java.util.ArrayList;

/**
 * An element node: its name, its attributes in document order and its child elements in
 * document order. Text and comments are not kept. Equality is identity, so equal-looking
 * elements stay distinct in sets and in indexOf.
 */
public class XMLElement {

    private final String name;
    private final ArrayList<Attribute> attributes = new ArrayList<Attribute>();
    private final ArrayList<XMLElement> childElements = new ArrayList<XMLElement>();

    XMLElement(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    /**
     * A fresh list each call: clearing it leaves the element as it is.
     */
    public ArrayList<Attribute> attrs() {
        return new ArrayList<Attribute>(attributes);
    }

    /**
     * The child elements, a fresh list each call.
     */
    public ArrayList<XMLElement> children() {
        return new ArrayList<XMLElement>(childElements);
    }

    /**
     * Appends a new empty element as the last child and returns it.
     */
    public XMLElement addChild(String childName) {
        XMLElement child = new XMLElement(childName);
        childElements.add(child);
        return child;
    }

    /**
     * A repeated name keeps its last value. A null value adds nothing, so it is never written.
     */
    public void addAttr(String attrName, String attrValue) {
        if (attrValue == null) {
            return;
        }
        for (Attribute att : attributes) {
            if (att.name().equals(attrName)) {
                att.setValue(attrValue);
                return;
            }
        }
        attributes.add(new Attribute(attrName, attrValue));
    }

    /**
     * Appends a deep copy of source, which may belong to another document and is left unchanged.
     */
    public XMLElement addChildCopy(XMLElement source) {
        XMLElement copy = addChild(source.name());
        for (Attribute att : source.attributes) {
            copy.addAttr(att.name(), att.value());
        }
        for (XMLElement child : source.childElements) {
            copy.addChildCopy(child);
        }
        return copy;
    }

    String getAttr(String attrName) {
        for (Attribute att : attributes) {
            if (att.name().equals(attrName)) {
                return att.value();
            }
        }
        return null;
    }

    /**
     * Adds every element named elementName below this one, in document order.
     */
    void collect(String elementName, ArrayList<XMLElement> found) {
        for (XMLElement child : childElements) {
            if (child.name.equals(elementName)) {
                found.add(child);
            }
            child.collect(elementName, found);
        }
    }
}
