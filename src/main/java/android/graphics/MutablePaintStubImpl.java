/*
 * Swaps a paint's typeface for a font variant chosen by the font manager stub when font support is
 * on. It updates both the native paint and the Java typeface field through PaintProxy. setTypeface
 * records the requested typeface in mShowTypeface, then applies the variable-font version.
 */
package android.graphics;

public class MutablePaintStubImpl extends MutablePaintStub {
    /**
     * The native typeface is changed only when checkFont returns a non-null typeface that differs
     * from the current one.
     */
    public void checkMiuiFont(Paint paint, Typeface font) {
        if (FontManagerStub.get().isSupportMiuiFont()) {
            Typeface replace = FontManagerStub.get().checkFont(font, paint.getTextSize());
            if (replace != null && font != replace) {
                PaintProxy.nSetTypeface.invoke(paint, PaintProxy.mNativePaint.get(paint), Long.valueOf(replace.native_instance));
                PaintProxy.mTypeface.set(paint, replace);
            }
        }
    }

    public Typeface getTypeface(Paint paint) {
        Typeface realTypeface = (Typeface) PaintProxy.mTypeface.get(paint);
        // The real typeface is returned when a requested typeface has been recorded or font
        // support is off. Otherwise null is returned, and a null real typeface first triggers
        // setTypeface with null.
        if (this.mShowTypeface != null || !FontManagerStub.get().isSupportMiuiFont()) {
            return realTypeface;
        }
        if (realTypeface == null) {
            setTypeface(paint, null);
        }
        return null;
    }

    public Typeface setTypeface(Paint paint, Typeface showTypeface) {
        this.mShowTypeface = showTypeface;
        useMiuiVarFont(paint, showTypeface);
        return showTypeface;
    }

    public void useMiuiVarFont(Paint paint, Typeface showTypeface) {
        if (FontManagerStub.get().isSupportMiuiFont()) {
            Typeface font = FontManagerStub.get().useVarFont(showTypeface, paint.getTextSize());
            // A null result from useVarFont passes 0 as the native handle and stores null in
            // mTypeface.
            PaintProxy.nSetTypeface.invoke(paint, PaintProxy.mNativePaint.get(paint), Long.valueOf(font == null ? 0L : font.native_instance));
            PaintProxy.mTypeface.set(paint, font);
        }
    }
}
