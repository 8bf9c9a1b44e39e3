/*
 * Carries one memory clean pass as a record: free and available memory before and after, the
 * memory needed, memory and swap totals, the names of killed apps and a target-list string. It
 * converts the record to and from an Android Bundle, to a JSON object and to a log line.
 * fromBundle and toBundle use the same keys, so a round trip keeps every field. targetListData
 * travels under the key "appsInTarget" in both the Bundle and the JSON.
 */
package android.os.spc;

import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemoryCleanInfo {
    public long time;
    public long beforeMemFree;
    public long beforeMemAvail;
    public long afterMemFree;
    public long afterMemAvail;
    public long neededMemory;
    public long memTotal;
    public long swapTotal;
    /**
     * Starts empty rather than null, so toString, toJson and fromBundle can iterate over it or add
     * to it without a null check.
     */
    public ArrayList<String> killedApps = new ArrayList<>();
    public String targetListData;

    public static MemoryCleanInfo fromBundle(Bundle bundle) {
        MemoryCleanInfo result = new MemoryCleanInfo();
        // Bundle.getLong returns 0 for a missing key, so absent values read as zero instead of
        // failing.
        result.time = bundle.getLong("time");
        result.beforeMemFree = bundle.getLong("beforeMemFree");
        result.beforeMemAvail = bundle.getLong("beforeMemAvail");
        result.afterMemFree = bundle.getLong("afterMemFree");
        result.afterMemAvail = bundle.getLong("afterMemAvail");
        result.neededMemory = bundle.getLong("neededMemory");
        result.memTotal = bundle.getLong("memTotal");
        result.swapTotal = bundle.getLong("swapTotal");

        ArrayList<String> killedApps = bundle.getStringArrayList("killedApps");
        // A missing list leaves killedApps empty. Entries are copied into this instance's own list
        // rather than adopting the Bundle's list object.
        if (killedApps != null) {
            result.killedApps.addAll(killedApps);
        }

        result.targetListData = bundle.getString("appsInTarget");
        return result;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong("time", time);
        bundle.putLong("beforeMemFree", beforeMemFree);
        bundle.putLong("beforeMemAvail", beforeMemAvail);
        bundle.putLong("afterMemFree", afterMemFree);
        bundle.putLong("afterMemAvail", afterMemAvail);
        bundle.putLong("neededMemory", neededMemory);
        bundle.putLong("memTotal", memTotal);
        bundle.putLong("swapTotal", swapTotal);
        bundle.putStringArrayList("killedApps", killedApps);
        bundle.putString("appsInTarget", targetListData);
        return bundle;
    }

    public JSONObject toJson() {
        JSONObject info = new JSONObject();
        try {
            info.put("time", time);
            info.put("beforeMemFree", beforeMemFree);
            info.put("beforeMemAvail", beforeMemAvail);
            info.put("afterMemFree", afterMemFree);
            info.put("afterMemAvail", afterMemAvail);
            info.put("neededMemory", neededMemory);
            info.put("memTotal", memTotal);
            info.put("swapTotal", swapTotal);
            info.put("killedApps", new JSONArray(killedApps));
            info.put("appsInTarget", targetListData);
        } catch (Exception e) {
            // Any exception while filling the object, such as JSONObject.put rejecting a value,
            // gives null instead of a partial object, so callers must check for null.
            return null;
        }
        return info;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Each name is followed by a comma, so the list ends with a trailing comma: ["a","b"]
        // becomes "a,b,".
        for (String killedApp : killedApps) {
            stringBuilder.append(killedApp).append(",");
        }
        // targetListData is not included in this string.
        return String.format("time=%s, beforeMemFree=%s, beforeMemAvail=%s, afterMemFree=%s, afterMemAvail=%s, neededMemory=%s, memTotal=%s, swapTotal=%s, killedApps=%s",
                time, beforeMemFree, beforeMemAvail, afterMemFree, afterMemAvail, neededMemory,
                memTotal, swapTotal, stringBuilder.toString());
    }

}
