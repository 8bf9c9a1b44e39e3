/*
 * Stand-in for the device framework's hook class (host code) of the settings provider; get()
 * asks the registry for its implementation.
 */
package android.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import com.miui.base.MiuiStubRegistry;

import java.io.PrintWriter;

public abstract class SettingsStub {
    public static SettingsStub get() {
        return MiuiStubRegistry.get(SettingsStub.class);
    }

    public abstract void onSettingMutate(int userId, int table, String name, String value, String packageName);

    public abstract void dumpLocked(int userId, PrintWriter pw);

    public abstract String getMiuiCacheName(Uri url);

    public abstract String getMiuiCacheRingtoneSetting(Uri url);

    public abstract void getMiuiConfigurationForUser(ContentResolver resolver, Configuration config, int userId);

    public abstract String getMiuiRingtoneCacheName(String name);

    public abstract boolean isMiuiPublicSystemSettings(PackageInfo info, String name);

    public abstract boolean isMiuiRingtoneCacheUri(Uri uri);

    public abstract void loadMiuiDefaultRingtoneSettings(SQLiteStatement stmt, Context context);

    public abstract void loadMiuiDefaultScreenModeType(SQLiteStatement stmt, Context context);

    public abstract void logAtSettingsChanged(ContentResolver resolver, String name, String value);
}
