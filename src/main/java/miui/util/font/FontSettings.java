/*
 * Holds process-wide font state in static fields shared by every caller in the process. This state
 * is the variable-font weight table, a weight scale whose default is 50, the current locale list,
 * the night-mode bits of the UI mode, and cached flags recording whether theme and specified font
 * files exist. Values are read lazily from Settings.Global, falling back to Settings.System,
 * through the TypefaceUtils context. They are also pushed in by loadFontSetting, updateLocaleList
 * and updateScaleSetting when configuration changes. The file-existence flags depend on each
 * other, so loadFontSetting refreshes them in a fixed order. FontWght reads the scale, weight
 * table and UI mode when it computes weights.
 */
package miui.util.font;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.MiuiConfiguration;
import android.os.LocaleList;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import miui.os.Build;
import miui.util.TypefaceUtils;

public class FontSettings {
    /**
     * Midpoint of the weight scale: FontWght uses the table weight unchanged at 50, moves toward
     * the range minimum below it and toward the maximum above it.
     */
    public static final int DEFAULT_SCALE = 50;
    /**
     * Ten weight values, one per level, indexed like FontWght.WEIGHT_ARRAY. It is public and
     * reassigned by loadFontScale and updateScaleSetting, so readers check it with
     * checkFontVarWeight before indexing.
     */
    public static int[] FONT_VAR_WEIGHT;
    public static final boolean HAS_MIUI_VAR_FONT;
    /**
     * The path comes from a system property, and the given path is used when the property is
     * unset.
     */
    public static final String MIPRO_FILE = SystemProperties.get("ro.miui.ui.font.mi_font_path",
            "/system/fonts/MiSansVF.ttf");
    public static final String MISANS_SPECIFIED = "/data/system/theme/fonts/Misans_Specified.ttf";
    public static final String MITYPE_FILE = "/product/fonts/MitypeVF.ttf";
    public static final String MITYPE_MONO_FILE = "/product/fonts/MitypeMonoVF.ttf";
    public static final float NORMAL_TEXT_SIZE = 16.0F;
    public static final int VF_CACHE_COUNT = 10;
    private static final int WEIGHT_LEVEL_COUNT = 10;
    private static final String KEY_FONT_VAR_WEIGHT = "key_miui_font_var_weight";
    private static final String KEY_FONT_WEIGHT = "key_miui_font_weight_scale";
    private static final String TAG = "FontSettings";
    /**
     * Null until a load succeeds; getFontScale treats null as not yet loaded and tries again.
     */
    private static Integer sFontScale;
    /**
     * Null until the first updateLocaleList with a new list; getLocaleList substitutes a default
     * while it is null or empty.
     */
    private static LocaleList sLocaleList;
    /**
     * Holds only the night-mode bits of the UI mode, as masked by updateUiMode.
     */
    public static int sUiMode;

    static {
        FONT_VAR_WEIGHT = new int[]{150, 200, 250, 305, 330, 380, 450, 520, 630, 700};
        // Checked once when the class initialises, so a file added later does not change this
        // flag.
        HAS_MIUI_VAR_FONT = new File(MIPRO_FILE).exists();
        sLocaleList = null;
    }

    private FontSettings() {
    }

    /**
     * Loads the scale on first use through the TypefaceUtils context. If there is no context or
     * loading throws, sFontScale stays null, 50 is returned and the next call tries again.
     */
    public static int getFontScale() {
        int fontScale;
        synchronized (FontSettings.class) {
            if (sFontScale == null) {
                loadFontScale(TypefaceUtils.getContext());
            }
            fontScale = sFontScale == null ? DEFAULT_SCALE : sFontScale.intValue();
        }
        return fontScale;
    }

    public static Locale getPreferredLocale() {
        Locale locale;
        synchronized (FontSettings.class) {
            // get(0) cannot fail here because getLocaleList replaces a null or empty stored list
            // with a one-locale default.
            locale = getLocaleList().get(0);
        }
        return locale;
    }

