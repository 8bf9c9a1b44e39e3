/*
 * Maps each stub interface name to the provider that builds its implementation, so the stub
 * registry can resolve an implementation by name when it calls collectImplProviders with its map;
 * a repeated key would replace the earlier provider.
 */
package android.media;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class RingtoneManagerStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
        map.put("android.media.MediaFunctionStub", new MediaFunctionStubImpl$Provider());
        map.put("android.media.MediaCodecStub", new MediaCodecStubImpl$Provider());
        map.put("android.media.RingtoneManagerStub", new RingtoneManagerStubImpl$Provider());
        map.put("android.media.FloatingVideoDetectorStub", new FloatingVideoDetectorImpl$Provider());
        map.put("android.media.MediaPlayerStub", new MediaPlayerStubImpl$Provider());
    }
}
