/*
 * Times service creation between monitorCreateBegin and monitorCreateEnd, and reports only
 * creations slower than the foreground or background threshold. The start time and start type are
 * kept in instance fields, so Begin must run before End, and overlapping creations on one instance
 * overwrite each other's start. A slow creation becomes either a JSON event through
 * PerfJsonEventUtils, when the native debug version is active, or a single warning line in the
 * system log. Both paths are skipped while log monitoring is off.
 */
package android.os.perfdebug;

import android.content.pm.ServiceInfo;
import android.os.SystemClock;
import android.util.Slog;

import java.util.ArrayList;
import java.util.List;

public class ServiceMonitorImpl extends ServiceMonitor {
    private static final String TAG = "ServiceMonitor";

    public static final int SERVICE_START_TYPE_UNKNOW = 0;
    public static final int SERVICE_START_TYPE_CREATE = 1;
    public static final int SERVICE_START_TYPE_BIND = 2;

    /**
     * Elapsed-realtime stamp taken by monitorCreateBegin; it stays 0 until that method runs with
     * monitoring on.
     */
    private long mCreateServiceBeginTime;
    private int mServiceStartType;

    /**
     * Matches whole values only, so a service that declares several foreground types at once, as a
     * combined bitmask, maps to "unknown".
     */
    private String getForegroundServiceType(int type) {
        String typeString = "unknown";
        switch (type) {
            case 0: typeString = "none";break;
            case ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST: typeString="manifest";break;
            case ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC: typeString="data-sync";break;
            case ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK: typeString="media-playback";break;
            case ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL: typeString="phone-call";break;
            case ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION: typeString="location";break;
            case ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE: typeString="connected-device";break;
            case ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION: typeString="media-projection";break;
            default: typeString = "unknown";
        }
        return typeString;
    }

    /**
     * Each label starts with a space because it is appended right after "PerfMonitor" in the log
     * line; any other value, including SERVICE_START_TYPE_UNKNOW, gives " unknown".
     */
    private String getServiceStartType(int startType) {
        String typeString = " unknown";
        switch (startType) {
            case SERVICE_START_TYPE_CREATE: typeString=" createService";break;
            case SERVICE_START_TYPE_BIND: typeString=" bindService";break;
        }
        return typeString;
    }

    public void monitorCreateBegin(int startType) {
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            mCreateServiceBeginTime = SystemClock.elapsedRealtime();
            mServiceStartType = startType;
        }
    }

    /**
     * Reads the start recorded by monitorCreateBegin; if that call was skipped, the duration is
     * measured from 0 or from an earlier creation's start.
     */
    public void monitorCreateEnd(ServiceInfo serviceInfo, boolean foreground, String callerPackage, String processName, int callingUid, int callingPid) {
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            long threshold = foreground ? PerfDebugMonitorImpl.THRESHOLD_SERVICE_FG_CREATE_MS : PerfDebugMonitorImpl.THRESHOLD_SERVICE_BG_CREATE_MS;
            // Uses elapsedRealtime, like the begin call, so time spent in deep sleep counts. For
            // example, a begin at 10000 and an end at 10600 give 600 ms, which is reported only if
            // it is above the chosen threshold.
            long time = SystemClock.elapsedRealtime() - mCreateServiceBeginTime;

            if (time <= threshold) return;
            if (PerfDebugMonitorImpl.DEBUG_VERSION == PerfDebugMonitorImpl.DEBUG_VERSION_NATIVE) {
                // The order here must match the key list registered for
                // PERF_EVENT_ID_SERVICE_SLOW_CREATE, because writeEvent pairs keys and values by
                // index.
                List<Object> eventV3 = new ArrayList<>();
                eventV3.add(PerfDebugMonitorImpl.PERF_EVENT_ID_SERVICE_SLOW_CREATE);
                eventV3.add(System.currentTimeMillis());
                eventV3.add(callingUid);
                eventV3.add(callingPid);
                eventV3.add(mServiceStartType);
                eventV3.add(mCreateServiceBeginTime);
                eventV3.add(time);
                eventV3.add(foreground?"foreground":"background");
                eventV3.add(processName);
                // Without serviceInfo the list is four values shorter, and the last keys get no
                // value.
                if (serviceInfo != null) {
                    eventV3.add(serviceInfo.name);
                    eventV3.add(serviceInfo.packageName);
                    eventV3.add(getForegroundServiceType(serviceInfo.getForegroundServiceType()));
                    eventV3.add(Integer.toHexString(serviceInfo.flags));
                }
                PerfJsonEventUtils.writeEvent(PerfDebugMonitorImpl.PERF_EVENT_ID_SERVICE_SLOW_CREATE, eventV3);
            } else {
                // callerPackage appears only in this text form; the JSON event records the
                // caller's uid and pid instead.
                StringBuilder msg = new StringBuilder(PerfDebugMonitorImpl.NORMAL_LOG_CHAR_LENGTH);
                msg.append("PerfMonitor");
                msg.append(getServiceStartType(mServiceStartType));
                msg.append(" : time=");
                msg.append(time);
                msg.append("ms type=");
                msg.append(foreground?"foreground":"background");
                msg.append(" processName=");
                msg.append(processName);
                msg.append(" callerPackage=");
                msg.append(callerPackage);
                if (serviceInfo != null) {
                    msg.append(" serviceName=");
                    msg.append(serviceInfo.name);
                    msg.append(" foregroundServiceType=");
                    msg.append(getForegroundServiceType(serviceInfo.getForegroundServiceType()));
                    msg.append(" flags=0x");
                    msg.append(Integer.toHexString(serviceInfo.flags));
                }
                Slog.w(TAG, msg.toString());
            }
        }
    }
}
