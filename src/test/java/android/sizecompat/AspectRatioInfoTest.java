/*
 * Checks AspectRatioInfo, the per-app record of ratio, gravity and scale mode. An instance that is
 * built and then changed must come back from a Parcel, and from the copy constructor, with
 * identical toString output. The static helpers that name ratios and scale modes and test
 * gravities must give the expected strings and flags.
 */
package android.sizecompat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioInfoTest {
    /** An app's aspect ratio, built and changed, crosses a Parcel whole. */
    @Test
    public void crossesAParcel() {
        AspectRatioInfo info = new AspectRatioInfo.Builder().setPackageName("com.example").setApplicationName("Example")
                .setAspectRatio(AspectRatioInfo.RATIO_4_TO_3).setGravity(AspectRatioInfo.GRAVITY_TOP)
                .setScaleMode(AspectRatioInfo.SCALE_MODE_PORTRAIT).build();
        // Changing the ratio after build keeps 4:3 as the last ratio, which the parcel must carry
        // too.
        info.setAspectRatio(AspectRatioInfo.RATIO_16_TO_9);
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinds before reading; otherwise createFromParcel would start past the written data.
        parcel.setDataPosition(0);

        AspectRatioInfo read = AspectRatioInfo.CREATOR.createFromParcel(parcel);

        assertEquals(info.toString(), read.toString());
        assertEquals("16:9", read.getRatioStr());
        assertEquals(AspectRatioInfo.RATIO_4_TO_3, read.getLastAspectRatio(), 0f);
        assertEquals(info.toString(), new AspectRatioInfo(read).toString());
        parcel.recycle();
    }

    /** Ratio names, scale-mode strings and the effect of gravities. */
    @Test
    public void namesAndModes() {
        assertEquals("4:3", new AspectRatioInfo("p", AspectRatioInfo.RATIO_4_TO_3).getRatioStr());
        // The fullscreen constant gets a text label instead of a ratio.
        assertEquals("全屏", new AspectRatioInfo("p", AspectRatioInfo.RATIO_FULLSCREEN).getRatioStr());
        // A ratio without a named constant prints as its float value. An instance from the
        // two-argument constructor has no last ratio.
        assertEquals("1.5", new AspectRatioInfo("p", 1.5f).getRatioStr());
        assertEquals(AspectRatioInfo.RATIO_UNDEFINED, new AspectRatioInfo("p", 1.5f).getLastAspectRatio(), 0f);
        assertTrue(AspectRatioInfo.isValidScaleModeStr("3"));
        // "3" passes, while "4", a non-number and the empty string fail.
        assertFalse(AspectRatioInfo.isValidScaleModeStr("4"));
        assertFalse(AspectRatioInfo.isValidScaleModeStr("x"));
        assertFalse(AspectRatioInfo.isValidScaleModeStr(""));
        assertEquals("SCALE_MODE_LANDSCAPE", AspectRatioInfo.parseScaleModeStr(AspectRatioInfo.SCALE_MODE_LANDSCAPE));
        // A known scale mode prints its constant name; an unknown value such as 7 prints as the
        // number.
        assertEquals("7", AspectRatioInfo.parseScaleModeStr(7));
        assertTrue(AspectRatioInfo.isGravityEffect(AspectRatioInfo.GRAVITY_BOTTOM));
        assertFalse(AspectRatioInfo.isGravityEffect(0));
    }
}
