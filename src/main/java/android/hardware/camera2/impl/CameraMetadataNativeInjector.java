/*
 * Loads per-package camera rules from feature configuration once, at class load, and only if a
 * feature flag or system property turns them on. Callers use the rules to append extra stream
 * configurations, to drop configurations above a size limit, or to look up an ISO range or sensor
 * size. The static initializer first picks the command-list key, then parses each configured
 * string into MiResInfo entries held in sAllMiResInfo. Every public lookup then selects entries
 * from that list by camera id, package-name prefix and rule type through filterMiResInfo. After
 * the static block, the shown code only reads the list.
 */
package android.hardware.camera2.impl;

import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.os.SystemProperties;
import android.util.Log;
import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import miui.util.FeatureParser;

public class CameraMetadataNativeInjector {
    private static final String TAG = "CameraMetadataNativeInjector";

    private static final String KEY_CUSTOM_CAMERA_RESOLUTION_ENABLED = "camera_adjust_picture_size_enabled";
    /**
     * Not final because cmdListChange may switch it to the "_pro" key before the static
     * initializer reads the list.
     */
    private static String KEY_CMD_LIST = "camera_adjust_picture_size_cmd_list";

    /**
     * Fixed at class load. When false, sAllMiResInfo stays empty, so add and limit return false
     * and the ISO and sensor-size lookups return null.
     */
    private static final boolean sIsCustomStreamConfigurationEnabled;
    private static final List<MiResInfo> sAllMiResInfo = new ArrayList<>();

    static {
        // Either source enables the rules, and each defaults to false when unset.
        sIsCustomStreamConfigurationEnabled =
                FeatureParser.getBoolean(KEY_CUSTOM_CAMERA_RESOLUTION_ENABLED, false) ||
                        SystemProperties.getBoolean("persist.vendor.camera.picturesize.limit.enable", false);
        if (sIsCustomStreamConfigurationEnabled) {
            // Must run before the list is read below, because it can change which key is read.
            cmdListChange();
            String[] resolution = FeatureParser.getStringArray(KEY_CMD_LIST);
            // A missing key gives null and leaves the rule list empty.
            if (resolution != null) {
                for (String s : resolution) {
                    sAllMiResInfo.addAll(parseMiResInfo(s));
                }
            }
        }
    }

    /**
     * Only when ro.boot.camera.config is exactly "0" does it try the "_pro" list key, and it falls
     * back to the base key if that key has no array. Any other value, including an empty one,
     * keeps the base key.
     */
    private static void cmdListChange() {
        String cameraConfig = SystemProperties.get("ro.boot.camera.config");
        if (("0").equals(cameraConfig)) {
            KEY_CMD_LIST = "camera_adjust_picture_size_cmd_list_pro";
            String[] resolution = FeatureParser.getStringArray(KEY_CMD_LIST);
            if (resolution == null) {
                KEY_CMD_LIST = "camera_adjust_picture_size_cmd_list";
            }
        }
    }

    public static boolean isCustomCameraResolutionEnabled() {
        return sIsCustomStreamConfigurationEnabled;
    }

    /**
     * One parsed rule. For "iso" rules, width and height hold the lower and upper ISO bounds, as
     * getLimitedSensorIso reads them. format and isInput are parsed only for "add" rules and are 0
     * and false otherwise.
     */
    static class MiResInfo {
        public static final String MI_RES_INFO_TYPE_ADD = "add";
        public static final String MI_RES_INFO_TYPE_LIMIT = "limit";
        public static final String MI_RES_INFO_TYPE_ISO = "iso";
        public static final String MI_RES_INFO_TYPE_SSIZE = "ssize";

        public String packageName;
        public String cameraId;
        public String type;
        /**
         * A 0x0 default, so an instance built with the no-argument constructor still has a
         * non-null size.
         */
        public Size size = new Size(0, 0);
        public int format;
        public boolean isInput;

