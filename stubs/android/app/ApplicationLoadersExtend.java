/*
 * Stand-in for the device framework's hook interface (host code) of stock ApplicationLoaders;
 * get() asks the registry for its implementation.
 */
package android.app;

import android.content.pm.SharedLibraryInfo;

import com.miui.base.MiuiStubRegistry;

import java.util.List;

public interface ApplicationLoadersExtend {
    static ApplicationLoadersExtend get() {
        return MiuiStubRegistry.get(ApplicationLoadersExtend.class);
    }

    void preloadDexFile(String apk, List<SharedLibraryInfo> sharedLibraries, String path, int targetSdkVersion, boolean isBundled, String librarySearchPath, String libraryPermittedPath);
}
