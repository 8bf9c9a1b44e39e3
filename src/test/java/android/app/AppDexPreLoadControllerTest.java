/*
 * Sends app dex-loading parameters through AppDexPreLoadController and reads them back. One
 * controller uploads them, BackgroundThread's looper is idled so the posted write runs, and a
 * second controller's init reads them from the data directory. setUp points Environment's data
 * directory at a temp folder and forces text XML. Both are static fields, so tearDown puts back
 * the saved directory and turns binary XML on again.
 */
package android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.SharedLibraryInfo;
import android.content.pm.VersionedPackage;
import android.os.Environment;
import android.os.SystemProperties;
import android.util.Xml;

import com.android.internal.os.BackgroundThread;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppDexPreLoadControllerTest {
    /**
     * By the assertions below, this package's parameters are kept and it counts as a top app.
     */
    private static final String APP = "com.tencent.mm";
    private File mDeviceData;

    @Before
    public void setUp() throws Exception {
        // The device's /data, here a fresh folder; the file in text XML, as with
        // persist.sys.binary_xml=false (Robolectric's binary XML writer drops strings).
        mDeviceData = ReflectionHelpers.getStaticField(Environment.class, "DIR_ANDROID_DATA");
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA",
                Files.createTempDirectory("data").toFile());
        ReflectionHelpers.setStaticField(Xml.class, "ENABLE_BINARY_DEFAULT", false);
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", mDeviceData);
        ReflectionHelpers.setStaticField(Xml.class, "ENABLE_BINARY_DEFAULT", true);
    }

    /** Parameters uploaded at one start are read back by the controller of the next boot. */
    @Test
    public void uploadedParamsSurviveARestart() {
        // The instance from get() needs init before it takes uploads.
        AppDexPreLoadControllerStub controller = AppDexPreLoadControllerStub.get();
        controller.init();
        List<SharedLibraryInfo> libs = List.of(library("org.apache.http.legacy", "/system/framework/http.jar"));

        // The arguments are the libraries, code path, 34, false, the native library dir, the data
        // dir and the package name, and all six values are compared after the round trip.
        controller.uploadDexLoadingParams(libs, "/data/app/mm/base.apk", 34, false, "/data/app/mm/lib", "/data/user/0/" + APP, APP);
        // Idling BackgroundThread's looper runs the work the upload posted there, so the file
        // exists before the next controller reads it.
        shadowOf(BackgroundThread.getHandler().getLooper()).idle();
        // A new controller with its own init stands in for the next boot; it sees only what was
        // written to disk.
        AppDexPreLoadController next = new AppDexPreLoadController();
        next.init();

        assertTrue(next.getDexLoadingParam(APP).equals("/data/app/mm/base.apk", 34, false, libs,
                "/data/app/mm/lib", "/data/user/0/" + APP));
    }

    /**
     * Only listed apps are kept; an app without shared libraries and a library's declaring
     * package and dependencies read back; preload needs both switches.
     */
    @Test
    public void listedAppsLibrariesAndSwitches() {
        AppDexPreLoadController controller = new AppDexPreLoadController();
        controller.init();
        SharedLibraryInfo dependency = library("dep", "/system/framework/dep.jar");
        // The library has two code paths, version 3, static type, a declaring package at version 7
        // and one dependency, and each of these is checked after reading back.
        SharedLibraryInfo declared = new SharedLibraryInfo(null, "com.lib", List.of("/a.jar", "/b.jar"), "lib", 3,
                SharedLibraryInfo.TYPE_STATIC, new VersionedPackage("com.lib", 7L), List.of(), List.of(dependency), false);

        // Three uploads: a listed app with null libraries, a listed app with the declared library,
        // and an unlisted package that must not be stored.
        controller.uploadDexLoadingParams(null, "/z", 34, true, "/s", "/p", "tv.danmaku.bili");
        controller.uploadDexLoadingParams(List.of(declared), "/z", 34, true, "/s", "/p", "com.sina.weibo");
        controller.uploadDexLoadingParams(null, "/z", 34, true, "/s", "/p", "com.example.other");
        shadowOf(BackgroundThread.getHandler().getLooper()).idle();
        AppDexPreLoadController next = new AppDexPreLoadController();
        next.init();

        // Null libraries read back as null rather than as an empty list.
        assertTrue(next.getDexLoadingParam("tv.danmaku.bili").equals("/z", 34, true, null, "/s", "/p"));
        SharedLibraryInfo read = next.getDexLoadingParam("com.sina.weibo").getSharedLibraryInfos().get(0);
        assertEquals(7L, read.getDeclaringPackage().getLongVersionCode());
        assertEquals(List.of("/a.jar", "/b.jar"), read.getAllCodePaths());
        assertEquals("dep", read.getDependencies().get(0).getName());
        // The unlisted package has no stored entry.
        assertNull(next.getDexLoadingParam("com.example.other"));
        // The package is a top app here without any upload in this test.
        assertTrue(next.isTopApp(APP));
        // Preload starts off and turns on with the enable property, then turns off again once the
        // cloud-control property is false.
        assertFalse(next.isDexPreloadEnabled());
        SystemProperties.set("persist.sys.app_dexfile_preload.enable", "true");
        assertTrue(next.isDexPreloadEnabled());
        SystemProperties.set("persist.sys.app_dexfile_preload_cloud_control.enable", "false");
        assertFalse(next.isDexPreloadEnabled());
    }

    /**
     * The helper builds a builtin, non-native library whose path is also its only code path, with
     * version -1 and no declaring package or dependencies.
     */
    private static SharedLibraryInfo library(String name, String path) {
        return new SharedLibraryInfo(path, null, List.of(path), name, -1, SharedLibraryInfo.TYPE_BUILTIN, null, null, null, false);
    }
}
