/*
 * Represents one pressure report from a PSI monitor: the monitor id, a timestamp and the stall
 * growth, both in nanoseconds. parse builds an event from an "id|timeNs|growthNs" text record. The
 * constructor derives type from the id through PSIMonitorSetting, so ids in its table map to their
 * monitor type and other ids keep their own value.
 */
package android.os.spc;

import android.text.TextUtils;
import android.util.Slog;

public class PSIEvent {
    /**
     * PSI monitor id
     * @see PSIMonitorSetting
     */
    public int id;
    public long timeNs;
    public long growthNs;
    /**
     * transform from id
     */
    public int type;

    public PSIEvent(int id, long timeNs, long growthNs) {
        this.id = id;
        this.timeNs = timeNs;
        this.growthNs = growthNs;
        this.type = PSIMonitorSetting.getEventType(id);
    }

    /**
     * @param reportData data parse to PSIEvent
     * @return PSIEvent
     * data format is: id|timeNs|growthNs
     */
    public static PSIEvent parse(String reportData) {
        if (TextUtils.isEmpty(reportData)) {
            return null;
        }
        // With limit 0, trailing empty fields are dropped, so "1|2|" gives two parts and is
        // rejected below.
        String[] contents = reportData.split("\\|", 0);
        if (contents.length != 3) {
            return null;
        }

        PSIEvent result;
        try {
            int id = Integer.parseInt(contents[0]);
            long timeNs = Long.parseLong(contents[1]);
            long growthNs = Long.parseLong(contents[2]);
            result = new PSIEvent(id, timeNs, growthNs);
        } catch (NumberFormatException e) {
            // Any field that is not a valid number, as in "1|x|3", is logged and the whole report
            // is discarded.
            Slog.e("SystemPressureControl", "PSIEvent parse error:" + reportData);
            return null;
        }

        return result;
    }

    public String toBriefString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Comma-separated type, growth and time: type 0, growth 30000000 and time 5 give
        // "0,30000000,5".
        stringBuilder.append(type).append(",").append(growthNs).append(",").append(timeNs);
        return stringBuilder.toString();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Ids outside the table other than the jank id give an empty name, so the string then
        // starts with "|".
        stringBuilder.append(PSIMonitorSetting.getTypeName(id))
                .append("|").append(growthNs)
                .append("|").append(timeNs);
        return stringBuilder.toString();
    }
}
