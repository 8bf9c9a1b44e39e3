package com.android.internal.graphics.drawable;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class BackgroundBlurDrawableImplTest {
    /** The colour a blur paint leaves over a red pixel when drawn after setXfermode. */
    private static int drawOverRed(float alpha, int color) {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(color);
        MiuiStubRegistry.get(BackgroundBlurDrawableStub.class).setXfermode(alpha, paint);
        new Canvas(bitmap).drawRect(0, 0, 1, 1, paint);
        return bitmap.getPixel(0, 0);
    }

    /**
     * A fading blur with a transparent colour keeps what is behind it; otherwise the blur's
     * colour replaces it.
     */
    @Test
    public void fadingTransparentBlurKeepsTheBackground() {
        assertEquals(Color.RED, drawOverRed(0.5f, Color.TRANSPARENT));
        assertEquals(Color.TRANSPARENT, drawOverRed(1f, Color.TRANSPARENT));
        assertEquals(Color.BLUE, drawOverRed(0.5f, Color.BLUE));
    }
}
