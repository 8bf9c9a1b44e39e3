/*
 * Stand-in for the device's quality service behind MQSEventManagerDelegate (a system service on
 * the device, registered as "MQSService"). It keeps every report it is sent, in the order they
 * came, and the watched threads of each process. It collects no heap dumps: a high-memory report
 * is answered with "don't dump". Tests register it under the name and read what it received.
 */
package miui.mqsas;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import miui.mqsas.sdk.event.AppScoutEvent;
import miui.mqsas.sdk.event.GeneralExceptionEvent;

public class MQSService extends IMQSService.Stub {
    public static final String NAME = "MQSService";

    /** The reports received: the events, and a line for each high-memory and preleak report. */
    public final List<Object> reports = new ArrayList<>();
    public final Map<Integer, int[]> scoutThreads = new HashMap<>();

    @Override
    public synchronized void reportAppScoutEvent(AppScoutEvent event) {
        reports.add(event);
    }

    @Override
    public synchronized void reportGeneralException(GeneralExceptionEvent event) {
        reports.add(event);
    }

    @Override
    public synchronized boolean reportHighMemoryEvent(String packageName, String processName, long versionCode,
            String message) {
        reports.add("high memory " + packageName + " " + processName + " " + versionCode + ": " + message);
        return false;
    }

    @Override
    public synchronized void reportResourcePreleakEvent(int type, int pid, String processName, String packageName,
            long versionCode, String message, Bundle extras) {
        reports.add("preleak " + type + " " + pid + " " + processName + " " + packageName + " " + versionCode
                + ": " + message + " " + extras);
    }

    @Override
    public synchronized boolean registerApplicationScoutThread(int pid, int[] tids) {
        scoutThreads.put(pid, tids.clone());
        return true;
    }
}
