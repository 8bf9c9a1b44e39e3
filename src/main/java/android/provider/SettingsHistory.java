/*
 * Keeps a fixed-size ring of recent setting changes, 10 slots on low-RAM devices and 30 otherwise,
 * through one instance that is created on first use. recordSetting writes into the current slot,
 * reusing the Setting object already there once the ring has wrapped, and then advances the index.
 * dump walks the ring from the oldest slot to the newest. No method here synchronizes.
 */
package android.provider;

import android.app.ActivityManager;

import java.io.PrintWriter;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class SettingsHistory {
    public static final String TAG = "SettingsHistory";
    private static final int SETTINGS_HISTORY_COUNT_FOR_LOW_RAM_DEVICE = 10;
    private static final int SETTINGS_HISTORY_COUNT_FOR_HIGH_RAM_DEVICE = 30;
    private final int mSettingsHistoryCount;
    private final SimpleDateFormat mDateFormat;
    /**
     * This is the slot the next record goes to; once the ring is full it also holds the oldest
     * entry.
     */
    private int mHistoryIndex;
    private Setting[] mSettings;

    private SettingsHistory() {
        mSettingsHistoryCount = ActivityManager.isLowRamDeviceStatic() ? SETTINGS_HISTORY_COUNT_FOR_LOW_RAM_DEVICE : SETTINGS_HISTORY_COUNT_FOR_HIGH_RAM_DEVICE;
        mDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
        mHistoryIndex = 0;
        mSettings = new Setting[mSettingsHistoryCount];
    }

    public static SettingsHistory getInstance() {
        return Inner.settingsHistory;
    }

    /**
     * This holder is initialized only on the first getInstance call, and JVM class initialization
     * builds the instance exactly once.
     */
    private static class Inner {
        private static final SettingsHistory settingsHistory = new SettingsHistory();
    }

    public void dump(PrintWriter pw, String tag) {
        pw.println("History of " + tag);
        for (int i = 0; i < mSettingsHistoryCount; i++) {
            // Starting at mHistoryIndex prints the oldest entry first. For example, with 10 slots
            // and an index of 3, slots 3 to 9 print, then 0 to 2. Null slots, which are not yet
            // filled, are skipped.
            Setting setting = mSettings[(mHistoryIndex + i) % mSettingsHistoryCount];
            if (setting != null) {
                pw.println(mDateFormat.format(new Date(setting.timestamp)) + " userId:" + setting.userId
                    + ", name:" + setting.name + ", value:" + setting.value + ", defaultValue:" + setting.defaultValue + ", packageName:" + setting.packageName);
            }
        }
    }

    public Setting recordSetting(int userId, String name, String value, String defaultValue, String packageName) {
        // Reusing the slot's object saves an allocation per record, but a Setting returned earlier
        // for this slot now holds the new values.
        if (mSettings[mHistoryIndex] != null) {
            mSettings[mHistoryIndex].timestamp = System.currentTimeMillis();
            mSettings[mHistoryIndex].userId = userId;
            mSettings[mHistoryIndex].name = name;
            mSettings[mHistoryIndex].value = value;
            mSettings[mHistoryIndex].defaultValue = defaultValue;
            mSettings[mHistoryIndex].packageName = packageName;
        } else {
            mSettings[mHistoryIndex] = new Setting(System.currentTimeMillis(), userId, name, value, defaultValue, packageName);
        }
        Setting setting = mSettings[mHistoryIndex];
        // The index wraps around; with 30 slots, 29 goes to 0.
        mHistoryIndex = (mHistoryIndex + 1) % mSettingsHistoryCount;
        return setting;
    }

    public static final class Setting {
        private long timestamp;
        private int userId;
        private String name;
        private String value;
        private String defaultValue;
        private String packageName;

        public Setting(long timestamp, int userId, String name, String value, String defaultValue, String packageName) {
            this.timestamp = timestamp;
            this.userId = userId;
            this.name = name;
            this.value = value;
            this.defaultValue = defaultValue;
            this.packageName = packageName;
        }
    }
}
