/*
 * Stand-in for the device framework's hook android.graphics.LayoutEngineStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package android.graphics;

public abstract class LayoutEngineStub {
    public abstract void measureTextBegin(Paint paint);

    public abstract int drawTextBegin(Canvas canvas, Paint paint, boolean requestOpt);

    public abstract void drawTextEnd(Canvas canvas, Paint paint, int alpha);

    public abstract boolean isMiuiLayoutEnabled();
}