        public MiResInfo(String packageName, String cameraId, String type, int width, int height, int format, boolean isInput) {
            this.packageName = packageName;
            this.cameraId = cameraId;
            this.type = type;
            this.size = new Size(width, height);
            this.format = format;
            this.isInput = isInput;
        }

        public MiResInfo() {
        }

        @Override
        public String toString() {
            return "MiResInfo{" +
                    "packageName='" + packageName + '\'' +
                    ", cameraId='" + cameraId + '\'' +
                    ", size=" + size +
                    ", type='" + type + '\'' +
                    ", format=" + format +
                    ", isInput=" + isInput +
                    '}';
        }
    }

    /**
     * Appends one configuration. Output streams also get a minimum frame duration of 50,000,000 ns
     * and a stall duration of 33,333,333 ns, while input streams get only the configuration entry.
     * Always returns true.
     */
    private static boolean addMiResolution(MiResInfo miResInfo,
                                           List<StreamConfiguration> streamConfigurationList,
                                           List<StreamConfigurationDuration> minFrameDurationList,
                                           List<StreamConfigurationDuration> stallDurationList) {
        Log.d(TAG, String.format(Locale.ENGLISH, "addMiResolution: size = %dx%d, format = 0x%x, isInput = %b",
                miResInfo.size.getWidth(),
                miResInfo.size.getHeight(),
                miResInfo.format,
                miResInfo.isInput));
        streamConfigurationList.add(new StreamConfiguration(
                miResInfo.format,
                miResInfo.size.getWidth(),
                miResInfo.size.getHeight(),
                miResInfo.isInput));
        if (!miResInfo.isInput) {
            // 20 fps
            minFrameDurationList.add(new StreamConfigurationDuration(miResInfo.format, miResInfo.size.getWidth(), miResInfo.size.getHeight(), 50_000_000L));
            // 30 fps
            stallDurationList.add(new StreamConfigurationDuration(miResInfo.format, miResInfo.size.getWidth(), miResInfo.size.getHeight(), 33_333_333L));
        }
        return true;
    }

    /**
     * Applies every matching "add" rule in configuration order, appending to the caller's lists
     * without checking for duplicates. Returns false only when no rule matches.
     */
    public static boolean addMiResolution(String packageName, String cameraId,
                                          List<StreamConfiguration> streamConfigurationList,
                                          List<StreamConfigurationDuration> minFrameDurationList,
                                          List<StreamConfigurationDuration> stallDurationList) {
        List<MiResInfo> miResInfo = filterMiResInfo(packageName, cameraId, MiResInfo.MI_RES_INFO_TYPE_ADD);
        boolean isChanged = false;
        for (final MiResInfo info : miResInfo) {
            // The |= keeps the result true once any rule has been added.
            isChanged |= addMiResolution(info, streamConfigurationList, minFrameDurationList, stallDurationList);
        }
        return isChanged;
    }

    /**
     * Removes from all three lists each entry whose width or height exceeds the limit. With a
     * 4000x3000 limit, 4032x3024 is removed, 4000x2250 is kept, and an exact 4000x3000 is kept. A
     * null limit changes nothing and returns false.
     */
    private static boolean limitMiResolution(MiResInfo miResInfo,
                                             List<StreamConfiguration> streamConfigurationList,
                                             List<StreamConfigurationDuration> minFrameDurationList,
                                             List<StreamConfigurationDuration> stallDurationList) {
        if (miResInfo == null) return false;
        Log.d(TAG, "limitMiResolution: limitedSize = " + miResInfo.size);

        boolean isChanged = false;
        for (Iterator<StreamConfiguration> iterator = streamConfigurationList.iterator();
             iterator.hasNext(); ) {
            final StreamConfiguration streamConfiguration = iterator.next();
            if (streamConfiguration.getWidth() > miResInfo.size.getWidth() ||
                    streamConfiguration.getHeight() > miResInfo.size.getHeight()) {
                // Iterator.remove lets entries be dropped during iteration without a
                // ConcurrentModificationException. The caller's lists must support removal.
                iterator.remove();
                isChanged = true;
            }
        }
        for (Iterator<StreamConfigurationDuration> iterator = minFrameDurationList.iterator();
             iterator.hasNext(); ) {
            final StreamConfigurationDuration minFrameDuration = iterator.next();
            if (minFrameDuration.getWidth() > miResInfo.size.getWidth() ||
                    minFrameDuration.getHeight() > miResInfo.size.getHeight()) {
                iterator.remove();
                isChanged = true;
            }
        }
        for (Iterator<StreamConfigurationDuration> iterator = stallDurationList.iterator();
             iterator.hasNext(); ) {
            final StreamConfigurationDuration stallDuration = iterator.next();
            if (stallDuration.getWidth() > miResInfo.size.getWidth() ||
                    stallDuration.getHeight() > miResInfo.size.getHeight()) {
                iterator.remove();
                isChanged = true;
            }
        }
        return isChanged;
    }

