/*
 * Points a fixed set of symlinks under /data/system/fonts/theme_webview at the font and font XML
 * files the current settings call for, then restarts WebView processes so they load them.
 * doProcessSymlink chooses the font from FontSettings and MultiLangHelper, then relinks through
 * linkOp, which clears the old target with removeOp and sets permissions with chmodOp. It records
 * the linked font in sLinkedFontFile so unchanged settings skip the work. onAttachApplication runs
 * this in any process, syncFontForWebView only in the theme manager or settings process.
 */
package miui.util.font;

import android.app.ActivityThread;
import android.os.SystemProperties;
import android.system.ErrnoException;
import android.system.Os;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;

import miui.webview.MiuiWebViewManager;

public class SymlinkUtils {
    private static final String TAG = "SymlinkUtils";

    private SymlinkUtils() {}

    /**
     * Missing files are skipped; errno failures are only logged and do not mark the pass as
     * failed.
     */
    private static void chmodOp(File file, int mode) {
        if (!file.exists()) {
            return;
        }
        try {
            file.setWritable(true);
            Os.chmod(file.getPath(), mode);
            file.setWritable(false);
            seLog(TAG, "chmodOp: " + file + " " + mode);
        } catch (ErrnoException e) {
            Log.e(TAG, "chmodOp failed: " + e.getMessage());
        }
    }

    private static void doProcessSymlink() {
        // The class lock serialises passes, so the check of sLinkedFontFile and the link steps
        // cannot interleave between threads.
        synchronized (SymlinkUtils.class) {
            FontSettings.checkMiSansSpecified();
            FontSettings.checkUsingThemeFont();
            String font;
            boolean miproEnabled = false;
            // Priority is theme font, then the head of the multi-language file list, then Roboto;
            // only the second case switches the XML links to the hyper variants.
            if (FontSettings.sIsUsingThemeFont) {
                font = THEME_FONT_FILE;
            } else if (FontSettings.isMiuiFontEnabled()) {
                miproEnabled = true;
                font = MultiLangHelper.getMiproFileList().get(0);
            } else {
                font = ROBOTO_FILE;
            }

            // avoid repeat symlink
            if (!font.equals(sLinkedFontFile)) {
                // Reset per pass so that a failure in any of the three link steps leaves
                // sLinkedFontFile null and the next call retries all of them.
                sLinkFailed = false;
                linkOp(font, LINK_FILE);
                linkOp(miproEnabled ? HYPER_FONTS_XML : MIUI_FONTS_XML, LINK_XML);
                linkOp(miproEnabled ? HYPER_FONTS_XML_FALLBACK : MIUI_FONTS_XML_FALLBACK, LINK_XML_FALLBACK);
                sLinkedFontFile = sLinkFailed ? null : font;
                applyWebView();
            }
        }
    }

    /**
     * Font path linked by the last pass in which every link succeeded; null before the first pass
     * or after a failed one.
     */
    private static volatile String sLinkedFontFile = null;

    /**
     * Set when a link step fails during the current pass. Guarded by the class lock.
     */
    private static boolean sLinkFailed = false;

    private static final String ROBOTO_FILE = "/system/fonts/Roboto-Regular.ttf";
    private static final String THEME_FONT_FILE = "/data/system/theme/fonts/Roboto-Regular.ttf";
    private static final String LINK_FILE = "/data/system/fonts/theme_webview/Roboto-Regular.ttf";

    private static final String LINK_XML = "/data/system/fonts/theme_webview/fonts.xml";
    private static final String MIUI_FONTS_XML = "/system_ext/etc/miui_fonts.xml";
    private static final String LINK_XML_FALLBACK =
            "/data/system/fonts/theme_webview/font_fallback.xml";
    private static final String MIUI_FONTS_XML_FALLBACK =
            "/system_ext/etc/miui_font_fallback.xml";
    private static final String HYPER_FONTS_XML = "/system_ext/etc/hyper_fonts.xml";
    private static final String HYPER_FONTS_XML_FALLBACK =
            "/system_ext/etc/hyper_font_fallback.xml";

    /**
     * Deletes whatever is at toFile first, since createSymbolicLink fails when the link path
     * already exists; the new link at toFile points to fromFile.
     */
    private static void linkOp(String fromFile, String toFile) {
        try {
            removeOp(toFile);
            Files.createSymbolicLink(
                    FileSystems.getDefault().getPath(toFile),
                    FileSystems.getDefault().getPath(fromFile));
            chmodOp(new File(toFile), 0644);
            seLog(TAG, "linkOp: " + toFile + "->" + fromFile);
        } catch (IOException e) {
            Log.e(TAG, "linkOp failed, " + e.getMessage());
            sLinkFailed = true;
        }
    }

    /**
     * No process filter here, unlike syncFontForWebView.
     */
    public static void onAttachApplication() {
        long t0 = System.currentTimeMillis();
        doProcessSymlink();
        long t1 = System.currentTimeMillis();
        Log.d(TAG, "attachApplication file op go pass: " + (t1 - t0) + " ms");
    }

    private static boolean isTargetProcess() {
        String curAppPackageName = ActivityThread.currentPackageName();
        Log.d(TAG, "current process name: " + curAppPackageName);
        return "com.android.thememanager".equals(curAppPackageName)
                || "com.android.settings".equals(curAppPackageName);
    }

    private static void removeOp(String path) {
        rmFile(path);
        seLog(TAG, "removeOp: " + path);
    }

    /**
     * Ignores null or empty paths; directories are emptied depth first and then removed, and the
     * results of delete are not checked.
     */
    private static void rmFile(String path) {
        if (path == null || path.length() < 1) {
            return;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length < 1) {
                file.delete();
                return;
            }
            for (File sonFile : files) {
                rmFile(sonFile.getPath());
            }
            file.delete();
        } else {
            file.delete();
        }
    }

    private static final String LOG_TOKEN = "persist.miui.webview.font_debug";

    /**
     * Logs the message only when the system property reads true; otherwise it logs a fixed
     * placeholder line.
     */
    private static void seLog(String tag, String msg) {
        String ret = SystemProperties.get(LOG_TOKEN);
        if (ret.equals("true")) {
            Log.d(tag, msg);
        } else {
            Log.d(tag, "log token not setted!");
        }
    }

    /**
     * Restarts WebView processes here even when doProcessSymlink found nothing to change.
     */
    public static void syncFontForWebView() {
        if (!isTargetProcess()) {
            return;
        }
        long t0 = System.currentTimeMillis();
        doProcessSymlink();
        applyWebView();
        long t1 = System.currentTimeMillis();
        Log.d(TAG, "file op go pass: " + (t1 - t0) + " ms");
    }

    private static void applyWebView() {
        MiuiWebViewManager.getInstance().restartWebViewProcesses();
    }
}
