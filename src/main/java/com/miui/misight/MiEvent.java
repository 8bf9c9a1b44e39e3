/*
 * Builds one event record as a JSON object. The constructor stamps an event id and a creation
 * time. Each add method puts one named value or array into the shared object and returns the same
 * instance, so calls can be chained. Nested events contribute their JSON objects, so records can
 * be composed into trees before the text is read through getMiEventStr or printed by dump. A
 * JSONException is logged and swallowed, so a failed add leaves that name unset and the chain
 * carries on.
 */
package com.miui.misight;

import android.util.Log;

import java.io.PrintWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MiEvent {
    /**
     * Holds every parameter added so far. Each add method writes into it, and a parent event
     * stores this object rather than the MiEvent itself.
     */
    private JSONObject mMiEvent;
    private int mEventId;
    private long mTimestamp;
    private long mTraceId;

    public MiEvent(int eventId) {
        this.mMiEvent = new JSONObject();
        this.mEventId = eventId;
        this.mTimestamp = System.currentTimeMillis();
    }

    /**
     * Logs the method name found at index 1 of the exception's stack trace, then prints the full
     * trace. It does not rethrow, so the caller continues after a failed put.
     */
    private void printStackTrace(Exception e) {
        Log.e("MiSight:", e.getStackTrace()[1].getMethodName() + " add param Error.");
        e.printStackTrace();
    }

    /**
     * Putting a name that already exists replaces the earlier value, so the last add for a name
     * wins.
     */
    public MiEvent addBool(String paramName, boolean paramValue) {
        try {
            this.mMiEvent.put(paramName, paramValue);
        } catch (JSONException e) {
            printStackTrace(e);
        }
        return this;
    }

    /**
     * paramValues must be non-null because only JSONException is caught. An empty array still
     * stores an empty JSON array under the name.
     */
    public MiEvent addBoolArray(String paramName, boolean[] paramValues) {
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < paramValues.length; i++) {
                array.put(paramValues[i]);
            }
            this.mMiEvent.put(paramName, array);
        } catch (JSONException e) {
            printStackTrace(e);
        }
        return this;
    }

    /**
     * The float widens to double, and JSONObject rejects NaN and infinities. Such a value is
     * logged and the name is left unset.
     */
    public MiEvent addFloat(String paramName, float paramValue) {
        try {
            this.mMiEvent.put(paramName, paramValue);
        } catch (JSONException e) {
            printStackTrace(e);
        }
        return this;
    }

    /**
     * Each float widens to double for JSONArray.put, which rejects NaN and infinities. One such
     * element, as in {1.5f, NaN}, throws before the name is put, so nothing is stored for it.
     */
    public MiEvent addFloatArray(String paramName, float[] paramValues) {
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < paramValues.length; i++) {
                array.put(paramValues[i]);
            }
            this.mMiEvent.put(paramName, array);
        } catch (JSONException e) {
            printStackTrace(e);
        }
        return this;
    }

    public MiEvent addInt(String paramName, int paramValue) {
        try {
            this.mMiEvent.put(paramName, paramValue);
        } catch (JSONException e) {
            printStackTrace(e);
        }
        return this;
    }

    public MiEvent addIntArray(String paramName, int[] paramValues) {
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < paramValues.length; i++) {
                array.put(paramValues[i]);
            }
            this.mMiEvent.put(paramName, array);
        } catch (JSONException e) {
            printStackTrace(e);
        }
        return this;
    }

    public MiEvent addLong(String paramName, long paramValue) {
        try {
            this.mMiEvent.put(paramName, paramValue);
        } catch (JSONException e) {
            printStackTrace(e);
        }
        return this;
    }

    public MiEvent addLongArray(String paramName, long[] paramValues) {
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < paramValues.length; i++) {
                array.put(paramValues[i]);
            }
            this.mMiEvent.put(paramName, array);
        } catch (JSONException e) {
            printStackTrace(e);
        }
        return this;
    }

    /**
     * A null child is ignored. Otherwise the child's JSON object is stored under the name, so its
     * parameters appear nested inside this event's string.
     */
    public MiEvent addMiEvent(String paramName, MiEvent miEvent) {
        if (miEvent != null) {
            try {
                this.mMiEvent.put(paramName, miEvent.mMiEvent);
            } catch (JSONException e) {
                printStackTrace(e);
            }
        }
        return this;
    }

    /**
     * Null slots are skipped rather than stored, so {a, null, b} yields a two-element array.
     * eventArray itself must be non-null.
     */
    public MiEvent addMiEventArray(String eventName, MiEvent[] eventArray) {
        try {
            JSONArray miEvents = new JSONArray();

            for (int i = 0; i < eventArray.length; i++) {
                if (eventArray[i] != null) {
                    miEvents.put(eventArray[i].mMiEvent);
                }
            }

            this.mMiEvent.put(eventName, miEvents);
        } catch (JSONException e) {
            printStackTrace(e);
        }
        return this;
    }

    public MiEvent addShort(String paramName, short paramValue) {
        try {
            this.mMiEvent.put(paramName, paramValue);
        } catch (JSONException e) {
            printStackTrace(e);
        }
        return this;
    }

    public MiEvent addShortArray(String paramName, short[] paramValues) {
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < paramValues.length; i++) {
                array.put(paramValues[i]);
            }
            this.mMiEvent.put(paramName, array);
        } catch (JSONException e) {
            printStackTrace(e);
        }
        return this;
    }

    /**
     * In the Android JSON library a null value removes any existing mapping for the name instead
     * of storing JSON null.
     */
    public MiEvent addStr(String paramName, String paramValue) {
        try {
            this.mMiEvent.put(paramName, paramValue);
        } catch (JSONException e) {
            printStackTrace(e);
        }
        return this;
    }

    public MiEvent addStrArray(String paramName, String[] paramValues) {
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < paramValues.length; i++) {
                array.put(paramValues[i]);
            }
            this.mMiEvent.put(paramName, array);
        } catch (JSONException e) {
            printStackTrace(e);
        }
        return this;
    }

    /**
     * Writes the id, a label line, then the JSON text, each on its own line.
     */
    public void dump(PrintWriter printWriter) {
        printWriter.println("EventID: " + this.mEventId);
        printWriter.println("paras: ");
        printWriter.println(getMiEventStr());
    }

    public int getEventId() {
        return this.mEventId;
    }

    public String getMiEventStr() {
        return this.mMiEvent == null ? null : this.mMiEvent.toString();
    }
}
