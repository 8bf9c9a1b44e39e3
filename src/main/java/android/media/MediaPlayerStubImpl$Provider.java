/*
 * Supplies MediaPlayerStubImpl objects to MiuiStubRegistry: a new one per provideNewInstance call,
 * or the single shared instance held by the nested SINGLETON class.
 */
package android.media;

import com.miui.base.MiuiStubRegistry;

/**
 * @hide
 */
public final class MediaPlayerStubImpl$Provider implements MiuiStubRegistry.ImplProvider<MediaPlayerStubImpl> {

    @Override
    public MediaPlayerStubImpl provideNewInstance() {
        return new MediaPlayerStubImpl();
    }

    @Override
    public MediaPlayerStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public static final class SINGLETON {
        public static final MediaPlayerStubImpl INSTANCE = new MediaPlayerStubImpl();
    }
}
