/*
 * Supplies ArtChoreographerMonitorImpl objects to the stub registry: provideSingleton returns one
 * shared instance from a nested holder class, and provideNewInstance builds a new one on every
 * call.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public final class ArtChoreographerMonitorImpl$Provider implements MiuiStubRegistry.ImplProvider<ArtChoreographerMonitorImpl> {

    @Override
    public ArtChoreographerMonitorImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public ArtChoreographerMonitorImpl provideNewInstance() {
        return new ArtChoreographerMonitorImpl();
    }

    public static final class SINGLETON {
        public static final ArtChoreographerMonitorImpl INSTANCE = new ArtChoreographerMonitorImpl();
    }
}
