/*
 * Static capability checks for input shortcut features, each reporting whether the device or an
 * installed package supports one feature. They probe different sources: a global setting, package
 * lookups, activity resolution, sensor presence, device feature flags, a content provider and app
 * metadata. The package, provider and metadata checks catch lookup failures and report false.
 */
package miui.hardware.input.shortcut;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MiuiSettings;
import android.util.Slog;

import java.util.List;
import java.util.Map;

import miui.util.DeviceLevel;
import miui.util.FeatureParser;

public class MiInputShortcutFeature {
    private static final String TAG = "MiInputShortcutFeature";

    public static boolean supportKnockFeature(Context context) {
        return MiuiSettings.Global.getBoolean(context.getContentResolver(), "support_knock");
    }

    public static boolean supportXiaoAi(Context context) {
        try {
            // Only used to learn whether the package is installed; a NameNotFoundException means
            // it is not, and the method returns false.
            context.getPackageManager().getPackageInfo("com.miui.voiceassist", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Slog.w("SystemSettings", "isXiaoAiExist: noExist");
            return false;
        }
    }

    public static boolean supportAccessibilityFeature() {
        return isPackagesSupportMetaDataFeature("com.miui.accessibility", ActivityThread.currentActivityThread().getSystemContext(), "com.miui.accessibility.adapt_backtap");
    }

    public static boolean supportSmartHome(Context context) {
        // True when the explicit component in the intent resolves to at least one activity.
        return !context.getPackageManager().queryIntentActivities(new Intent().setClassName("com.miui.smarthomeplus", "com.miui.smarthomeplus.UWBEntryActivity"), 0).isEmpty();
    }

    public static boolean supportBackTapSensorFeature(Context context) {
        // True only when the sensor manager has a default sensor of this type.
        return ((SensorManager) context.getSystemService("sensor")).getDefaultSensor(33171045) != null;
    }

    public static boolean supportFingerPrintDoubleTap() {
        return FeatureParser.getBoolean("is_support_fingerprint_tap", false);
    }

    public static boolean supportPartialScreenShot() {
        // The device feature value wins when present. Otherwise the default is true unless the
        // lite version level is 2, so a level-2 device with no entry gets false.
        return FeatureParser.getBoolean("is_support_partial_screenshot", DeviceLevel.getMiuiLiteVersion() != 2);
    }

    public static Map<String, Map<String, List<String>>> getAllSupportShortcutInfoMap() {
        return ShortcutFunctionManager.getInstance().getAllSupportShortcutInfoMap();
    }

    public static boolean supportAccessibilityLiveSubtitles() {
        Uri parse = Uri.parse("content://com.xiaomi.aiasst.vision/pickSoundState");
        Cursor cursor = null;
        try {
            Context systemContext = ActivityThread.currentActivityThread().getSystemContext();
            if (systemContext == null) {
                Slog.d(TAG, "get context fail");
                return false;
            }
            cursor = systemContext.getContentResolver().query(parse, null, null, null, null);
            // Reads the first column of the first row: a positive value gives true, while zero, a
            // negative value or an empty cursor gives false. The finally block closes the cursor
            // on every path.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0) > 0;
            }
            return false;
        } catch (Exception e) {
            Slog.d(TAG, "invoke isSupportAiPickSound error!" + e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static boolean isPackagesSupportMetaDataFeature(String pkgName, Context context, String metaDataFeatureName) {
        try {
            // Any exception, including a missing package, yields false, as does a missing metadata
            // bundle or a missing key.
            Bundle metaData = context.getPackageManager().getApplicationInfo(pkgName, 128).metaData;
            if (metaData == null) {
                return false;
            }
            boolean featureValue = metaData.getBoolean(metaDataFeatureName, false);
            if (featureValue) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
