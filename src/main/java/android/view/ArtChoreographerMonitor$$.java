/*
 * Registers implementation providers with the stub registry: collectImplProviders puts five
 * entries into the caller's map. Each entry is keyed by a fully qualified class name string and
 * maps to a provider object for its implementation. Map.put overwrites any key already present in
 * the map.
 */
package android.view;

import android.app.AppDexPreLoadController$Provider;
import android.app.ApplicationLoadersExtendImpl$Provider;
import android.app.MiuiPreloadClassImpl$Provider;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class ArtChoreographerMonitor$$ implements MiuiStubRegistry.ImplProviderManifest {

    @Override
    public void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> outMap) {
        outMap.put("android.view.UserSceneDetector", new UserSceneDetectorImpl$Provider());
        outMap.put("android.app.ApplicationLoadersExtend", new ApplicationLoadersExtendImpl$Provider());
        outMap.put("android.view.ArtChoreographerMonitor", new ArtChoreographerMonitorImpl$Provider());
        outMap.put("android.app.AppDexPreLoadControllerStub", new AppDexPreLoadController$Provider());
        outMap.put("android.app.MiuiPreloadClassStub", new MiuiPreloadClassImpl$Provider());
    }
}