    public static LocaleList getLocaleList() {
        LocaleList localeList;
        synchronized (FontSettings.class) {
            if (sLocaleList == null || sLocaleList.size() == 0) {
                Locale locale;
                // The default is not stored, so any later non-null list passed to updateLocaleList
                // replaces it.
                if (Build.IS_INTERNATIONAL_BUILD) {
                    locale = Locale.US;
                } else {
                    locale = Locale.SIMPLIFIED_CHINESE;
                }
                localeList = new LocaleList(locale);
            } else {
                localeList = sLocaleList;
            }
        }
        return localeList;
    }

    /**
     * Parses the comma-separated Settings.Global value into ten ints. Any failure returns the
     * current FONT_VAR_WEIGHT array itself: a null context, an isolated process, a
     * SecurityException, a missing value, a count other than ten, or an entry Integer.parseInt
     * rejects, such as " 200" with a space.
     */
    public static int[] getWeightsSettings(Context paramContext) {
        String weightsSetting;
        synchronized (FontSettings.class) {
            if (paramContext == null || UserHandle.isIsolated(paramContext.getUserId())) {
                return FONT_VAR_WEIGHT;
            }
            try {
                weightsSetting = Settings.Global.getString(paramContext.getContentResolver(), KEY_FONT_VAR_WEIGHT);
            } catch (SecurityException e) {
                return FONT_VAR_WEIGHT;
            }
            if (weightsSetting != null) {
                // The string written by setWeightsSettings ends in a comma, but String.split drops
                // trailing empty strings, so "150,...,700," still yields ten parts.
                String[] arrayStr = weightsSetting.split(",");
                if (arrayStr != null && arrayStr.length == WEIGHT_LEVEL_COUNT) {
                    int[] arrayWeight = new int[WEIGHT_LEVEL_COUNT];
                    for (int i = 0; i < WEIGHT_LEVEL_COUNT; i++) {
                        try {
                            arrayWeight[i] = Integer.parseInt(arrayStr[i]);
                        } catch (NumberFormatException e2) {
                            return FONT_VAR_WEIGHT;
                        }
                    }
                    return arrayWeight;
                }
            }
            return FONT_VAR_WEIGHT;
        }
    }

    public static boolean checkFontVarWeight() {
        return FONT_VAR_WEIGHT != null && FONT_VAR_WEIGHT.length == WEIGHT_LEVEL_COUNT;
    }

    /**
     * Writes the current table only when the package check below passes and the table has ten
     * entries; a SecurityException on write is ignored.
     */
    public static void setWeightsSettings(Context paramContext) {
        boolean shouldSet = true;
        synchronized (FontSettings.class) {
            if (paramContext == null) {
                return;
            }
            if (UserHandle.isIsolated(paramContext.getUserId())) {
                return;
            }
            // Only the settings and theme manager apps persist the weights
            String pkgName = ActivityThread.currentPackageName();
            if (pkgName == null || !"com.android.settings|com.android.thememanager".contains(pkgName)) {
                shouldSet = false;
            }
            if (shouldSet && checkFontVarWeight()) {
                StringBuilder builder = new StringBuilder();
                // Produces, for example, "150,200,...,700," with a trailing comma, which
                // getWeightsSettings accepts.
                for (int i : FONT_VAR_WEIGHT) {
                    builder.append(i).append(",");
                }
                try {
                    Settings.Global.putString(paramContext.getContentResolver(), KEY_FONT_VAR_WEIGHT, builder.toString());
                } catch (SecurityException e) {
                }
            }
        }
    }

