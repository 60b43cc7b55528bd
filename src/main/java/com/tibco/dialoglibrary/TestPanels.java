/*
 * Holds an empty main method, so running it does nothing.
 */
package com.tibco.dialoglibrary;

public class TestPanels {
    public TestPanels() {
        super();
    }

    public static void main(String[] args) {
    }
}
