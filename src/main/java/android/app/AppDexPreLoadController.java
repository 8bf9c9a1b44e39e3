/*
 * Keeps the dex loading parameters reported by listed apps, keyed by package name, and persists
 * them to app_dexloading_params.xml in the data system directory. init must run first: it fixes
 * the file location and loads stored entries into the map. uploadDexLoadingParams replaces an
 * entry only when the reported values differ, then schedules a background write that rewrites the
 * whole map through an AtomicFile. getDexLoadingParam serves lookups from memory, and the property
 * checks decide whether preloading is enabled or logged.
 */
package android.app;

import android.content.pm.SharedLibraryInfo;
import android.os.Environment;
import android.os.FileUtils;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.AtomicFile;
import android.util.Pair;
import android.util.Slog;
import android.util.Xml;

import com.android.internal.os.BackgroundThread;
import com.android.modules.utils.TypedXmlPullParser;
import com.android.modules.utils.TypedXmlSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import libcore.io.IoUtils;

import org.xmlpull.v1.XmlPullParser;

public class AppDexPreLoadController implements AppDexPreLoadControllerStub {
    private static final String TAG = "AppDexPreLoadControllerStub";
    /**
     * Keyed by package name, which is stored as process-name. A ConcurrentHashMap lets the
     * background writer iterate while uploads add entries, without
     * ConcurrentModificationException.
     */
    private final Map<String, AppDexLoadingParam> mAppDexLoadingParams = new ConcurrentHashMap<>();
    /**
     * Starts as the shared static default list. Both uploads and isTopApp check membership in it.
     */
    private List<String> mCoreAppsPackageNameList = DEFAULT_APP_LIST;
    private File mDexLoadingParamsFile;
    private File mSystemDir;
    /**
     * Runs on the background thread. It reads the map when it runs, so it picks up every change
     * made before then.
     */
    private Runnable mWriteAppDexLoadingParams = new Runnable() {
        @Override
        public void run() {
            // Each entry becomes one app-dex-loading-param under a single root. finishWrite
            // replaces the old file only after the whole document has been written.
            AtomicFile file = new AtomicFile(mDexLoadingParamsFile);
            FileOutputStream stream = null;
            try {
                stream = file.startWrite();
                TypedXmlSerializer serializer = Xml.resolveSerializer(stream);
                serializer.startDocument(null, true);
                serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
                serializer.startTag(null, "app-dexpreload-params");
                for (Map.Entry<String, AppDexLoadingParam> entry : mAppDexLoadingParams.entrySet()) {
                    AppDexParamsXmlUtils.writeToXml(serializer, entry.getKey(), entry.getValue());
                }
                serializer.endTag(null, "app-dexpreload-params");
                serializer.endDocument();
                file.finishWrite(stream);
                // rw-rw----
                FileUtils.setPermissions(mDexLoadingParamsFile.toString(), 0660, -1, -1);
            } catch (Exception e) {
                // failWrite drops the partial output, so the previously committed file stays in
                // place.
                Slog.wtf(TAG, "Unable to write app dexpreload params, current changes will be lost at reboot", e);
                if (stream != null) {
                    file.failWrite(stream);
                }
            }
        }
    };

    /**
     * Loads every stored entry into the map. It is called from init, before any upload can trigger
     * a write.
     */
    private void readAppDexLoadingParams() {
        if (!this.mDexLoadingParamsFile.exists()) {
            Slog.v(TAG, "app dex load params file doesn't exist, skip reading");
            return;
        }
        AtomicFile atomicFile = new AtomicFile(this.mDexLoadingParamsFile);
        FileInputStream stream = null;
        try {
            stream = atomicFile.openRead();
            TypedXmlPullParser parser = Xml.resolvePullParser(stream);
            int type;
            while (true) {
                // Skips to the first start tag, the root; its name is not checked.
                type = parser.next();
                if (type == XmlPullParser.START_TAG || type == XmlPullParser.END_DOCUMENT) {
                    break;
                }
            }
            // An empty or tagless file leaves the map unchanged.
            if (type != XmlPullParser.START_TAG) {
                Slog.wtf(TAG, "No start tag found in app dexpreload params");
                return;
            }
            // Depth of the root: the loop visits its children and stops at the root's end tag.
            int outerDepth = parser.getDepth();
            while (true) {
                int eventType = parser.next();
                if (eventType == XmlPullParser.END_DOCUMENT || (eventType == XmlPullParser.END_TAG && parser.getDepth() <= outerDepth)) {
                    break;
                } else if (eventType != XmlPullParser.END_TAG && eventType != XmlPullParser.TEXT) {
                    String tagName = parser.getName();
                    if (tagName.equals("app-dex-loading-param")) {
                        // readFromXml leaves the parser on this entry's end tag, so the next event
                        // is the following sibling.
                        Pair<String, AppDexLoadingParam> appDexLoadingParamPair = AppDexParamsXmlUtils.readFromXml(parser);
                        // A later entry with the same process-name overwrites an earlier one. A
                        // missing process-name gives a null key, which ConcurrentHashMap rejects
                        // with an exception that ends the read.
                        this.mAppDexLoadingParams.put(appDexLoadingParamPair.first, appDexLoadingParamPair.second);
                    }
                }
            }
        } catch (Exception ex) {
            // A failure stops reading, and entries already put stay in the map.
            Slog.wtf(TAG, "Error reading app_dexloading_params.xml", ex);
        } finally {
            if (stream != null) {
                IoUtils.closeQuietly(stream);
            }
        }
    }

