/*
 * Hands GetCameraOccupierStubImpl objects to the stub registry, either one shared instance or a
 * fresh object per call.
 */
package miui.util;

import com.miui.base.MiuiStubRegistry;

public final class GetCameraOccupierStubImpl$Provider
        implements MiuiStubRegistry.ImplProvider<GetCameraOccupierStubImpl> {

    @Override
    public GetCameraOccupierStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public GetCameraOccupierStubImpl provideNewInstance() {
        return new GetCameraOccupierStubImpl();
    }

    /**
     * The shared instance is created when this holder class is first initialized, on first access
     * to INSTANCE.
     */
    public static final class SINGLETON {
        public static final GetCameraOccupierStubImpl INSTANCE =
                new GetCameraOccupierStubImpl();
    }
}