    /**
     * When several "limit" rules match, only the one with the smallest width-times-height is
     * applied. For example, 3264x2448 (7,990,272) wins over 4000x3000 (12,000,000). Because the
     * comparison is strict, the earlier entry wins a tie.
     */
    public static boolean limitMiResolution(String packageName, String cameraId,
                                            List<StreamConfiguration> streamConfigurationList,
                                            List<StreamConfigurationDuration> minFrameDurationList,
                                            List<StreamConfigurationDuration> stallDurationList) {
        List<MiResInfo> miResInfo = filterMiResInfo(packageName, cameraId, MiResInfo.MI_RES_INFO_TYPE_LIMIT);
        MiResInfo miResInfoLimit = null;
        // keep the entry with the smallest area
        for (final MiResInfo info : miResInfo) {
            if (info == null) continue;
            if (miResInfoLimit == null || miResInfoLimit.size.getWidth() * miResInfoLimit.size.getHeight() >
                    info.size.getWidth() * info.size.getHeight()) {
                miResInfoLimit = info;
            }
        }
        return limitMiResolution(miResInfoLimit, streamConfigurationList, minFrameDurationList, stallDurationList);
    }

    /**
     * Uses only the first matching "iso" rule: width becomes the lower bound and height the upper.
     * For example, "0,iso,100,3200" gives [100, 3200]. Range.create rejects a lower bound above
     * the upper one with IllegalArgumentException. Returns null when no rule matches.
     */
    public static Range<Integer> getLimitedSensorIso(String packageName, String cameraId) {
        List<MiResInfo> miResInfo = filterMiResInfo(packageName, cameraId, MiResInfo.MI_RES_INFO_TYPE_ISO);
        if (miResInfo.size() > 0) {
            Size size = miResInfo.get(0).size;
            Log.d(TAG, "package: " + packageName + ", sensor iso: " + size);
            return Range.create(size.getWidth(), size.getHeight());
        }
        return null;
    }

    /**
     * Returns the first matching "ssize" rule's size and ignores later matches. Returns null when
     * none match.
     */
    public static Size getLimitedSensorSize(String packageName, String cameraId) {
        List<MiResInfo> miResInfo = filterMiResInfo(packageName, cameraId, MiResInfo.MI_RES_INFO_TYPE_SSIZE);
        if (miResInfo.size() > 0) {
            Size size = miResInfo.get(0).size;
            Log.d(TAG, "package: " + packageName + ", sensor size: " + size);
            return size;
        }
        return null;
    }

