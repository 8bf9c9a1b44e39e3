/*
 * Turns a JSON string into a ForceDarkAppConfig tree: parseForceDarkAppConfig reads the top-level
 * keys and hands arrays down to the activity, view and position-info parsers, each of which builds
 * a fresh ArrayList. An optional "amend" value is parsed by a recursive call and folded in by
 * mergeConfig, which mutates the main config in place. Errors are logged instead of thrown: the
 * top level returns null, while each list parser returns the entries completed before the failing
 * one.
 */
package android.config;

import android.text.TextUtils;
import android.util.Slog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForceDarkConfigUtils {
    public static final String TAG = "ForceDarkConfigUtils";

    /**
     * Returns main, unchanged if either argument is null, so an amend that failed to parse leaves
     * the main config as it was. Only the two lists are combined; amend's forceDark, rules and
     * version fields are dropped.
     */
    private static ForceDarkAppConfig mergeConfig(ForceDarkAppConfig main, ForceDarkAppConfig amend) {
        if (main == null || amend == null) {
            return main;
        }
        List<ForceDarkActivityConfig> mainActivityList = main.getForceDarkActivityConfigList();
        List<ForceDarkActivityConfig> amendActivityList = amend.getForceDarkActivityConfigList();
        // The amend list object itself is adopted, so main and amend then share it.
        if (mainActivityList == null) {
            main.setForceDarkActivityConfigList(amendActivityList);
        } else if (amendActivityList != null) {
            for (ForceDarkActivityConfig amendActivityConfig : amend.getForceDarkActivityConfigList()) {
                boolean hasRepeatActivity = false;
                for (ForceDarkActivityConfig mainActivityConfig : main.getForceDarkActivityConfigList()) {
                    // TextUtils.equals treats two null names as equal, so an unnamed amend
                    // activity matches an unnamed main one.
                    if (TextUtils.equals(mainActivityConfig.getActivityName(), amendActivityConfig.getActivityName())) {
                        hasRepeatActivity = true;
                        List<ForceDarkViewConfig> mainViewList = mainActivityConfig.getForceDarkViewConfigList();
                        List<ForceDarkViewConfig> amendViewList = amendActivityConfig.getForceDarkViewConfigList();
                        if (mainViewList == null) {
                            mainActivityConfig.setForceDarkViewConfigList(amendViewList);
                        } else if (amendViewList != null) {
                            // Amend view entries go in front and keep their own order: main [A,B]
                            // with amend [C,D] becomes [C,D,A,B].
                            mainActivityConfig.getForceDarkViewConfigList().addAll(0, amendActivityConfig.getForceDarkViewConfigList());
                        }
                        break;
                    }
                }
                if (!hasRepeatActivity) {
                    // Each unmatched amend activity goes to index 0, so their relative order
                    // reverses: amend [X,Y] on main [M] gives [Y,X,M]. Later amend entries are
                    // matched against the list including those just inserted, so two amend entries
                    // with the same name end up merged into one.
                    main.getForceDarkActivityConfigList().add(0, amendActivityConfig);
                }
            }
        }
        // Global view lists follow the per-activity rule: adopt amend's list when main's is null,
        // otherwise prepend amend's entries.
        List<ForceDarkViewConfig> mainViewList = main.getForceDarkViewGlobalConfigList();
        List<ForceDarkViewConfig> amendViewList = amend.getForceDarkViewGlobalConfigList();
        if (mainViewList == null) {
            main.setForceDarkViewGlobalConfigList(amendViewList);
        } else if (amendViewList != null) {
            main.getForceDarkViewGlobalConfigList().addAll(0, amend.getForceDarkViewGlobalConfigList());
        }
        return main;
    }


    /**
     * Builds one ForceDarkActivityConfig per element; "activityName" and "forceDark" are required,
     * so a missing or mistyped key throws JSONException, which ends the loop and returns only the
     * earlier elements. A 3-element array whose second element lacks "forceDark" yields a
     * 1-element list. A null array throws NullPointerException at length().
     */
    public static List<ForceDarkActivityConfig> parseForceDarkActivityConfigs(JSONArray jsonArray) {
        List<ForceDarkActivityConfig> forceDarkActivityConfigList = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                ForceDarkActivityConfig forceDarkActivityConfig = new ForceDarkActivityConfig();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                forceDarkActivityConfig.setActivityName(jsonObject.getString("activityName"));
                forceDarkActivityConfig.setForceDark(jsonObject.getBoolean("forceDark"));
                if (jsonObject.has("blackMask")) {
                    forceDarkActivityConfig.setBlackMask(jsonObject.getBoolean("blackMask"));
                }
                if (jsonObject.has("forceDarkViewConfigList")) {
                    // Failures inside the nested view array are handled by
                    // parseForceDarkViewConfigs and only shorten that inner list, not this one.
                    forceDarkActivityConfig.setForceDarkViewConfigList(parseForceDarkViewConfigs(jsonObject.getJSONArray("forceDarkViewConfigList")));
                }

                // Added only after every key is read, so a half-read element is never kept.
                forceDarkActivityConfigList.add(forceDarkActivityConfig);
            }
        } catch (JSONException e) {
            Slog.i(TAG, e.toString());
        }
        return forceDarkActivityConfigList;
    }

    /**
     * Returns null for a null or empty string and for any JSONException at this level, such as
     * malformed JSON or a top-level list key that is not an array; errors inside array elements
     * are absorbed by the sub-parsers instead.
     */
    public static ForceDarkAppConfig parseForceDarkAppConfig(String jsonString) {
        ForceDarkAppConfig forceDarkAppConfig = null;
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            forceDarkAppConfig = new ForceDarkAppConfig();
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("forceDark")) {
                forceDarkAppConfig.setForceDark(jsonObject.getBoolean("forceDark"));
            }
            if (jsonObject.has("versionName")) {
                forceDarkAppConfig.setVersionName(jsonObject.getString("versionName"));
            }
            if (jsonObject.has("versionCode")) {
                forceDarkAppConfig.setVersionCode(jsonObject.getInt("versionCode"));
            }
            if (jsonObject.has("mainRule")) {
                forceDarkAppConfig.setMainRule(jsonObject.getInt("mainRule"));
            }
            if (jsonObject.has("secondaryRule")) {
                forceDarkAppConfig.setSecondaryRule(jsonObject.getInt("secondaryRule"));
            }
            if (jsonObject.has("tertiaryRule")) {
                forceDarkAppConfig.setTertiaryRule(jsonObject.getInt("tertiaryRule"));
            }
            if (jsonObject.has("forceDarkActivityConfigList")) {
                forceDarkAppConfig.setForceDarkActivityConfigList(parseForceDarkActivityConfigs(jsonObject.getJSONArray("forceDarkActivityConfigList")));
            }
            if (jsonObject.has("forceDarkViewGlobalConfigList")) {
                forceDarkAppConfig.setForceDarkViewGlobalConfigList(parseForceDarkViewConfigs(jsonObject.getJSONArray("forceDarkViewGlobalConfigList")));
            }
            // The recursive call may meet its own "amend" and merge that first; if it yields null,
            // mergeConfig leaves the main config as parsed.
            if (jsonObject.has("amend")) {
                forceDarkAppConfig = mergeConfig(forceDarkAppConfig, parseForceDarkAppConfig(jsonObject.getString("amend")));
            }
        } catch (JSONException e) {
            Slog.i(TAG, e.toString());
            // Discards the whole config, including fields already set.
            return null;
        }
        return forceDarkAppConfig;
    }

    /**
     * Builds one ForceDarkViewConfig per element; only "viewName" is required. Absent optional
     * keys keep the field defaults: usage and backgroundUsage stay -1, and minX and minY stay 0.
     * The first bad element ends the loop, and the elements before it are returned.
     */
    public static List<ForceDarkViewConfig> parseForceDarkViewConfigs(JSONArray jsonArray) {
        List<ForceDarkViewConfig> forceDarkViewConfigList = new ArrayList<>();
        try {
            for (int viewIndex = 0; viewIndex < jsonArray.length(); viewIndex++) {
                ForceDarkViewConfig forceDarkViewConfig = new ForceDarkViewConfig();
                JSONObject viewJsonObject = jsonArray.getJSONObject(viewIndex);
                forceDarkViewConfig.setViewName(viewJsonObject.getString("viewName"));
                if (viewJsonObject.has("id")) {
                    forceDarkViewConfig.setId(viewJsonObject.getString("id"));
                }
                if (viewJsonObject.has("xmlIndexId")) {
                    forceDarkViewConfig.setXmlIndexId(viewJsonObject.getString("xmlIndexId"));
                }
                if (viewJsonObject.has("minX")) {
                    forceDarkViewConfig.setMinX(viewJsonObject.getInt("minX"));
                }
                if (viewJsonObject.has("minY")) {
                    forceDarkViewConfig.setMinY(viewJsonObject.getInt("minY"));
                }
                if (viewJsonObject.has("forceDark")) {
                    forceDarkViewConfig.setForceDark(viewJsonObject.getBoolean("forceDark"));
                }
                if (viewJsonObject.has("usage")) {
                    forceDarkViewConfig.setUsage(viewJsonObject.getInt("usage"));
                }
                if (viewJsonObject.has("blackMask")) {
                    forceDarkViewConfig.setBlackMask(viewJsonObject.getBoolean("blackMask"));
                }
                if (viewJsonObject.has("backgroundUsage")) {
                    forceDarkViewConfig.setBackgroundUsage(viewJsonObject.getInt("backgroundUsage"));
                }
                if (viewJsonObject.has("conditions")) {
                    forceDarkViewConfig.setForceDarkViewPositionInfoList(parseForceDarkViewPositionInfo(viewJsonObject.getJSONArray("conditions")));
                }
                forceDarkViewConfigList.add(forceDarkViewConfig);
            }
        } catch (JSONException e) {
            Slog.i(TAG, e.toString());
        }
        return forceDarkViewConfigList;
    }

    /**
     * Builds one ForceDarkViewPositionInfo per element with "viewName" required; absent "index"
     * stays USAGE_UNSET (-1) and absent "parent" stays 0. It stops at the first failing element
     * and returns the ones before it.
     */
    public static List<ForceDarkViewPositionInfo> parseForceDarkViewPositionInfo(JSONArray jsonArray) {
        List<ForceDarkViewPositionInfo> forceDarkViewPositionInfoList = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                ForceDarkViewPositionInfo forceDarkViewPositionInfo = new ForceDarkViewPositionInfo();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                forceDarkViewPositionInfo.setViewName(jsonObject.getString("viewName"));
                if (jsonObject.has("parent")) {
                    forceDarkViewPositionInfo.setParent(jsonObject.getInt("parent"));
                }
                if (jsonObject.has("index")) {
                    forceDarkViewPositionInfo.setIndex(jsonObject.getInt("index"));
                }
                if (jsonObject.has("id")) {
                    forceDarkViewPositionInfo.setId(jsonObject.getString("id"));
                }
                if (jsonObject.has("xmlIndexId")) {
                    forceDarkViewPositionInfo.setXmlIndexId(jsonObject.getString("xmlIndexId"));
                }
                forceDarkViewPositionInfoList.add(forceDarkViewPositionInfo);
            }
        } catch (JSONException e) {
            Slog.i(TAG, e.toString());
        }
        return forceDarkViewPositionInfoList;
    }
}
