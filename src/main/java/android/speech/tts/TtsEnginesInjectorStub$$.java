package android.speech.tts;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

/**
 * The text-to-speech engines module. No hook of it is in this project, so it puts no provider.
 */
public final class TtsEnginesInjectorStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    @Override
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
    }
}