    // Format: "pkg1;pkg2:entry1;entry2", every entry applied to every package
    private static List<MiResInfo> parseMiResInfo(String miResInfoString) {
        // A null or malformed string yields an empty list rather than an exception, so one bad
        // string does not stop the others in the static initializer.
        List<MiResInfo> retMiResInfos = new ArrayList<>();
        if (miResInfoString == null) {
            Log.e(TAG, "parseMiResInfo: null stream configuration");
            return retMiResInfos;
        }
        // Exactly one colon is required, so "a:b:c" is rejected. Because split drops trailing
        // empty strings, "pkg:" gives one part and is rejected too.
        final String[] miResInfoArray = miResInfoString.split(":");
        if (miResInfoArray.length != 2) {
            Log.e(TAG, "parseMiResInfo: invalid stream configuration: " + miResInfoString);
            return retMiResInfos;
        }
        final String[] packageArray = miResInfoArray[0].split(";");
        final String[] miResInfoSubStringArray = miResInfoArray[1].split(";");
        for (String packageName : packageArray) {
            packageName = packageName.trim();
            // Blank package names, as in "pkg1;;pkg2", are skipped rather than matching every
            // package by prefix.
            if (packageName.length() < 1) continue;
            for (String miResInfoSubString : miResInfoSubStringArray) {
                // Each invalid entry is dropped on its own while valid siblings are kept.
                MiResInfo miResInfo = buildMiResInfo(packageName, miResInfoSubString);
                if (miResInfo != null) {
                    retMiResInfos.add(miResInfo);
                }
            }
        }
        return retMiResInfos;
    }

    // Entry format: "cameraId,type,width,height" plus ",format,isInput" for the add type
    private static MiResInfo buildMiResInfo(String packageName, String miResInfoString) {
        // Entries with fewer than four fields are rejected. Non-"add" entries may carry extra
        // fields, which are ignored.
        final String[] miResInfoArray = miResInfoString.split(",");
        if (miResInfoArray.length < 4) {
            Log.e(TAG, "buildMiResInfo: illegal stream configuration: " + miResInfoString);
            return null;
        }
        String type = miResInfoArray[1].trim();
        // The type is matched case-insensitively here and in filterMiResInfo, and it is stored as
        // written.
        boolean isAdd = MiResInfo.MI_RES_INFO_TYPE_ADD.equalsIgnoreCase(type);
        // An "add" entry needs exactly six fields, for example "0,add,1920,1080,<format>,false".
        if (isAdd && miResInfoArray.length != 6) {
            Log.e(TAG, "buildMiResInfo: illegal add type stream configuration: " + miResInfoString);
            return null;
        }
        int width, height, format = 0;
        boolean isInput = false;
        try {
            width = Integer.parseInt(miResInfoArray[2].trim());
            height = Integer.parseInt(miResInfoArray[3].trim());
            if (isAdd) {
                format = Integer.parseInt(miResInfoArray[4].trim());
                // Boolean.parseBoolean returns true only for "true", ignoring case; any other text
                // gives false instead of an error.
                isInput = Boolean.parseBoolean(miResInfoArray[5].trim());
            }
        } catch (NumberFormatException e) {
            Log.e(TAG, "buildMiResInfo: illegal stream configuration: " + miResInfoString);
            return null;
        }
        String cameraId = miResInfoArray[0].trim();
        return new MiResInfo(packageName, cameraId, type, width, height, format, isInput);
    }

    /**
     * A rule matches when the camera id is equal, the caller's package name starts with the rule's
     * package, and the type matches ignoring case. A rule for "com.example" therefore also matches
     * "com.example.app". A null argument matches nothing. Results keep configuration order, which
     * decides the "first" rule for the ISO and sensor-size lookups and the tie-break in
     * limitMiResolution.
     */
    private static List<MiResInfo> filterMiResInfo(String packageName, String cameraId, String type) {
        List<MiResInfo> filterMatch = new ArrayList<>();
        for (MiResInfo miResInfo : sAllMiResInfo) {
            if (cameraId != null && cameraId.equals(miResInfo.cameraId) &&
                    packageName != null && packageName.startsWith(miResInfo.packageName) &&
                    type != null && type.equalsIgnoreCase(miResInfo.type)) {
                filterMatch.add(miResInfo);
            }
        }
        return filterMatch;
    }
}
