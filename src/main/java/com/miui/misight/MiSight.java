package com.miui.misight;

import android.util.EventLog;

/**
 * Client side of the MiSight daemon. An event is handed over through the system event log: its id
 * is the log tag and its parameter string the payload, which the daemon reads back.
 */
public class MiSight {
    private MiSight() {
    }

    /**
     * Builds an event from name and value pairs: args[0] names args[1], args[2] names args[3] and
     * so on. A value of another type than those MiEvent takes, or a trailing name, is skipped.
     */
    public static MiEvent constructEvent(int eventId, Object... args) {
        MiEvent event = new MiEvent(eventId);
        for (int i = 0; args != null && i + 1 < args.length; i += 2) {
            String name = String.valueOf(args[i]);
            Object value = args[i + 1];
            if (value instanceof Boolean) {
                event.addBool(name, (Boolean) value);
            } else if (value instanceof boolean[]) {
                event.addBoolArray(name, (boolean[]) value);
            } else if (value instanceof Float) {
                event.addFloat(name, (Float) value);
            } else if (value instanceof float[]) {
                event.addFloatArray(name, (float[]) value);
            } else if (value instanceof Integer) {
                event.addInt(name, (Integer) value);
            } else if (value instanceof int[]) {
                event.addIntArray(name, (int[]) value);
            } else if (value instanceof Long) {
                event.addLong(name, (Long) value);
            } else if (value instanceof long[]) {
                event.addLongArray(name, (long[]) value);
            } else if (value instanceof Short) {
                event.addShort(name, (Short) value);
            } else if (value instanceof short[]) {
                event.addShortArray(name, (short[]) value);
            } else if (value instanceof String) {
                event.addStr(name, (String) value);
            } else if (value instanceof String[]) {
                event.addStrArray(name, (String[]) value);
            } else if (value instanceof MiEvent) {
                event.addMiEvent(name, (MiEvent) value);
            } else if (value instanceof MiEvent[]) {
                event.addMiEventArray(name, (MiEvent[]) value);
            }
        }
        return event;
    }

    /** A null event is ignored. */
    public static void sendEvent(MiEvent event) {
        if (event != null) {
            EventLog.writeEvent(event.getEventId(), event.getMiEventStr());
        }
    }
}