    /**
     * Does nothing once sFontScale is set. A Global value of -1 marks the key as unset, so the
     * System value, defaulting to 50, is used instead. The weight table is reloaded in the same
     * step. An exception from reading settings is logged and leaves sFontScale null for a later
     * retry.
     */
    public static void loadFontScale(Context paramContext) {
        synchronized (FontSettings.class) {
            if (paramContext == null) {
                return;
            }
            if (sFontScale == null) {
                try {
                    int scale = Settings.Global.getInt(paramContext.getContentResolver(), KEY_FONT_WEIGHT, -1);
                    if (scale < 0) {
                        scale = Settings.System.getInt(paramContext.getContentResolver(), KEY_FONT_WEIGHT, DEFAULT_SCALE);
                    }
                    sFontScale = scale;
                    FONT_VAR_WEIGHT = getWeightsSettings(paramContext);
                } catch (Exception e) {
                    Log.w(TAG, "FontSettings.loadFontSetting failed", e);
                }
            }
        }
    }

    public static void updateUiMode(int uiMode) {
        synchronized (FontSettings.class) {
            // A night-mode configuration leaves exactly UI_MODE_NIGHT_YES here with the type bits
            // dropped, so FontWght can compare against that constant directly.
            sUiMode = uiMode & Configuration.UI_MODE_NIGHT_MASK;
        }
    }

    public static boolean updateLocaleList(Context paramContext) {
        synchronized (FontSettings.class) {
            // Returns false without touching state when the context has no resources or
            // configuration.
            if (paramContext == null || paramContext.getResources() == null || paramContext.getResources().getConfiguration() == null) {
                return false;
            }
            return updateLocaleList(paramContext.getResources().getConfiguration().getLocales());
        }
    }

    /**
     * Returns true only when a non-null list differs from the stored one; a null list keeps the
     * previous value. On a change the list is also passed to MultiLangHelper.
     */
    public static boolean updateLocaleList(LocaleList localeList) {
        boolean update = false;
        synchronized (FontSettings.class) {
            if (localeList != null && !localeList.equals(sLocaleList)) {
                update = true;
            }
            if (!update) {
                return false;
            }
            sLocaleList = localeList;
            MultiLangHelper.setTextOverlap(localeList);
            return true;
        }
    }

    public static void loadFontSetting(Context paramContext) {
        synchronized (FontSettings.class) {
            if (paramContext != null) {
                loadFontScale(paramContext);
                updateUiMode(paramContext.getResources().getConfiguration().uiMode);
                updateLocaleList(paramContext);
            }
            // Order matters here. checkUsingThemeFont reads the specified-file flag, and
            // checkUsingThemeVF reads the theme-font flag through isUsingThemeFont, which returns
            // the cached value. Refreshing them in another order would let each one use a stale
            // flag. These checks run even when the context is null.
            checkMiSansSpecified();
            checkUsingThemeFont();
            checkUsingThemeVF();
        }
    }

    /**
     * Uses the same lookup as loadFontScale but caches nothing and leaves sFontScale and the
     * weight table untouched. Returns 50 when there is no context or the read throws.
     */
    public static int readFontSettingScale() {
        int fontScale = DEFAULT_SCALE;
        synchronized (FontSettings.class) {
            Context context = TypefaceUtils.getContext();
            if (context == null) {
                return fontScale;
            }
            try {
                int scale = Settings.Global.getInt(context.getContentResolver(), KEY_FONT_WEIGHT, -1);
                if (scale < 0) {
                    scale = Settings.System.getInt(context.getContentResolver(), KEY_FONT_WEIGHT, DEFAULT_SCALE);
                }
                fontScale = scale;
            } catch (Exception e) {
                Log.w(TAG, "FontSettings.readFontSettingScale failed", e);
            }
            return fontScale;
        }
    }

    /**
     * False unless the variable font file exists and the optimization property is on (default
     * true). On international builds the specified font file must also be present.
     */
    public static boolean isMiuiFontEnabled() {
        boolean enabled = true;
        if (!HAS_MIUI_VAR_FONT || !isMiuiOptimizeEnabled()) {
            return false;
        }
        if (Build.IS_INTERNATIONAL_BUILD && !isMiSansSpecified()) {
            enabled = false;
        }
        return enabled;
    }

