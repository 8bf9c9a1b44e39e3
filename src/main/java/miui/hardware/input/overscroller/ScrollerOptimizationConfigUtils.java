/*
 * Turns a per-app scroller tuning string, given as a JSON object, into a
 * ScrollerOptimizationConfig. A key is copied into the config through its setter only when it is
 * present, so absent keys leave the config's own defaults. Integer, double and string values are
 * read with the matching JSONObject getter, and the activity block list is rebuilt from a JSON
 * array. Parsing stops at the first JSONException, which is logged rather than thrown, so callers
 * get back whatever was filled in up to that point.
 */
package miui.hardware.input.overscroller;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScrollerOptimizationConfigUtils {
    /**
     * Key names expected in the incoming JSON; changing one changes which field that key fills.
     */
    private static final String ACTIVITY_BLACK_LIST = "activityBlackList";
    private static final String FLING_VELOCITY_MAXIMUM = "flingVelocityMaximum";
    private static final String FLING_VELOCITY_SCALED = "flingVelocityScaled";
    private static final String FLING_VELOCITY_THRESHOLD = "flingVelocityThreshold";
    private static final String FLY_WHEEL = "flywheel";
    private static final String FLY_WHEEL_PARAM_1 = "flywheelParam1";
    private static final String FLY_WHEEL_PARAM_2 = "flywheelParam2";
    private static final String FLY_WHEEL_PARAM_3 = "flywheelParam3";
    private static final String FLY_WHEEL_TIME_INTERVAL_THRESHOLD = "flywheelTimeIntervalThreshold";
    private static final String FLY_WHEEL_VELOCITY_THRESHOLD_1 = "flywheelVelocityThreshold1";
    private static final String FLY_WHEEL_VELOCITY_THRESHOLD_2 = "flywheelVelocityThreshold2";
    private static final String FRICTION = "friction";
    private static final String OPTIMIZE_ENABLE = "isOptimizeEnable";
    private static final String PACKAGE_NAME = "packageName";
    private static final String REVERSE_OPTIMIZE_ENABLE = "isReverseOptimizeEnable";
    private static final String TAG = ScrollerOptimizationConfigUtils.class.getSimpleName();
    private static final String VELOCITY_THRESHOLD = "velocityThreshold";

    /**
     * Returns null only for a null or empty input; any other input, even malformed JSON, yields a
     * non-null config. For example, "{\"friction\":0.5,\"flywheel\":\"x\"}" sets friction to 0.5,
     * then getInt on "x" throws, so flywheel and every key checked after it stay unset and the
     * partly filled object is returned. Input like "{bad" fails in the JSONObject constructor and
     * returns an empty config.
     */
    public static ScrollerOptimizationConfig parseAppOptimizationConfig(String optConfig) {
        if (TextUtils.isEmpty(optConfig)) {
            return null;
        }
        ScrollerOptimizationConfig scrollerOptimizationConfig = new ScrollerOptimizationConfig();
        try {
            JSONObject jsonObject = new JSONObject(optConfig);
            if (jsonObject.has(PACKAGE_NAME)) {
                scrollerOptimizationConfig.setPackageName(jsonObject.getString(PACKAGE_NAME));
            }
            if (jsonObject.has(OPTIMIZE_ENABLE)) {
                // The enable flags are stored as ints; ScrollerOptimizationManager treats only the
                // value 1 as on.
                scrollerOptimizationConfig.setIsOptimizeEnable(jsonObject.getInt(OPTIMIZE_ENABLE));
            }
            if (jsonObject.has(REVERSE_OPTIMIZE_ENABLE)) {
                scrollerOptimizationConfig.setIsReverseOptimizeEnable(jsonObject.getInt(REVERSE_OPTIMIZE_ENABLE));
            }
            if (jsonObject.has(FRICTION)) {
                scrollerOptimizationConfig.setFriction(jsonObject.getDouble(FRICTION));
            }
            if (jsonObject.has(VELOCITY_THRESHOLD)) {
                scrollerOptimizationConfig.setVelocityThreshold(jsonObject.getInt(VELOCITY_THRESHOLD));
            }
            if (jsonObject.has(FLY_WHEEL)) {
                scrollerOptimizationConfig.setFlywheel(jsonObject.getInt(FLY_WHEEL));
            }
            if (jsonObject.has(FLY_WHEEL_TIME_INTERVAL_THRESHOLD)) {
                scrollerOptimizationConfig.setFlywheelTimeIntervalThreshold(jsonObject.getInt(FLY_WHEEL_TIME_INTERVAL_THRESHOLD));
            }
            if (jsonObject.has(FLY_WHEEL_VELOCITY_THRESHOLD_1)) {
                scrollerOptimizationConfig.setFlywheelVelocityThreshold1(jsonObject.getInt(FLY_WHEEL_VELOCITY_THRESHOLD_1));
            }
            if (jsonObject.has(FLY_WHEEL_VELOCITY_THRESHOLD_2)) {
                scrollerOptimizationConfig.setFlywheelVelocityThreshold2(jsonObject.getInt(FLY_WHEEL_VELOCITY_THRESHOLD_2));
            }
            if (jsonObject.has(FLY_WHEEL_PARAM_1)) {
                scrollerOptimizationConfig.setFlywheelParam1(jsonObject.getDouble(FLY_WHEEL_PARAM_1));
            }
            if (jsonObject.has(FLY_WHEEL_PARAM_2)) {
                scrollerOptimizationConfig.setFlywheelParam2(jsonObject.getDouble(FLY_WHEEL_PARAM_2));
            }
            if (jsonObject.has(FLY_WHEEL_PARAM_3)) {
                scrollerOptimizationConfig.setFlywheelParam3(jsonObject.getInt(FLY_WHEEL_PARAM_3));
            }
            if (jsonObject.has(FLING_VELOCITY_THRESHOLD)) {
                scrollerOptimizationConfig.setFlingVelocityThreshold(jsonObject.getInt(FLING_VELOCITY_THRESHOLD));
            }
            if (jsonObject.has(FLING_VELOCITY_SCALED)) {
                scrollerOptimizationConfig.setFlingVelocityScaled(jsonObject.getDouble(FLING_VELOCITY_SCALED));
            }
            if (jsonObject.has(FLING_VELOCITY_MAXIMUM)) {
                scrollerOptimizationConfig.setFlingVelocityMaximum(jsonObject.getInt(FLING_VELOCITY_MAXIMUM));
            }
            if (jsonObject.has(ACTIVITY_BLACK_LIST)) {
                ArrayList<String> blackList = new ArrayList<>();
                // The value is read as a string and parsed again as a JSON array, so array text
                // such as "[\"a\",\"b\"]" gives a list of two activity names in their original
                // order.
                String blackListJson = jsonObject.getString(ACTIVITY_BLACK_LIST);
                JSONArray jsonArray = new JSONArray(blackListJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String activityName = jsonArray.getString(i);
                    blackList.add(activityName);
                }
                scrollerOptimizationConfig.setActivityBlackList(blackList);
            }
        } catch (JSONException e) {
            // Logged at info level and swallowed, so a bad field never reaches the caller as an
            // exception.
            Log.i(TAG, e.toString());
        }
        return scrollerOptimizationConfig;
    }
}
