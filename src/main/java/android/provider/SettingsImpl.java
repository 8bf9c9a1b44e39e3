/*
 * Supplies device-specific settings behavior behind SettingsStub. Most methods forward straight to
 * MiuiSettings, ExtraRingtoneManager or SettingProviderHelper. onSettingMutate logs refresh-rate
 * setting changes and records them in the shared SettingsHistory ring, and dumpLocked prints that
 * same ring, so the two share state through the singleton. logAtSettingsChanged only logs, for
 * shortcut keys and location mode, and names the calling package from the resolver's attribution
 * source.
 */
package android.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteStatement;
import android.media.ExtraRingtoneManager;
import android.miui.R;
import android.net.Uri;
import android.util.Slog;

import java.io.PrintWriter;

import miui.provider.SettingProviderHelper;

public class SettingsImpl extends SettingsStub {
    private static final String TAG = "SettingsProvider";

    public static SettingsImpl get() {
        // If the registered stub is not a SettingsImpl, this cast throws ClassCastException.
        return (SettingsImpl) SettingsStub.get();
    }

    private void recordRefreshRateChange(int userId, int table, String name,
                                         String value, String packageName) {
        // Only names in REFRESH_RATE_SETTING are logged and recorded. An empty string stands in as
        // the default value, because none is passed in.
        if (MiuiSettings.REFRESH_RATE_SETTING.contains(name)) {
            Slog.i(TAG, "refresh rate settings changed, name:" + name + ",value:" + value + ",pkg:" + packageName);
            SettingsHistory.getInstance().recordSetting(userId, name, value, "", packageName);
        }
    }

    public void onSettingMutate(int userId, int table, String name, String value, String packageName) {
        recordRefreshRateChange(userId, table, name, value, packageName);
    }


    /**
     * Prints every record in the ring, each with its own userId; the userId argument plays no part
     * in the output.
     */
    public void dumpLocked(int userId, PrintWriter pw) {
        SettingsHistory.getInstance().dump(pw, "refresh rate");
    }

    public String getMiuiCacheName(Uri url) {
        return ExtraRingtoneManager.getMiuiCacheName(url);
    }

    public String getMiuiCacheRingtoneSetting(Uri url) {
        return ExtraRingtoneManager.getMiuiCacheRingtoneSetting(url);
    }

    public void getMiuiConfigurationForUser(ContentResolver resolver, Configuration config, int userId) {
        MiuiSettings.getConfigurationForUser(resolver, config, userId);
    }

    public String getMiuiRingtoneCacheName(String name) {
        return ExtraRingtoneManager.getMiuiRingtoneCacheName(name);
    }

    public boolean isMiuiPublicSystemSettings(PackageInfo info, String name) {
        return MiuiSettings.System.isMiuiPublicSettings(info, name);
    }

    public boolean isMiuiRingtoneCacheUri(Uri uri) {
        return ExtraRingtoneManager.isMiuiRingtoneCacheUri(uri);
    }

    public void loadMiuiDefaultRingtoneSettings(SQLiteStatement stmt, Context context) {
        SettingProviderHelper.loadDefaultRingtoneSettings(stmt, context);
    }

    public void loadMiuiDefaultScreenModeType(SQLiteStatement stmt, Context context) {
        // Loads the default from the def_screen_mode_type integer resource under the key
        // screen_mode_type.
        SettingProviderHelper.loadDefaultScreenModeType(stmt, context, "screen_mode_type", R.integer.def_screen_mode_type);
    }

    public void logAtSettingsChanged(ContentResolver resolver, String name, String value) {
        if (MiuiSettings.Key.isMiuiShortcut(name)) {
            Slog.i(TAG, "name:" + name + " has changed to " + value + ", because "
                    + resolver.getAttributionSource().getPackageName());
        }
        // A location mode change is logged in the same form as a shortcut change, with the
        // caller's package taken from the resolver.
        if (Settings.Secure.LOCATION_MODE.equals(name)) {
            Slog.i(TAG, "name:" + name + " has changed to " + value + ", because "
                    + resolver.getAttributionSource().getPackageName());
        }
    }
}
