/*
 * Builds one JSON object from an ordered list of values, pairing the i-th value with the i-th key
 * registered for the event ID, then hands the JSON text to FileUtils.nWriteExceptionLog. An event
 * ID with no key list writes nothing.
 */
package android.os.perfdebug;

import android.util.Slog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PerfJsonEventUtils {
    private static final String TAG = "PerfJsonEventUtils";

    static void writeEvent(int eventID, List<Object> values) {
        List<String> eventKeys = PerfDebugMonitorImpl.getEventKeyListByID(eventID);
        if (eventKeys != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                for (int i = 0; i < values.size(); i++) {
                    jsonObject.put(eventKeys.get(i), values.get(i));
                }
            } catch (JSONException e) {
                // A failed put is only logged, and the pairs added before it are still written
                // below.
                Slog.w(TAG, e.getMessage());
            }
            FileUtils.nWriteExceptionLog(jsonObject.toString());
        }
    }
}
