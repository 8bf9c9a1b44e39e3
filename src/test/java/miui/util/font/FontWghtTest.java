/*
 * Tests how FontWght maps a weight to an index among the listed weights, and how it computes a
 * scaled axis value from the user's font scale, the text size, the UI mode and the font type.
 * setScale pushes a scale through FontSettings.updateScaleSetting, and tearDown resets both scale
 * and mode.
 */
package miui.util.font;

import static org.junit.Assert.assertEquals;

import android.content.res.MiuiConfiguration;
import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontWghtTest {
    private static void setScale(int scale) {
        MiuiConfiguration configuration = new MiuiConfiguration();
        configuration.extraData = new Bundle();
        configuration.extraData.putInt("key_var_font_scale", scale);
        FontSettings.updateScaleSetting(configuration);
    }

    @After
    public void tearDown() {
        setScale(FontSettings.DEFAULT_SCALE);
        FontSettings.updateUiMode(0);
    }

    @Test
    public void weightRoundsUpToTheNextListedWeight() {
        // 450 is itself a listed weight, and it maps to medium.
        assertEquals(FontWght.WEIGHT_IDX_MEDIUM, FontWght.getWeightIdx(450));
        // A weight below the lightest listed one gives thin, and one above the heaviest gives
        // heavy.
        assertEquals(FontWght.WEIGHT_IDX_THIN, FontWght.getWeightIdx(50));
        assertEquals(FontWght.WEIGHT_IDX_HEAVY, FontWght.getWeightIdx(950));
        // 350 falls between two listed weights and rounds up to the next one, normal.
        assertEquals(FontWght.WEIGHT_IDX_NORMAL, FontWght.getWeightIdx(350));
    }

    /** The user's scale blends a weight toward the rule's lightest or boldest, per text size and mode. */
    @Test
    public void axisValueFollowsScaleSizeModeAndType() {
        int regular = FontWght.WEIGHT_IDX_REGULAR;
        assertEquals(330, FontWght.getScaleWght(regular, 16f, FontType.MIUI));
        // The MITYPE type follows its own rule, which gives 50 at the default scale.
        assertEquals(50, FontWght.getScaleWght(regular, 16f, FontType.MITYPE));
        // An index of -1 gives the same 330 as regular.
        assertEquals(330, FontWght.getScaleWght(-1, 16f, FontType.MIUI));

        setScale(100);
        // At scale 100, 16f text reaches 520 but 24f text only 450, so larger text gets a smaller
        // boost.
        assertEquals(520, FontWght.getScaleWght(regular, 16f, FontType.MIUI));
        assertEquals(450, FontWght.getScaleWght(regular, 24f, FontType.MIUI));
        setScale(25);
        // At scale 25 the weight falls below the default 330.
        assertEquals(290, FontWght.getScaleWght(regular, 16f, FontType.MIUI));
        setScale(0);
        // At scale 0 with 10f text the weight is 305.
        assertEquals(305, FontWght.getScaleWght(regular, 10f, FontType.MIUI));

        setScale(FontSettings.DEFAULT_SCALE);
        // 0x21 is night mode combined with the normal UI type. At the default scale, night mode
        // lowers regular from 330 to 310, while MITYPE stays at 50.
        FontSettings.updateUiMode(0x21);
        assertEquals(310, FontWght.getScaleWght(regular, 16f, FontType.MIUI));
        assertEquals(50, FontWght.getScaleWght(regular, 16f, FontType.MITYPE));
    }
}
