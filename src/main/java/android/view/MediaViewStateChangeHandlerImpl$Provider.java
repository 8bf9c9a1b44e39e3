/*
 * Supplies MediaViewStateChangeHandlerImpl objects to the stub registry: a new object on each
 * provideNewInstance call, or one shared instance held in a nested holder class.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public final class MediaViewStateChangeHandlerImpl$Provider
        implements MiuiStubRegistry.ImplProvider<MediaViewStateChangeHandlerImpl> {
    @Override
    public MediaViewStateChangeHandlerImpl provideNewInstance() {
        return new MediaViewStateChangeHandlerImpl();
    }

    @Override
    public MediaViewStateChangeHandlerImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    /**
     * Loaded on the first provideSingleton call, so the shared instance is not created until it is
     * needed.
     */
    public static final class SINGLETON {
        public static final MediaViewStateChangeHandlerImpl INSTANCE = new MediaViewStateChangeHandlerImpl();
    }
}
