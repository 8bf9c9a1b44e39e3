/*
 * Stand-in for the device framework's hook android.graphics.MutablePaintStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package android.graphics;

public abstract class MutablePaintStub {
    protected Typeface mShowTypeface;

    public abstract void checkMiuiFont(Paint paint, Typeface font);

    public abstract Typeface getTypeface(Paint paint);

    public abstract Typeface setTypeface(Paint paint, Typeface showTypeface);

    public abstract void useMiuiVarFont(Paint paint, Typeface showTypeface);
}
