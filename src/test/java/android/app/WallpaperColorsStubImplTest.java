package android.app;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperColorsStubImplTest {
    /** A white wallpaper is light for text above it, a black one dark. */
    @Test
    public void whiteIsLightBlackIsDark() {
        WallpaperColorsStub stub = MiuiStubRegistry.get(WallpaperColorsStub.class);

        assertEquals(1, stub.miuiCalculateDarkHints(filled(Color.WHITE, Color.WHITE)));
        assertEquals(2, stub.miuiCalculateDarkHints(filled(Color.BLACK, Color.BLACK)));
    }

    /** The upper half weighs three times the lower; an empty or missing bitmap has no hints. */
    @Test
    public void upperHalfWeighsMore() {
        WallpaperColorsStub stub = MiuiStubRegistry.get(WallpaperColorsStub.class);

        assertEquals(1, stub.miuiCalculateDarkHints(filled(Color.WHITE, Color.GRAY)));
        assertEquals(0, stub.miuiCalculateDarkHints(filled(Color.GRAY, Color.WHITE)));
        assertEquals(0, stub.miuiCalculateDarkHints(null));
    }

    private static Bitmap filled(int upper, int lower) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                bitmap.setPixel(x, y, y < 2 ? upper : lower);
            }
        }
        return bitmap;
    }
}
