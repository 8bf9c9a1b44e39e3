/*
 * Supplies RingtoneManagerStubImpl instances to the stub registry, either a fresh one per call or
 * one shared instance.
 */
package android.media;

import com.miui.base.MiuiStubRegistry;

public final class RingtoneManagerStubImpl$Provider implements MiuiStubRegistry.ImplProvider<RingtoneManagerStubImpl> {
    @Override
    public RingtoneManagerStubImpl provideNewInstance() {
        return new RingtoneManagerStubImpl();
    }

    @Override
    public RingtoneManagerStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    /**
     * Holder class: INSTANCE is created on first access to SINGLETON, not when the provider loads.
     */
    public static final class SINGLETON {
        public static final RingtoneManagerStubImpl INSTANCE = new RingtoneManagerStubImpl();
    }
}
