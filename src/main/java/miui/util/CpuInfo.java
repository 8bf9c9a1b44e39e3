/*
 * Counts CPUs by matching directory entries under /sys/devices/system/cpu and caches the count in
 * a static field.
 */
package miui.util;

import java.io.File;
import java.util.regex.Pattern;

public class CpuInfo
{
    /** How many cores */
    private static int sCpuCount = 0;

    private CpuInfo()
    {
        /* Cannot be instantiated */
    }

    /**
     * cpu个数
     *
     * @return cpu个数
     */

    public static int getCpuCount()
    {
        // Zero marks the cache as not yet filled, so a zero count is recomputed on every call.
        if (sCpuCount == 0)
        {
            // The pattern matches names such as cpu0 or cpu7 but not cpufreq. Since [0-9]* allows
            // zero digits, it also matches a bare "cpu".
            Pattern cpuDevices = Pattern.compile("cpu[0-9]*");
            File dev = new File("/sys/devices/system/cpu/");
            int count = 0;

            for (String filename : dev.list())
            {
                if (cpuDevices.matcher(filename).matches())
                {
                    count++;
                }
            }
            sCpuCount = count;
        }

        return sCpuCount;
    }
}
