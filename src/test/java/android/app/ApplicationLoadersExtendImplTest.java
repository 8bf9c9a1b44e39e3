/*
 * Preloads an app's dex through ApplicationLoadersExtend and then inspects the default
 * ApplicationLoaders cache by reflection. The cached loader is keyed by the zip path, sits over
 * the Java library's loader only, and is the one a later getClassLoader call returns.
 */
package android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.SharedLibraryInfo;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ApplicationLoadersExtendImplTest {
    /** The app's class loader is built ahead over its Java shared library's loader, and cached for the app's start. */
    @Test
    public void preloadCachesTheAppClassLoader() throws Exception {
        // Real temp files give the loader paths that exist on disk.
        String zip = File.createTempFile("base", ".apk").getPath();
        String lib = File.createTempFile("lib", ".jar").getPath();
        // The second entry has no path and its last flag set, so it is the native library, and the
        // single shared-library loader checked below comes from the first entry.
        List<SharedLibraryInfo> libs = List.of(
                new SharedLibraryInfo(lib, null, null, "com.example.lib", -1, SharedLibraryInfo.TYPE_BUILTIN, null, null, null, false),
                new SharedLibraryInfo(null, null, null, "libfoo.so", -1, SharedLibraryInfo.TYPE_BUILTIN, null, null, null, true));

        ApplicationLoadersExtend.get().preloadDexFile(zip, libs, zip, 34, false, "", "");

        Map<String, ClassLoader> cache = ReflectionHelpers.getField(ApplicationLoaders.getDefault(), "mLoaders");
        ClassLoader loader = cache.get(zip);
        ClassLoader[] libraryLoaders = ReflectionHelpers.getField(loader, "sharedLibraryLoaders");
        assertEquals(1, libraryLoaders.length);
        assertTrue(libraryLoaders[0].toString().contains(lib));
        // The same key returns the cached instance rather than building a new loader.
        assertSame(loader, ApplicationLoaders.getDefault().getClassLoader(zip, 34, false, "", "", null, null));
    }
}
