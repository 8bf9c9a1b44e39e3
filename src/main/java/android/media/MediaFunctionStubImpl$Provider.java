/*
 * Supplies MediaFunctionStubImpl objects to MiuiStubRegistry: a new one per provideNewInstance
 * call, or the one shared instance kept in the nested SINGLETON holder.
 */
package android.media;

import com.miui.base.MiuiStubRegistry;

/**
 * @hide
 */
public final class MediaFunctionStubImpl$Provider implements MiuiStubRegistry.ImplProvider<MediaFunctionStubImpl> {

    @Override
    public MediaFunctionStubImpl provideNewInstance() {
        return new MediaFunctionStubImpl();
    }

    @Override
    public MediaFunctionStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public static final class SINGLETON {
        public static final MediaFunctionStubImpl INSTANCE = new MediaFunctionStubImpl();
    }
}
