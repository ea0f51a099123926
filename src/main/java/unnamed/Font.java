/*
 * Abstract text measurer giving widths for a whole string or a range.
 */
package unnamed;

public abstract class Font {
    public abstract int measureString(String text, int startIndex, int endIndex);

    public abstract int getStringWidth(String text);
}
