package miui.util;

import android.os.SystemProperties;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * How capable the device is, judged by its total RAM. A low-RAM device runs the lite version:
 * version 2 with at most 2 GB, version 1 above that, 0 when the device is not low-RAM.
 */
public class DeviceLevel {
    public static final int LOW = 0;
    public static final int MIDDLE = 1;
    public static final int HIGH = 2;

    /** The criterion that judges a device by its RAM. */
    public static final int RAM = 1;

    /** Total RAM in GB, rounded up; 0 when it can't be read. */
    public static final int TOTAL_RAM = readTotalRam();
    public static final boolean IS_MIUI_LITE_VERSION = getMiuiLiteVersion() > 0;

    private static int readTotalRam() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.startsWith("MemTotal:")) {
                    long kb = Long.parseLong(line.replaceAll("[^0-9]", ""));
                    return (int) ((kb + (1 << 20) - 1) >> 20);
                }
            }
        } catch (IOException | NumberFormatException e) {
            // unknown
        }
        return 0;
    }

    /** The level of the device for the given use, judged by the given criterion. */
    public static int getDeviceLevel(int usage, int type) {
        if (TOTAL_RAM <= 4) {
            return LOW;
        }
        return TOTAL_RAM <= 6 ? MIDDLE : HIGH;
    }

    public static int getMiuiLiteVersion() {
        if (!SystemProperties.getBoolean("ro.config.low_ram", false)) {
            return 0;
        }
        return TOTAL_RAM <= 2 ? 2 : 1;
    }
}
