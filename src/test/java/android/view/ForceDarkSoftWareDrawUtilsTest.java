package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.graphics.MiuiForceDarkConfigManagerImpl;
import android.graphics.Paint;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ForceDarkSoftWareDrawUtilsTest {
    /**
     * Bit 512 of the main rule gates the recolouring, then only a canvas that the renderer draws
     * in force dark is recoloured; text there lightens only after a rect was darkened. (Real paints:
     * Robolectric's own keeps setColor(int) apart from the long colour that the code reads.)
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rectRecolourIsGatedByMainRuleThenReachesCanvasState() {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        Paint text = new Paint();
        text.setColor(Color.BLACK);
        Canvas canvas = new Canvas();
        MiuiForceDarkConfigManagerImpl.getInstance().setConfig(0.5f, 0, 0, 0);
        assertFalse(ForceDarkSoftWareDrawUtils.changePaintWhenDrawRect(canvas, paint));
        assertEquals(Color.WHITE, paint.getColor());

        MiuiForceDarkConfigManagerImpl.getInstance().setConfig(0.5f, 512, 0, 0);
        assertFalse(ForceDarkSoftWareDrawUtils.changePaintWhenDrawRect(canvas, paint));
        // the device's renderer sets the canvas's force dark
        ReflectionHelpers.setField(canvas, "mForceDark", true);
        assertFalse(ForceDarkSoftWareDrawUtils.changePaintWhenDrawText(canvas, text));
        assertEquals(Color.BLACK, text.getColor());
        assertTrue(ForceDarkSoftWareDrawUtils.changePaintWhenDrawRect(canvas, paint));
        assertNotEquals(Color.WHITE, paint.getColor());
        assertTrue(ForceDarkSoftWareDrawUtils.changePaintWhenDrawText(canvas, text));
        assertNotEquals(Color.BLACK, text.getColor());
    }

    /** Lab lightness mirrors about 55: white darkens to L 10, black lightens to L 100 (capped), and a
     * second pass changes neither. */
    @Test
    public void lightnessMirrorsAbout55() throws Exception {
        Paint white = new Paint();
        white.setColor(Color.pack(Color.WHITE));
        Paint black = new Paint();
        black.setColor(Color.pack(Color.BLACK));

        assertTrue(call("makeDark", white));
        assertEquals(10f, lightness(white), 0.5f);
        assertFalse(call("makeDark", white));
        assertTrue(call("makeLight", black));
        assertEquals(100f, lightness(black), 0.5f);
        assertFalse(call("makeLight", black));
        assertFalse(call("makeLight", null));
    }

    private static boolean call(String name, Paint paint) throws Exception {
        Method method = ForceDarkSoftWareDrawUtils.class.getDeclaredMethod(name, Paint.class);
        method.setAccessible(true);
        return (Boolean) method.invoke(null, paint);
    }

    private static float lightness(Paint paint) {
        long color = paint.getColorLong();
        return ColorSpace.connect(ColorSpace.get(ColorSpace.Named.SRGB), ColorSpace.get(ColorSpace.Named.CIE_LAB))
                .transform(Color.red(color), Color.green(color), Color.blue(color))[0];
    }
}
