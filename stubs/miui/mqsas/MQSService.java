/*
 * Stand-in for the device's quality service ("MQSService", a system service): it keeps the
 * threads each process hands it to watch and the events it is sent, and asks for no heap dumps
 * (a high-memory report is kept as a line of text).
 */
package miui.mqsas;

import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import miui.mqsas.sdk.event.AppScoutEvent;
import miui.mqsas.sdk.event.GeneralExceptionEvent;

public class MQSService extends IMQSService.Stub {
    public static final String NAME = "MQSService";

    /** The watched threads, by process. */
    public final SparseArray<int[]> scoutThreads = new SparseArray<>();
    /** The events in the order they came. */
    public final List<Object> events = new ArrayList<>();

    @Override
    public synchronized void reportAppScoutEvent(AppScoutEvent event) {
        events.add(event);
    }

    @Override
    public synchronized void reportGeneralException(GeneralExceptionEvent event) {
        events.add(event);
    }

    @Override
    public synchronized boolean reportHighMemoryEvent(String packageName, String processName, long versionCode,
            String message) {
        events.add("high memory " + packageName + " " + processName + " " + versionCode + ": " + message);
        return false;
    }

    @Override
    public synchronized void reportResourcePreleakEvent(int type, int pid, String processName, String packageName,
            long versionCode, String message, Bundle extras) {
        events.add(message);
    }

    @Override
    public synchronized boolean registerApplicationScoutThread(int pid, int[] tids) {
        scoutThreads.put(pid, tids);
        return true;
    }
}
