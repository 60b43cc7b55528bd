package com.tibco.installer.xmlparser;

/**
 * A name and value pair of an element, with XML entities decoded.
 */
public class Attribute {

    private final String name;
    private String value;

    Attribute(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String name() {
        return name;
    }

    public String value() {
        return value;
    }

    void setValue(String value) {
        this.value = value;
    }
}