    public static boolean isMiuiOptimizeEnabled() {
        return SystemProperties.getBoolean("persist.sys.miui_optimization", true);
    }

    /**
     * Applies scale and weights carried in the configuration's extraData. A weight list there
     * replaces the table and is persisted through setWeightsSettings, which re-enters the same
     * monitor. Without a list, the table is reloaded from settings. Returns true only when
     * key_var_font_scale is non-negative and differs from the cached scale. Null extraData changes
     * nothing and returns false.
     */
    public static boolean updateScaleSetting(MiuiConfiguration miuiConfiguration) {
        boolean scaleChanged = false;
        synchronized (FontSettings.class) {
            if (miuiConfiguration.extraData != null) {
                ArrayList<Integer> weightsList = miuiConfiguration.extraData.getIntegerArrayList("font_var_weight");
                if (weightsList != null) {
                    FONT_VAR_WEIGHT = weightsList.stream().mapToInt(o -> (int) o).toArray();
                    setWeightsSettings(TypefaceUtils.getContext());
                } else {
                    FONT_VAR_WEIGHT = getWeightsSettings(TypefaceUtils.getContext());
                }
                int scale = miuiConfiguration.extraData.getInt("key_var_font_scale", -1);
                if (scale >= 0 && (sFontScale == null || sFontScale.intValue() != scale)) {
                    sFontScale = scale;
                    scaleChanged = true;
                }
            }
        }
        return scaleChanged;
    }

    public static void checkMiSansSpecified() {
        // Re-reads the file on every call, so it also refreshes an already cached value.
        sIsMiSansSpecified = new File(MISANS_SPECIFIED).exists();
    }

    private static boolean isMiSansSpecified() {
        boolean booleanValue;
        synchronized (FontSettings.class) {
            if (sIsMiSansSpecified == null) {
                checkMiSansSpecified();
            }
            booleanValue = sIsMiSansSpecified.booleanValue();
        }
        return booleanValue;
    }
// 如果MISANS_SPECIFIED这个文件存在，那么sIsMiSansSpecified将被设置为true，反之亦然。

    public static final String ROBOTO_THEME_FILE = "/data/system/theme/fonts/Roboto-Regular.ttf";
    public static final String THEME_VF_FILE = "/data/system/theme/fonts/MI_Theme_VF.ttf";
    public static Boolean sIsUsingThemeFont;
    public static Boolean sIsUsingThemeVF;

    /**
     * A theme font counts as in use when the theme Roboto file exists, unless the variable font is
     * enabled and the specified file exists. For example, with the variable font present,
     * optimization on, and both theme files present, the result is false.
     */
    public static void checkUsingThemeFont() {
        sIsUsingThemeFont = new File(ROBOTO_THEME_FILE).exists();
        if (isMiuiFontEnabled() && isMiSansSpecified()) {
            sIsUsingThemeFont = false;
        }
    }

    public static boolean isUsingThemeFont() {
        boolean booleanValue;
        synchronized (FontSettings.class) {
            // Computed on first use if loadFontSetting has not yet run.
            if (sIsUsingThemeFont == null) {
                checkUsingThemeFont();
            }
            booleanValue = sIsUsingThemeFont;
        }
        return booleanValue;
    }

    public static void checkUsingThemeVF() {
        // Requires the theme font to be in use, so a theme VF file alone gives false.
        sIsUsingThemeVF = isUsingThemeFont() && new File(THEME_VF_FILE).exists();
    }

    public static boolean isUsingThemeVF() {
        boolean booleanValue;
        synchronized (FontSettings.class) {
            if (sIsUsingThemeVF == null) {
                checkUsingThemeVF();
            }
            booleanValue = sIsUsingThemeVF;
        }
        return booleanValue;
    }

    public static final String THEME_FONTS_FOLDER = "/data/system/theme/fonts/";
    /**
     * Null until the first check; isMiSansSpecified fills it lazily.
     */
    public static Boolean sIsMiSansSpecified;
}
