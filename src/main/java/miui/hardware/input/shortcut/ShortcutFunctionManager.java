/*
 * Builds, once per process, a table of which shortcut functions the device offers and which
 * trigger actions may start each one, read from two XML resources in the android.miui package.
 * getInstance lazily creates the single instance, and its constructor parses the extra map and
 * then the default map into mAllSupportShortcutInfoMap. During parsing, a FunctionInfo element is
 * kept only if the ROM supports its function and its region settings match this build. Each action
 * inside it is kept only if the device has the matching hardware or feature. Callers then read the
 * result, keyed by function name and then by action type, through getAllSupportShortcutInfoMap.
 */
package miui.hardware.input.shortcut;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.app.ActivityThread;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.SystemProperties;
import android.provider.MiuiSettings;
import android.text.TextUtils;
import android.util.Slog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import miui.hardware.input.InputFeature;
import miui.os.Build;

public class ShortcutFunctionManager {
    /**
     * Read once at class load and defaults to "CN" when the property is unset; it is matched
     * case-sensitively against the regions attribute.
     */
    public static final String CURRENT_DEVICE_REGION = SystemProperties.get("ro.miui.build.region", "CN");
    private static final String DEFAULT_CONFIG_NAME = "shortcut_function_map";
    private static final String EXTRA_CONFIG_NAME = "shortcut_function_extra_map";
    private static final String TAG = "ShortcutFunctionManager";
    private static final String TAG_SHORTCUT_INFO = "FunctionInfo";
    private static final String TAG_SHORTCUT_ACTION = "action";
    private static final String ATTRIBUTE_FUNCTION = "function";
    private static final String ATTRIBUTE_TYPE = "type";
    private static final String ATTRIBUTE_REGION_TYPE = "regionType";
    private static final String ATTRIBUTE_REGIONS = "regions";
    private static final String ATTRIBUTE_TYPE_GESTURE_SHORTCUT_SHOW_FOR_FUNCTION
            = "gesture_shortcut_show_for_function";
    private static final String ATTRIBUTE_TYPE_GESTURE_SHORTCUT_SHOW_FOR_ACTION
            = "gesture_shortcut_show_for_action";
    private static final String ATTRIBUTE_TYPE_KEY_SHORTCUT_SHOW_FOR_FUNCTION
            = "key_shortcut_show_for_action";
    private static final String ATTRIBUTE_TYPE_OTHER_SHORTCUT_SHOW_FOR_FUNCTION
            = "other_shortcut_show_for_function";
    /**
     * volatile so that the double-checked locking in getInstance never hands out an instance
     * before its constructor, and so the config parse, has finished.
     */
    private static volatile ShortcutFunctionManager sShortcutFunctionManager;
    private final Context mContext;
    /**
     * Maps function name to action type to action names; LinkedHashMap keeps the order in which
     * functions were first stored, and the synchronized wrapper guards single calls such as put
     * and get.
     */
    private final Map<String/* functionName */, Map<String/* type */,
            List<String>/* actions */>> mAllSupportShortcutInfoMap =
            Collections.synchronizedMap(new LinkedHashMap<>());

    private ShortcutFunctionManager() {
        // The application context is needed both to find the XML resources and for several feature
        // checks below, so it is set before parsing starts.
        mContext = ActivityThread.currentApplication();
        initAllFunctionConfig();
    }

    /**
     * The outer null check skips locking once the instance exists; the inner one stops two threads
     * that both saw null from each building and parsing a manager.
     */
    public static ShortcutFunctionManager getInstance() {
        if (sShortcutFunctionManager == null) {
            synchronized (ShortcutFunctionManager.class) {
                if (sShortcutFunctionManager == null) {
                    sShortcutFunctionManager = new ShortcutFunctionManager();
                }
            }
        }
        return sShortcutFunctionManager;
    }

    /**
     * Looks up the resource by name in the xml type of the android.miui package; getIdentifier
     * gives 0 when no such resource exists, and then null is returned so the caller skips this
     * config.
     */
    private XmlResourceParser getXmlResourceParser(@NonNull String configName) {
        XmlResourceParser parser = null;
        int id = mContext.getResources().getIdentifier(configName, "xml", "android.miui");
        if (id != 0) {
            parser = mContext.getResources().getXml(id);
        }
        return parser;
    }

    private void initAllFunctionConfig() {
        // Order matters because put replaces an existing key: when a function is legal and has
        // actions in both files, the default map's entry wins, but it keeps the position where the
        // extra map first inserted it.
        initFunctionConfig(EXTRA_CONFIG_NAME);
        initFunctionConfig(DEFAULT_CONFIG_NAME);
    }

