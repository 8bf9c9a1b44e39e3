/*
 * Checks package names against a persistence allow list and reports the sizes of compiled dex
 * artifacts next to an APK. checkEnablePackagePersistent clears FLAG_PERSISTENT from vendor-named
 * packages that the static initializer did not list. getDexFileSize splits an APK path into its
 * directory and base name with getCodePath and getPkgName. It then picks the oat/arm64 folder, or
 * oat/arm if that is absent, and passes it to getOdexFileSize to build a size summary.
 * isWcgWhiteList does exact matching against its own array.
 */
package android.content.pm;

import android.text.TextUtils;
import android.util.Slog;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import miui.os.Build;
import miui.os.UserHandleEx;

public class PackageParserImpl implements PackageParserStub {
    private static final String MIUI = "miui";
    private static final boolean IS_DEBUG_ON = true;
    private static final String XIAOMI = "xiaomi";
    /**
     * Filled only once, in the static initializer when the class loads, so its contents depend on
     * the build type and user id seen at that moment.
     */
    private static List<String> sMiuiPersistentEnableList = new ArrayList<>();
    private static final String TAG = "PackageParserImpl";
    private static String[] sDexFileSuffixes;

    static {
        sDexFileSuffixes = new String[]{
                ".art",
                ".odex",
                ".vdex"
        };
        sMiuiPersistentEnableList.add("com.miui.rom");
        sMiuiPersistentEnableList.add("com.miui.daemon");
        sMiuiPersistentEnableList.add("com.miui.voicetrigger");
        sMiuiPersistentEnableList.add("com.miui.face");
        sMiuiPersistentEnableList.add("com.xiaomi.mircs");
        sMiuiPersistentEnableList.add("com.xiaomi.xmsf");
        sMiuiPersistentEnableList.add("com.xiaomi.finddevice");
        if (!Build.IS_INTERNATIONAL_BUILD) {
            sMiuiPersistentEnableList.add("com.miui.contentcatcher");
        }
        // The two packages below are allowed only when the loading process runs as user id 110.
        if (UserHandleEx.myUserId() == 110) {
            sMiuiPersistentEnableList.add("com.android.nfc");
            sMiuiPersistentEnableList.add("com.goodix.fingerprint");
        }
    }

    /**
     * The vendor check lowercases the name but the allow-list lookup is exact. So
     * "com.xiaomi.xmsf" keeps its flag, "com.xiaomi.other" loses it, and names without "miui" or
     * "xiaomi" are never changed. An empty or null name returns early.
     */
    void checkEnablePackagePersistent(ApplicationInfo info) {
        String packageName = info.packageName;
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (packageName.toLowerCase().contains(MIUI)
                || packageName.toLowerCase().contains(XIAOMI)) {
            if (!sMiuiPersistentEnableList.contains(packageName)) {
                Slog.w(TAG, "Permission Denied, Skip package: " + packageName + " to be persistent!");
                info.flags &= ~ApplicationInfo.FLAG_PERSISTENT;
            }
        }
    }

    /**
     * lastSlash must be non-negative; -1 makes substring throw.
     */
    String getCodePath(String path, int lastSlash) {
        return path.substring(0, lastSlash);
    }

    // Reports the sizes of the package's compiled dex files
    public String getDexFileSize(String path) {
        String fileMessage = null;
        // For "/data/app/foo/base.apk" this probes "/data/app/foo/oat/arm64/base.art", ".odex" and
        // ".vdex". The result is null when neither oat folder exists.
        int lastSlash = path.lastIndexOf('/');
        String prefixPath = getCodePath(path, lastSlash);
        String pkgName = getPkgName(path, lastSlash);
        String oatPath = prefixPath + "/oat/arm64/";
        boolean oatDirExist = new File(oatPath).exists();
        if (oatDirExist) {
            fileMessage = getOdexFileSize(oatPath, pkgName);
        } else {
            oatPath = prefixPath + "/oat/arm/";
            oatDirExist = new File(oatPath).exists();
            if (oatDirExist) {
                fileMessage = getOdexFileSize(oatPath, pkgName);
            }
        }
        return fileMessage;
    }

    /**
     * path must end with '/' because names are joined directly. Missing files are skipped, and
     * sizes are rounded down to whole kilobytes, so a 1500-byte file gives "base.odex: 1Kb ".
     */
    public String getOdexFileSize(String path, String pkgName) {
        StringBuilder message = new StringBuilder();
        for (int i = 0; i < sDexFileSuffixes.length; i++) {
            File file = new File(path + pkgName + sDexFileSuffixes[i]);
            boolean exists;
            RandomAccessFile randomAccessFile = null;
            exists = file.exists();
            if (exists) {
                String key = pkgName + sDexFileSuffixes[i];
                message.append(key).append(": ");
                try {
                    // read file size
                    randomAccessFile = new RandomAccessFile(file, "r");
                    long fileLength = randomAccessFile.length();
                    fileLength = fileLength / 1024;
                    message.append(fileLength).append("Kb ");
                } catch (Exception e) {
                    // The key was already appended, so a failed read leaves the name in the
                    // message with no size.
                    Slog.e(TAG, "IO error happens  " + key + "at " + path);
                } finally {
                    try {
                        if (randomAccessFile != null) {
                            randomAccessFile.close();
                        }
                    } catch (Exception e) {
                        Slog.e(TAG, "IO error happens in close randomAccessFile");
                    }
                }
            }
        }
        if (IS_DEBUG_ON) {
            Slog.d(TAG, "dump dex file,file message: " + message);
        }
        return (message.toString() == null) ? "no data" : message.toString();
    }

    /**
     * Keeps the text before the first ".apk", so "base.apk" gives "base". A name without ".apk"
     * makes indexOf return -1 and substring throw.
     */
    String getPkgName(String path, int lastSlash) {
        String fileName = path.substring(lastSlash + 1);
        int index = fileName.indexOf(".apk");
        return fileName.substring(0, index);
    }

    private static String[] WCG_WHITE_LIST = {};

    @Override
    public boolean isWcgWhiteList(String packageName) {
        for (String white_pkg : WCG_WHITE_LIST) {
            if (white_pkg.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
