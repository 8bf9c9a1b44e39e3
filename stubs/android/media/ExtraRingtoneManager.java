/*
 * Stand-in for the device framework's ringtone additions (host code). The maker's own sound types
 * and their caches don't exist on this host: the stock types answer as stock RingtoneManager
 * does, and no URI or name is one of the maker's caches.
 */
package android.media;

import android.net.Uri;
import android.provider.Settings;

public class ExtraRingtoneManager {
    public static Uri getCacheForType(int type, int index) {
        return RingtoneManager.getCacheForType(type);
    }

    public static int getDefaultSoundType(Uri uri) {
        return RingtoneManager.getDefaultType(uri);
    }

    public static Uri getDefaultRingtoneUri(int type) {
        return RingtoneManager.getDefaultUri(type);
    }

    public static String getSettingForType(int type) {
        switch (type) {
            case RingtoneManager.TYPE_RINGTONE:
                return Settings.System.RINGTONE;
            case RingtoneManager.TYPE_NOTIFICATION:
                return Settings.System.NOTIFICATION_SOUND;
            case RingtoneManager.TYPE_ALARM:
                return Settings.System.ALARM_ALERT;
            default:
                return null;
        }
    }

    public static String getMiuiCacheName(Uri uri) {
        return null;
    }

    public static String getMiuiCacheRingtoneSetting(Uri uri) {
        return null;
    }

    public static String getMiuiRingtoneCacheName(String name) {
        return null;
    }

    public static boolean isMiuiRingtoneCacheUri(Uri uri) {
        return false;
    }
}
