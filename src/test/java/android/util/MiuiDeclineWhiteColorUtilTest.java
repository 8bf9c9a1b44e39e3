package android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiuiDeclineWhiteColorUtilTest {
    /** A near-white background is declined to fcfcfc, keeping its alpha. */
    @Test
    public void nearWhiteIsDeclinedKeepingAlpha() {
        MiuiDeclineWhiteColorUtil.setShouldDeclineWhiteColor(true);
        assertTrue(MiuiDeclineWhiteColorUtil.getShouldDeclineWhiteColor());

        assertTrue(MiuiDeclineWhiteColorUtil.isShouldDeclineColor(0xFFFFFFFF));
        assertTrue(MiuiDeclineWhiteColorUtil.isShouldDeclineColor(0x80FDFCFE));
        assertEquals(0x80FCFCFC, MiuiDeclineWhiteColorUtil.getDeclineColor(0x80FFFFFF));
        MiuiDeclineWhiteColorUtil.setShouldDeclineWhiteColor(false);
    }

    /** Each channel must reach fc; below 0x10 alpha the declined colour is transparent. */
    @Test
    public void channelBelowThresholdAndLowAlpha() {
        assertFalse(MiuiDeclineWhiteColorUtil.isShouldDeclineColor(0xFFFFFBFF));
        assertFalse(MiuiDeclineWhiteColorUtil.isShouldDeclineColor(0xFFEFFFFF));
        assertEquals(0x00FCFCFC, MiuiDeclineWhiteColorUtil.getDeclineColor(0x0AFFFFFF));
    }

    /** A transparent colour without red, such as transparent cyan, is not declined. */
    @Test
    public void transparentColourWithoutRedIsNotDeclined() {
        assertFalse(MiuiDeclineWhiteColorUtil.isShouldDeclineColor(0x0000FFFF));
    }
}
