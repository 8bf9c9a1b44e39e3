/*
 * Tests FontSettings' static configuration: the UI mode and locale from the app's configuration,
 * variable-font weights from a Global setting, and scale and weights from MiuiConfiguration
 * extras. Every value is static, so tearDown restores scale, weights, mode and locales after each
 * test.
 */
package miui.util.font;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.MiuiConfiguration;
import android.os.Bundle;
import android.os.LocaleList;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FontSettingsTest {
    /**
     * The ten weights that tearDown writes back. The weight settings tested here are accepted only
     * when exactly ten values are given.
     */
    private static final int[] DEFAULT_WEIGHTS = {150, 200, 250, 305, 330, 380, 450, 520, 630, 700};

    /**
     * Builds a configuration whose extras carry the scale, plus a weight list when weights is
     * non-null. With a null list the key is left out.
     */
    private static MiuiConfiguration extras(int scale, List<Integer> weights) {
        MiuiConfiguration configuration = new MiuiConfiguration();
        configuration.extraData = new Bundle();
        configuration.extraData.putInt("key_var_font_scale", scale);
        if (weights != null) {
            configuration.extraData.putIntegerArrayList("font_var_weight", new ArrayList<>(weights));
        }
        return configuration;
    }

    @After
    public void tearDown() {
        FontSettings.updateScaleSetting(extras(FontSettings.DEFAULT_SCALE, null));
        // The weights are assigned directly because the extras passed above carry none.
        FontSettings.FONT_VAR_WEIGHT = DEFAULT_WEIGHTS;
        FontSettings.updateUiMode(0);
        FontSettings.updateLocaleList(LocaleList.getEmptyLocaleList());
    }

    /** The app's configuration gives mode and locales; no theme or MiSans file means neither is used. */
    @Test
    @Config(qualifiers = "hi-rIN-night")
    public void appSettingsFollowTheConfiguration() {
        Application application = RuntimeEnvironment.getApplication();

        FontSettings.loadFontSetting(application);

        // 0x20 is Configuration.UI_MODE_NIGHT_YES, which comes from the night qualifier.
        assertEquals(0x20, FontSettings.sUiMode);
        assertEquals(Locale.forLanguageTag("hi-IN"), FontSettings.getPreferredLocale());
        assertFalse(MultiLangHelper.getTextOverlap());
        assertFalse(FontSettings.isUsingThemeFont());
        assertFalse(FontSettings.isUsingThemeVF());
        assertFalse(FontSettings.isMiuiFontEnabled());
        // Reading the app's locales again after loadFontSetting reports no change.
        assertFalse(FontSettings.updateLocaleList(application));
    }

    /** Ten comma-separated ints replace the weights; anything else keeps the defaults. */
    @Test
    public void weightsComeFromTheGlobalSetting() {
        Application application = RuntimeEnvironment.getApplication();
        String key = "key_miui_font_var_weight";

        // A trailing comma is accepted, so ten values parse.
        Settings.Global.putString(application.getContentResolver(), key, "1,2,3,4,5,6,7,8,9,10,");
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, FontSettings.getWeightsSettings(application));
        // With only nine values, the current FONT_VAR_WEIGHT array is returned as the same object.
        Settings.Global.putString(application.getContentResolver(), key, "1,2,3,4,5,6,7,8,9");
        assertSame(FontSettings.FONT_VAR_WEIGHT, FontSettings.getWeightsSettings(application));
        // A single entry that is not a number discards the whole list.
        Settings.Global.putString(application.getContentResolver(), key, "1,2,3,4,5,6,7,8,9,x");
        assertSame(FontSettings.FONT_VAR_WEIGHT, FontSettings.getWeightsSettings(application));
        // A null context also gives the current array.
        assertSame(FontSettings.FONT_VAR_WEIGHT, FontSettings.getWeightsSettings(null));
    }

    /** A configuration change brings new weights and reports only a change of scale. */
    @Test
    public void configurationExtrasChangeScaleAndWeights() {
        // Scale 80 differs from the default, so the change is reported. The ten weights replace
        // FONT_VAR_WEIGHT, which makes index 4 equal to 5.
        assertTrue(FontSettings.updateScaleSetting(extras(80, List.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10))));
        assertEquals(80, FontSettings.getFontScale());
        assertEquals(5, FontSettings.FONT_VAR_WEIGHT[4]);
        // Sending the same scale again reports no change.
        assertFalse(FontSettings.updateScaleSetting(extras(80, null)));
        // A negative scale is ignored, and the scale stays at 80.
        assertFalse(FontSettings.updateScaleSetting(extras(-1, null)));
        assertEquals(80, FontSettings.getFontScale());
    }
}
