/*
 * Recolors Paint objects for software-rendered force-dark drawing by mirroring lightness in CIE
 * Lab space. Every public hook first requires bit 512 of the config manager's main rule and a
 * force-dark canvas. Rect and patch draws also require a canvas that is not hardware accelerated,
 * and they darken light paints. A darkened rect marks the canvas, so later text draws on it
 * lighten dark paints. Colors go from sRGB to Lab and back through two connectors built once in
 * the static initializer.
 */
package android.view;

import android.graphics.BaseCanvas;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.graphics.MiuiForceDarkConfigManagerImpl;
import android.graphics.Paint;

public class ForceDarkSoftWareDrawUtils {
    private static ColorSpace.Connector mLabToRgb;
    private static ColorSpace.Connector mRgbToLab;

    static {
        ColorSpace sRgbSpace = ColorSpace.get(ColorSpace.Named.SRGB);
        ColorSpace labCS = ColorSpace.get(ColorSpace.Named.CIE_LAB);
        ColorSpace rgbCS = ColorSpace.get(ColorSpace.Named.SRGB);
        mRgbToLab = ColorSpace.connect(sRgbSpace, labCS);
        mLabToRgb = ColorSpace.connect(labCS, rgbCS);
    }

    /**
     * Unlike the rect hook, this never marks the canvas, so a darkened patch alone does not turn
     * on text lightening.
     */
    public static boolean changePaintWhenDrawPatch(BaseCanvas canvas, Paint paint) {
        if ((MiuiForceDarkConfigManagerImpl.getInstance().getMainRule() & 512) == 0) {
            return false;
        }
        if (!canvas.isForceDark() || canvas.isHardwareAccelerated()) {
            return false;
        }
        return makeDark(paint);
    }

    /**
     * The canvas is marked only when the paint was actually changed.
     */
    public static boolean changePaintWhenDrawRect(BaseCanvas canvas, Paint paint) {
        if ((MiuiForceDarkConfigManagerImpl.getInstance().getMainRule() & 512) == 0) {
            return false;
        }
        if (!canvas.isForceDark() || canvas.isHardwareAccelerated() || !makeDark(paint)) {
            return false;
        }
        canvas.setHasForceDark(true);
        return true;
    }

    public static boolean changePaintWhenDrawText(BaseCanvas canvas, Paint paint) {
        if ((MiuiForceDarkConfigManagerImpl.getInstance().getMainRule() & 512) == 0) {
            return false;
        }
        // Text is lightened only after a rect draw has darkened something on this same canvas.
        if (!canvas.isForceDark() || !canvas.hasForceDark()) {
            return false;
        }
        return makeLight(paint);
    }

    /**
     * Lightness L is mirrored as 110 - L and applied only when that lowers it, which means when L
     * is above 55. For example, L=90 becomes 20, while L=40 would give 70 and the color is
     * returned unchanged. Alpha is carried over from the input.
     */
    private static int makeDark(int color) {
        long longColor = Color.pack(color);
        float r = Color.red(longColor);
        float g = Color.green(longColor);
        float b = Color.blue(longColor);
        float[] labColor = mRgbToLab.transform(r, g, b);
        float result = 110.0f - labColor[0];
        if (result < labColor[0]) {
            labColor[0] = Math.min(result, 100.0f);
            float[] rgbColor = mLabToRgb.transform(labColor);
            return Color.toArgb(Color.pack(rgbColor[0], rgbColor[1], rgbColor[2], Color.alpha(longColor)));
        }
        return color;
    }

    /**
     * Same mirroring as the int version, written back into the paint. Returns false for a null
     * paint or when L is 55 or below.
     */
    private static boolean makeDark(Paint paint) {
        if (paint == null) {
            return false;
        }
        long longColor = paint.getColorLong();
        float r = Color.red(longColor);
        float g = Color.green(longColor);
        float b = Color.blue(longColor);
        float[] labColor = mRgbToLab.transform(r, g, b);
        float result = 110.0f - labColor[0];
        if (result < labColor[0]) {
            labColor[0] = Math.min(result, 100.0f);
            float[] rgbColor = mLabToRgb.transform(labColor);
            paint.setColor(Color.pack(rgbColor[0], rgbColor[1], rgbColor[2], Color.alpha(longColor)));
            return true;
        }
        return false;
    }

    /**
     * Opposite of makeDark: it applies only when L is below 55. L=20 becomes 90, and L=5 gives
     * 105, which is capped to 100. Alpha is kept.
     */
    private static boolean makeLight(Paint paint) {
        if (paint == null) {
            return false;
        }
        long longColor = paint.getColorLong();
        float r = Color.red(longColor);
        float g = Color.green(longColor);
        float b = Color.blue(longColor);
        float[] labColor = mRgbToLab.transform(r, g, b);
        float result = 110.0f - labColor[0];
        if (result > labColor[0]) {
            labColor[0] = Math.min(result, 100.0f);
            float[] rgbColor = mLabToRgb.transform(labColor);
            paint.setColor(Color.pack(rgbColor[0], rgbColor[1], rgbColor[2], Color.alpha(longColor)));
            return true;
        }
        return false;
    }
}
