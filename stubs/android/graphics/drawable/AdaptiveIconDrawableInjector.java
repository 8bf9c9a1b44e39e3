/*
 * Stand-in for the device framework's adaptive icon helper (host code): the maker's icon mask, a
 * rounded square on the 100 x 100 grid of AdaptiveIconDrawable, and its outline.
 */
package android.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

public class AdaptiveIconDrawableInjector {
    private static final float MASK_SIZE = 100f;
    private static final float CORNER_RADIUS = 22f;
    private static final int STROKE_COLOR = 0x1a000000;

    public static Path createPathFromMiui(Resources res) {
        Path path = new Path();
        path.addRoundRect(0, 0, MASK_SIZE, MASK_SIZE, CORNER_RADIUS, CORNER_RADIUS, Path.Direction.CW);
        return path;
    }

    public static void drawMiuiFullStroke(Canvas canvas, Path path, Rect bounds) {
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.drawPath(path, strokePaint(Math.max(1f, bounds.width() / MASK_SIZE)));
        canvas.restore();
    }

    public static void drawMiuiStroke(Canvas canvas, Path path, int drawableWidth, int drawableHeight) {
        canvas.drawPath(path, strokePaint(Math.max(1f, Math.min(drawableWidth, drawableHeight) / MASK_SIZE)));
    }

    private static Paint strokePaint(float width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(STROKE_COLOR);
        return paint;
    }
}
