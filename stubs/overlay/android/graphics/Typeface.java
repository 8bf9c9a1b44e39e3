/*
 * Overlay: the members that the device framework adds to android.graphics.Typeface: the family
 * names that the font hooks give it, and a settable style (mStyle is opened for writing).
 */
package android.graphics;

public class Typeface {
    public String[] familyName;

    public void setStyle(int style) {
        mStyle = style;
    }

    // stock, opened for the body above
    private int mStyle;
}
