/*
 * Supplies MediaCodecStubImpl objects to MiuiStubRegistry: a new one per provideNewInstance call,
 * or the single shared instance held by the nested SINGLETON class.
 */
package android.media;

import com.miui.base.MiuiStubRegistry;

/**
 * @hide
 */
public final class MediaCodecStubImpl$Provider implements MiuiStubRegistry.ImplProvider<MediaCodecStubImpl> {

    @Override
    public MediaCodecStubImpl provideNewInstance() {
        return new MediaCodecStubImpl();
    }

    @Override
    public MediaCodecStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public static final class SINGLETON {
        public static final MediaCodecStubImpl INSTANCE = new MediaCodecStubImpl();
    }
}