    private void initFunctionConfig(@NonNull String configName) {
        // try-with-resources closes the parser after the walk; a null resource is allowed and is
        // simply not closed, which the null check below relies on.
        try (XmlResourceParser parset = getXmlResourceParser(configName)) {
            if (parset == null) {
                Slog.d(TAG, "int function fail,configType=" + configName);
                return;
            }
            String cureentFunction = null;
            Map<String, List<String>> supportActionMap = null;
            List<String> supportActionList = null;
            // The flat event loop carries state across events: the open FunctionInfo's name, its
            // legality and its type-to-actions map live in these locals until its end tag.
            int event = parset.getEventType();
            boolean currentFunctionIsLegal = false;
            while (event != XmlResourceParser.END_DOCUMENT) {
                switch (event) {
                    case XmlResourceParser.START_DOCUMENT:
                        break;
                    case XmlResourceParser.START_TAG:
                        String startTagName = parset.getName();
                        if (TAG_SHORTCUT_INFO.equals(startTagName)) {
                            // Legality is decided once per FunctionInfo from its attributes and
                            // then gates every action element inside it.
                            currentFunctionIsLegal = currentFunctionIsLegal(parset);
                            cureentFunction = parset.getAttributeValue(null, ATTRIBUTE_FUNCTION);
                            // A fresh map per function keeps the actions of one function from
                            // leaking into the next.
                            supportActionMap = new LinkedHashMap<>();
                        } else if (TAG_SHORTCUT_ACTION.equals(startTagName)) {
                            if (currentFunctionIsLegal) {
                                String type = parset.getAttributeValue(null, ATTRIBUTE_TYPE);
                                // A new list is started only the first time a type appears inside
                                // the current function. Later actions of that type are appended to
                                // the list already stored for it.
                                if (cureentFunction != null && !supportActionMap.containsKey(type)) {
                                    supportActionList = new ArrayList<>();
                                    supportActionMap.put(type, supportActionList);
                                } else if (cureentFunction != null) {
                                    supportActionList = supportActionMap.get(type);
                                }
                                // nextText reads the element's text and leaves the parser on its
                                // end tag, so the END_TAG case below never sees action elements;
                                // the text is read even when the action will be rejected.
                                String actionName = parset.nextText();
                                if (supportActionList != null) {
                                    // Example: "back_double_tap" on a device without the back-tap
                                    // sensor is dropped, but its type key stays in the map,
                                    // possibly with an empty list.
                                    if (currentActionHasSupport(actionName, type, cureentFunction)) {
                                        supportActionList.add(actionName);
                                    }
                                }
                            }
                        }
                        break;
                    case XmlResourceParser.END_TAG:
                        String endTagName = parset.getName();
                        // State is cleared only for a legal function; for an illegal one, the
                        // stale locals are overwritten by the next FunctionInfo start tag, and
                        // until then currentFunctionIsLegal stays false.
                        if (TAG_SHORTCUT_INFO.equals(endTagName) && cureentFunction != null && currentFunctionIsLegal) {
                            if (supportActionMap != null) {
                                List<String> supportActions = new ArrayList<>();
                                supportActionMap.forEach(( type, actions) -> {
                                    // 收集所有非空的动作列表
                                    if (actions.size() > 0) {
                                        supportActions.addAll(actions);
                                    }
                                });
                                // A function is stored only if at least one action survived across
                                // all its types, yet the stored map may still hold types whose
                                // lists are empty.
                                if (!supportActions.isEmpty()) {
                                    Slog.d(TAG, "init config,function=" + cureentFunction +
                                            ", supportActions=" + supportActions);
                                    mAllSupportShortcutInfoMap.put(cureentFunction, supportActionMap);
                                }
                            }
                            supportActionList = null;
                            supportActionMap = null;
                            cureentFunction = null;
                        }
                        break;
                    default:
                        break;
                }
                event = parset.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Slog.e(TAG, "init default fail," + e.getMessage());
        }
    }

    /**
     * Legal only if the function is supported here and then either its comma-separated regions
     * contain CURRENT_DEVICE_REGION, or, with no regions, its regionType fits the build. Example:
     * regions "CN,IN" on an "IN" device is legal whatever regionType says, while with no regions
     * and regionType "global" only an international build passes. A missing regionType with no
     * regions is never legal.
     */
    private boolean currentFunctionIsLegal(@NonNull XmlResourceParser parser) {
        boolean isLegal = false;
        if (TAG_SHORTCUT_INFO.equals(parser.getName())) {
            String function = parser.getAttributeValue(null, ATTRIBUTE_FUNCTION);
            String regionType = parser.getAttributeValue(null, ATTRIBUTE_REGION_TYPE);
            String regions = parser.getAttributeValue(null, ATTRIBUTE_REGIONS);
            boolean functionHasSupport = currentFunctionHasSupport(function);
            if (functionHasSupport) {
                // 如果配置了regions 则根据regions进行判断是否支持
                if (!TextUtils.isEmpty(regions)) {
                    // The split does not trim, so entries must be written without spaces to match.
                    List<String> regionsList = Arrays.asList(regions.split(","));
                    isLegal = regionsList.contains(CURRENT_DEVICE_REGION);
                } else {
                    boolean isCurrentCNAndConfigCN =
                            (!Build.IS_INTERNATIONAL_BUILD && "cn".equals(regionType));
                    boolean isCurrentGlobalAndConfigGLOBAL =
                            ("global".equals(regionType) && Build.IS_INTERNATIONAL_BUILD);
                    // all 类型表示同属，不管当前是什么类型
                    boolean isCurrentAllAndConfigALL = "all".equals(regionType);
                    isLegal = isCurrentCNAndConfigCN ||
                            isCurrentGlobalAndConfigGLOBAL ||
                            isCurrentAllAndConfigALL;
                }
            }
        }
        return isLegal;
    }

    // 判断当前ROM是否有这个功能，
    private boolean currentFunctionHasSupport(String function) {
        // Names not listed below count as supported; an empty or missing name does not, and
        // "google_pay" never does because its case leaves hasSupport false.
        boolean hasSupport = false;
        if (TextUtils.isEmpty(function)) {
            return false;
        }
        switch (function) {
            case "mi_pay":
                hasSupport = MiuiSettings.Key.isTSMClientInstalled(mContext);
                break;
            case "launch_smarthome":
                hasSupport = MiInputShortcutFeature.supportSmartHome(mContext);
                break;
            case "partial_screen_shot":
                hasSupport = MiInputShortcutFeature.supportPartialScreenShot();
                break;
            case "launch_voice_assistant":
                hasSupport = MiInputShortcutFeature.supportXiaoAi(mContext);
                break;
            case "voice_control":
            case "environment_speech_recognition":
                hasSupport = MiInputShortcutFeature.supportAccessibilityFeature();
                break;
            case "hear_sound":
            case "hear_sound_subtitle":
                // These two functions are offered only when live subtitles are not, so on one
                // device this group and the live subtitles group exclude each other.
                hasSupport = MiInputShortcutFeature.supportAccessibilityFeature()
                        && !MiInputShortcutFeature.supportAccessibilityLiveSubtitles();
                break;
            case "live_subtitles_full_screen":
            case "live_subtitles":
                hasSupport = MiInputShortcutFeature.supportAccessibilityLiveSubtitles();
                break;
            case "dump_log":
                hasSupport = Build.IS_DEVELOPMENT_VERSION;
                break;
            case "au_pay":
                hasSupport = InputFeature.IS_SUPPORT_KDDI;
                break;
            case "google_pay":
                break;
            default:
                hasSupport = true;
                break;
        }
        return hasSupport;
    }

    private boolean currentActionHasSupport(@NonNull String actionName, @Nullable String type,
                                            @Nullable String functionName) {
        // Only the listed actions depend on hardware or build, and any other non-empty name is
        // accepted; type and function matter only for double_click_volume_down.
        if (TextUtils.isEmpty(actionName)) {
            return false;
        }
        switch (actionName) {
            case "double_knock":
            case "knock_vertical_slid":
            case "knock_slide_shape":
            case "knock_long_press_horizontal_slid":
            case "knock_gesture_v":
                return MiInputShortcutFeature.supportKnockFeature(mContext);
            case "fingerprint_double_tap":
                return MiInputShortcutFeature.supportFingerPrintDoubleTap();
            case "back_double_tap":
            case "back_triple_tap":
                return MiInputShortcutFeature.supportBackTapSensorFeature(mContext);
            case "double_click_volume_down":
                // Example: function "launch_camera" with type gesture_shortcut_show_for_function
                // on a device supporting camera street mode gives false, while the same action
                // under any other function or type stays allowed.
                final boolean isLaunchCameraWithDoubleVolumeDown =
                        "launch_camera".equals(functionName)
                                && ATTRIBUTE_TYPE_GESTURE_SHORTCUT_SHOW_FOR_FUNCTION.equals(type);
                // 如果有暗拍的时候 双击音量键手势将没有了及启动相机
                return !(isLaunchCameraWithDoubleVolumeDown &&
                        InputFeature.supportCameraStreetMode());
            // 国际版手势要过滤长按Home键手势
            case "long_press_home_key":
                // Offered only on builds that are not international.
                return !Build.IS_INTERNATIONAL_BUILD;
        }
        return true;
    }

    public Map<String, Map<String, List<String>>> getAllSupportShortcutInfoMap() {
        // Returns the map itself rather than a copy, so callers see the same object that parsing
        // filled.
        return mAllSupportShortcutInfoMap;
    }
}
