package com.tibco.installer.xmlparser;

/**
 * The one checked exception of the XML parser: read, parse and write failures are wrapped in it.
 */
public class XMLElementParserException extends Exception {

    public XMLElementParserException(String message) {
        super(message);
    }

    public XMLElementParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
