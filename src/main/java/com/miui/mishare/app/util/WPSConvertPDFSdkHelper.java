/*
 * Checks whether the converter package named by PACKAGE_WPS_LITE is installed at a version that
 * supports PDF conversion, and recognizes office file types by extension.
 * isInstalledAndSupportConvert combines the presence check with the minimum version check;
 * isOfficeFile is a plain set lookup.
 */
package com.miui.mishare.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.Set;

public class WPSConvertPDFSdkHelper {
    public static final String PACKAGE_WPS_LITE = "cn.wps.moffice_eng.xiaomi.lite";
    public static final int SUPPORT_MIN_VERSIONCODE_LITE = 206;
    /**
     * Filled once by the instance initializer of an anonymous HashSet subclass; it covers word
     * processor, presentation and spreadsheet formats.
     */
    private static Set<String> sOfficeFileExtension = new HashSet<String>() {
        {
            add("wps");
            add("wpt");
            add("doc");
            add("dot");
            add("docx");
            add("dotx");
            add("docm");
            add("dotm");
            add("rtf");
            add("ppt");
            add("pptx");
            add("pot");
            add("potx");
            add("dpt");
            add("dps");
            add("xlsx");
            add("xls");
            add("et");
            add("ett");
            add("xltx");
            add("xlt");
            add("xlsm");
            add("xltm");
            add("xlsb");
        }
    };

    /**
     * Any failure, including the package being absent, is reported as not installed rather than
     * thrown.
     */
    public static boolean isInstalled(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("cn.wps.moffice_eng.xiaomi.lite", 0);
            applicationInfo.loadIcon(packageManager);
            return applicationInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isInstalledAndSupportConvert(Context context) {
        return isInstalled(context) && isSupport(context);
    }

    /**
     * Exact, case-sensitive match against lowercase extensions without a dot: "docx" matches,
     * while "DOCX" and ".docx" do not.
     */
    public static boolean isOfficeFile(String extension) {
        return sOfficeFileExtension.contains(extension);
    }

    /**
     * Version code 206 or higher passes, and a missing package prints a stack trace and returns
     * false.
     */
    public static boolean isSupport(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("cn.wps.moffice_eng.xiaomi.lite", 0).versionCode >= SUPPORT_MIN_VERSIONCODE_LITE;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
