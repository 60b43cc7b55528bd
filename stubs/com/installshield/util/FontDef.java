/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.util;

/**
 * A font description: name, java.awt.Font style and point size.
 */
public class FontDef {

    private final String name;
    private final int style;
    private final int size;

    /**
     * @param name the font name, e.g. "Dialog"
     * @param style the java.awt.Font style, e.g. 0 for plain
     * @param size the point size
     */
    public FontDef(String name, int style, int size) {
        this.name = name;
        this.style = style;
        this.size = size;
    }

    @Override
    public String toString() {
        return name + "," + style + "," + size;
    }
}
