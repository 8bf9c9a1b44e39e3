package miui.provider;

import android.content.Context;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;

/**
 * Default values that the settings provider writes when it creates its database. Each load binds
 * a name and a value to the provider's insert statement (name, then value) and runs it.
 */
public class SettingProviderHelper {
    private static final String MEDIA_AUDIO_DIR = "/system/media/audio/";

    /**
     * The default sounds that the build names (ro.config.ringtone, .notification_sound,
     * .alarm_alert), as file URIs under the system's audio folders. Sounds the build doesn't name
     * are left unset.
     */
    public static void loadDefaultRingtoneSettings(SQLiteStatement stmt, Context context) {
        loadDefaultSound(stmt, Settings.System.RINGTONE, "ringtones");
        loadDefaultSound(stmt, Settings.System.NOTIFICATION_SOUND, "notifications");
        loadDefaultSound(stmt, Settings.System.ALARM_ALERT, "alarms");
    }

    private static void loadDefaultSound(SQLiteStatement stmt, String name, String folder) {
        String file = SystemProperties.get("ro.config." + name);
        if (!TextUtils.isEmpty(file)) {
            loadSetting(stmt, name, Uri.fromFile(new File(MEDIA_AUDIO_DIR + folder, file)).toString());
        }
    }

    /** Writes the integer resource resId under name. */
    public static void loadDefaultScreenModeType(SQLiteStatement stmt, Context context, String name, int resId) {
        loadSetting(stmt, name, Integer.toString(context.getResources().getInteger(resId)));
    }

    private static void loadSetting(SQLiteStatement stmt, String name, String value) {
        stmt.bindString(1, name);
        stmt.bindString(2, value);
        stmt.execute();
    }
}