    private void writeAppDexLoadingParamsAsync() {
        // Collapses repeated requests into one: a write still queued will read the latest map
        // anyway. Once a write has started, it is no longer queued, so a new one is posted.
        if (!BackgroundThread.getHandler().hasCallbacks(this.mWriteAppDexLoadingParams)) {
            BackgroundThread.getHandler().post(this.mWriteAppDexLoadingParams);
        }
    }

    public AppDexLoadingParam getDexLoadingParam(String processName) {
        return this.mAppDexLoadingParams.get(processName);
    }

    /**
     * Must run before any upload, because the write runnable uses mDexLoadingParamsFile.
     */
    public void init() {
        File dataDir = Environment.getDataDirectory();
        this.mSystemDir = new File(dataDir, "system");
        if (!this.mSystemDir.exists()) {
            this.mSystemDir.mkdirs();
            // rwxrwxr-x
            FileUtils.setPermissions(this.mSystemDir.toString(), 0775, -1, -1);
        }
        this.mDexLoadingParamsFile = new File(this.mSystemDir, "app_dexloading_params.xml");
        readAppDexLoadingParams();
    }

    public boolean isDexPreloadDebuggable() {
        return SystemProperties.getBoolean("persist.sys.dex_preload_debuggable", false);
    }

    public boolean isDexPreloadEnabled() {
        // Both properties must be true. The feature property defaults to false, so preloading is
        // off unless it is set.
        return SystemProperties.getBoolean("persist.sys.app_dexfile_preload_cloud_control.enable", true) && SystemProperties.getBoolean("persist.sys.app_dexfile_preload.enable", false);
    }

    /**
     * Membership test only, against the current package list.
     */
    public boolean isTopApp(String processName) {
        return this.mCoreAppsPackageNameList.contains(processName);
    }

    public void uploadDexLoadingParams(List<SharedLibraryInfo> sharedLibraryInfos, String zip, int targetSdkVersion, boolean isBundledApp, String librarySearchPath, String libraryPermittedPath, String packageName) {
        // Packages outside the list are ignored, and so is null, which the list does not contain.
        if (!this.mCoreAppsPackageNameList.contains(packageName)) {
            return;
        }
        if (isDexPreloadDebuggable()) {
            Slog.i(TAG, "[DexPreload] Got the dex loading params from process : " + packageName + " and sharedLibraryInfos : " + sharedLibraryInfos);
        }
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // A write is scheduled only for a new package or changed values, compared through
        // AppDexLoadingParam's six-argument equals, so identical repeat uploads do not touch the
        // file.
        if (!this.mAppDexLoadingParams.containsKey(packageName) || !this.mAppDexLoadingParams.get(packageName).equals(zip, targetSdkVersion, isBundledApp, sharedLibraryInfos, librarySearchPath, libraryPermittedPath)) {
            this.mAppDexLoadingParams.put(packageName, new AppDexLoadingParam(zip, targetSdkVersion, isBundledApp, sharedLibraryInfos, librarySearchPath, libraryPermittedPath));
            writeAppDexLoadingParamsAsync();
        }
    }

    /**
     * Mutable static list shared by every instance as its initial package set.
     */
    private static List<String> DEFAULT_APP_LIST = new ArrayList<>(Arrays.asList("com.ss.android.ugc.aweme", "com.sina.weibo", "com.ss.android.article.news", "com.taobao.taobao", "com.ss.android.article.video", "com.autonavi.minimap", "com.tencent.mm", "tv.danmaku.bili", "com.kuaishou.nebula", "com.baidu.searchbox", "com.ss.android.ugc.aweme.lite", "com.tencent.qqlive", "com.ss.android.article.lite", "com.xunmeng.pinduoduo", "com.UCMobile", "com.dragon.read", "com.qiyi.video", "com.eg.android.AlipayGphone", "com.tencent.mtt", "com.kmxs.reader", "com.baidu.tieba", "com.tencent.news", "com.alibaba.android.rimet", "com.zhihu.android", "com.tencent.mobileqq", "com.xingin.xhs", "com.duowan.kiwi", "com.quark.browser", "air.tv.douyu.android", "com.android.contacts", "com.android.deskclock", "com.happyelements.AndroidAnimal", "com.jingdong.app.mall", "com.miHoYo.Yuanshen", "com.netease.cloudmusic", "com.sankuai.meituan", "com.sup.android.superb", "com.xs.fm", "com.taobao.idlefish", "com.tencent.jkchess", "com.youku.phone", "com.tencent.qqmusic", "com.tencent.weread", "com.smile.gifmaker"));
}
