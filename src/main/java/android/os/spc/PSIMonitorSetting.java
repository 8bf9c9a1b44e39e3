/*
 * Describes PSI trigger settings. Each instance pairs a monitor id with a stall kind (some or
 * full, on memory, io or cpu), a stall threshold and a time window. generateMonitorCommand gives
 * the trigger text, and getPSINode gives the /proc/pressure node it applies to. getEventType and
 * getTypeName look up the static PSI_MONITORS table by id, so each entry must sit at the index
 * equal to its id.
 */
package android.os.spc;

/**
 *  Trigger settings for the PSI nodes under /proc/pressure.
 */
public final class PSIMonitorSetting {
    public static final String TAG = "SystemPressureControl";
    public static final boolean DEBUG = PressureStateSettings.DEBUG_ALL;
    public static final int MONITOR_MEMORY_SOME    = 0;
    public static final int MONITOR_MEMORY_FULL    = 1;
    public static final int MONITOR_IO_SOME        = 2;
    public static final int MONITOR_IO_FULL        = 3;
    public static final int MONITOR_CPU_SOME       = 4;
    public static final int MONITOR_TYPE_COUNT     = 5;

    public static final String PSI_MEMORY_NODE = "/proc/pressure/memory";
    public static final String PSI_IO_NODE = "/proc/pressure/io";
    public static final String PSI_CPU_NODE = "/proc/pressure/cpu";

    /**
     * A report id outside the PSI_MONITORS range, which getTypeName names "JANK".
     */
    public static final int JANK_TYPE = 1001;

    public final int id;
    public final String name;
    public final int monitorType;
    public final long thresholdMillis;
    public final long windowMillis;

    public PSIMonitorSetting(int id, String name, int monitorType, long thresholdMillis, long windowMillis) {
        this.id = id;
        this.name = name;
        this.monitorType = monitorType;
        this.thresholdMillis = thresholdMillis;
        this.windowMillis = windowMillis;
    }

    /**
     * Only the memory some and full triggers are listed, at indexes matching their ids. Both
     * report more than 20 ms of stall within a 1000 ms window.
     */
    public static final PSIMonitorSetting[] PSI_MONITORS = {
            new PSIMonitorSetting(MONITOR_MEMORY_SOME, "MEMORY_SOME", MONITOR_MEMORY_SOME, 20, 1000),
            new PSIMonitorSetting(MONITOR_MEMORY_FULL, "MEMORY_FULL", MONITOR_MEMORY_FULL, 20, 1000),
    };

    public static int getEventType(int id) {
        // Ids outside the table, such as JANK_TYPE 1001, pass through unchanged as their own type.
        if (id >= PSI_MONITORS.length || id < 0) {
            return id;
        }
        return PSI_MONITORS[id].monitorType;
    }

    public static String getTypeName(int id) {
        if (id >= PSI_MONITORS.length || id < 0) {
            switch (id) {
                case JANK_TYPE:
                    return "JANK";
                default:
                    // Negative ids and unknown ids get an empty name.
                    return "";
            }
        }
        return PSI_MONITORS[id].name;
    }


    public String generateMonitorCommand() {
        StringBuilder command = new StringBuilder();
        switch (monitorType) {
            case MONITOR_MEMORY_SOME:
            case MONITOR_IO_SOME:
            case MONITOR_CPU_SOME:
                 command.append("some ");
                 break;
            case MONITOR_MEMORY_FULL:
            case MONITOR_IO_FULL:
                 command.append("full ");
                 break;
            default:
                // A type outside the five known kinds gives an empty command with no numbers.
                return "";
        }
        // convert thresholdMillis to threshold in us
        command.append(thresholdMillis * 1000).append(" ");
        // convert windowMillis to window in us
        command.append(windowMillis * 1000);
        return command.toString();
    }

    public int getMonitorId() {
        return id;
    }

    public String getPSINode() {
        switch (monitorType) {
            case MONITOR_MEMORY_SOME:
            case MONITOR_MEMORY_FULL:
                return PSI_MEMORY_NODE;
            case MONITOR_IO_SOME:
            case MONITOR_IO_FULL:
                return PSI_IO_NODE;
            case MONITOR_CPU_SOME:
                return PSI_CPU_NODE;
            default:
                // Unknown types give an empty path.
                return "";
        }
    }
}
