/*
 * Turns the handwriting JSON text into one HandwritingPageConfig per page name. Parsing runs in
 * two phases. First, every entry of the four arrays is collected into a per-kind map from page
 * name to a set of entry objects. Then, once all of the JSON has been read, those sets are stored
 * on page configs. Because the storing happens only after the try block, one malformed entry
 * anywhere leaves the result empty rather than partly filled.
 */
package miui.hardware.input.handwriting;

import android.text.TextUtils;
import android.util.Slog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import miui.hardware.input.handwriting.config.HandwritingDisabledGestureConfig;
import miui.hardware.input.handwriting.config.HandwritingDisabledUndoRedoConfig;
import miui.hardware.input.handwriting.config.HandwritingEnabledViewConfig;
import miui.hardware.input.handwriting.config.HandwritingExpandViewConfig;
import miui.hardware.input.handwriting.config.HandwritingExpandViewInfo;
import miui.hardware.input.handwriting.config.HandwritingPageConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the handwriting app config: a JSON object with up to four arrays, "enabledViews",
 * "expandViews", "disabledGestures" and "disabledUndoRedo". Each entry names its "page" (an
 * activity class name, or "*" for every page) and the view by "id" and "className" ("*" matches
 * any), plus "autoHandwritingEnabled" (enabled views), "expandViews" (entries with id, className
 * and "level") or "disabledGestures" (a bit mask).
 */
public class MiuiHandwritingConfigUtils {
    private static final String TAG = "MiuiHandwritingConfig";

    /** Page name to its config. Null, empty or malformed text gives an empty map. */
    public static Map<String, HandwritingPageConfig> parseHandwritingConfig(String config) {
        // The same map is returned on every path, so callers get an empty map, never null, when
        // there is nothing usable.
        Map<String, HandwritingPageConfig> configs = new HashMap<>();
        if (TextUtils.isEmpty(config)) {
            return configs;
        }
        Map<String, Set<HandwritingEnabledViewConfig>> enabled = new HashMap<>();
        Map<String, Set<HandwritingExpandViewConfig>> expand = new HashMap<>();
        Map<String, Set<HandwritingDisabledGestureConfig>> disabledGesture = new HashMap<>();
        Map<String, Set<HandwritingDisabledUndoRedoConfig>> disabledUndoRedo = new HashMap<>();
        try {
            // Text that is not a JSON object throws here, which lands in the catch below.
            JSONObject json = new JSONObject(config);
            for (JSONObject entry : entries(json, "enabledViews")) {
                // getString and getBoolean throw JSONException when a key is missing or holds the
                // wrong type, so a single incomplete entry aborts the whole parse.
                pageSet(enabled, entry).add(new HandwritingEnabledViewConfig(entry.getString("id"),
                        entry.getString("className"), entry.getBoolean("autoHandwritingEnabled")));
            }
            for (JSONObject entry : entries(json, "expandViews")) {
                Set<HandwritingExpandViewInfo> infos = new HashSet<>();
                // Each expand entry carries its own nested "expandViews" array; when it is
                // missing, the entry gets an empty info set rather than failing.
                for (JSONObject info : entries(entry, "expandViews")) {
                    infos.add(new HandwritingExpandViewInfo(info.getString("id"),
                            info.getString("className"), info.getInt("level")));
                }
                pageSet(expand, entry).add(new HandwritingExpandViewConfig(entry.getString("id"),
                        entry.getString("className"), infos));
            }
            for (JSONObject entry : entries(json, "disabledGestures")) {
                pageSet(disabledGesture, entry).add(new HandwritingDisabledGestureConfig(
                        entry.getString("id"), entry.getString("className"), entry.getInt("disabledGestures")));
            }
            for (JSONObject entry : entries(json, "disabledUndoRedo")) {
                pageSet(disabledUndoRedo, entry).add(new HandwritingDisabledUndoRedoConfig(
                        entry.getString("id"), entry.getString("className")));
            }
        } catch (JSONException e) {
            Slog.w(TAG, "Bad handwriting config", e);
            return configs;
        }
        enabled.forEach(new MiuiHandwritingConfigUtils$$ExternalSyntheticLambda0(configs));
        expand.forEach(new MiuiHandwritingConfigUtils$$ExternalSyntheticLambda1(configs));
        disabledGesture.forEach(new MiuiHandwritingConfigUtils$$ExternalSyntheticLambda2(configs));
        disabledUndoRedo.forEach(new MiuiHandwritingConfigUtils$$ExternalSyntheticLambda3(configs));
        return configs;
    }

    private static JSONObject[] entries(JSONObject json, String name) throws JSONException {
        JSONArray array = json.optJSONArray(name);
        // optJSONArray yields null for a missing key or a value that is not an array, which gives
        // zero entries; an element that is not an object makes getJSONObject throw. For example,
        // {"enabledViews":[{…},{…}]} gives two entries, and {} gives none.
        JSONObject[] entries = new JSONObject[array == null ? 0 : array.length()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = array.getJSONObject(i);
        }
        return entries;
    }

    private static <T> Set<T> pageSet(Map<String, Set<T>> map, JSONObject entry) throws JSONException {
        // Entries are grouped by their page string taken as written, so "*" is just another key
        // here. An entry with no "page" throws and aborts the parse.
        return map.computeIfAbsent(entry.getString("page"), page -> new HashSet<>());
    }

    private static HandwritingPageConfig pageConfig(Map<String, HandwritingPageConfig> map, String page) {
        // Shared by the four methods below, so a page named in several arrays ends up with a
        // single HandwritingPageConfig, each setter filling in its own kind.
        return map.computeIfAbsent(page, name -> new HandwritingPageConfig());
    }

    /**
     * Each of these four methods takes one page's collected set for one kind and stores it on that
     * page's config, creating the config on first use.
     */
    static void _lambda$parseHandwritingConfig$0(Map<String, HandwritingPageConfig> map, String page,
            Set<HandwritingEnabledViewConfig> configs) {
        pageConfig(map, page).setEnabledConfigs(configs);
    }

    static void _lambda$parseHandwritingConfig$1(Map<String, HandwritingPageConfig> map, String page,
            Set<HandwritingExpandViewConfig> configs) {
        pageConfig(map, page).setExpandConfigs(configs);
    }

    static void _lambda$parseHandwritingConfig$2(Map<String, HandwritingPageConfig> map, String page,
            Set<HandwritingDisabledGestureConfig> configs) {
        pageConfig(map, page).setDisabledGestureConfigs(configs);
    }

    static void _lambda$parseHandwritingConfig$3(Map<String, HandwritingPageConfig> map, String page,
            Set<HandwritingDisabledUndoRedoConfig> configs) {
        pageConfig(map, page).setDisabledUndoRedoConfigs(configs);
    }
}
