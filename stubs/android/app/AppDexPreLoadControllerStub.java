/*
 * Stand-in for the device framework's hook interface (host code) that keeps the apps' dex loading
 * parameters; get() asks the registry for its implementation.
 */
package android.app;

import android.content.pm.SharedLibraryInfo;

import com.miui.base.MiuiStubRegistry;

import java.util.List;

public interface AppDexPreLoadControllerStub {
    static AppDexPreLoadControllerStub get() {
        return MiuiStubRegistry.get(AppDexPreLoadControllerStub.class);
    }

    void init();

    AppDexLoadingParam getDexLoadingParam(String processName);

    boolean isDexPreloadDebuggable();

    boolean isDexPreloadEnabled();

    boolean isTopApp(String processName);

    void uploadDexLoadingParams(List<SharedLibraryInfo> sharedLibraryInfos, String zip, int targetSdkVersion, boolean isBundledApp, String librarySearchPath, String libraryPermittedPath, String packageName);
}
