/*
 * Exercises the theme helper's icon mask. The path built from system resources is measured, then
 * drawn with both stroke methods onto a 100 x 100 bitmap canvas, and the injector is initialised
 * with the test application. Only the mask bounds are asserted, so the stroke and injector calls
 * need only return without throwing.
 */
package android.content.res;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IMiuiThemeHelperImplTest {
    /** The theme helper gives the icon mask on the 100 x 100 grid and strokes it. */
    @Test
    public void iconMaskAndStroke() {
        IMiuiThemeHelper helper = new IMiuiThemeHelperImpl();

        Path mask = helper.createPathForMiui(Resources.getSystem());
        RectF bounds = new RectF();
        mask.computeBounds(bounds, true);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // The full-stroke variant takes a Rect, while drawMiuiStroke takes width and height; both
        // are given the same 100 x 100 area as the bitmap.
        helper.drawMiuiFullStroke(canvas, mask, new Rect(0, 0, 100, 100));
        helper.drawMiuiStroke(canvas, mask, 100, 100);
        helper.initActivityManagerServiceInjector(RuntimeEnvironment.getApplication());

        assertEquals(new RectF(0, 0, 100, 100), bounds);
    }

}
