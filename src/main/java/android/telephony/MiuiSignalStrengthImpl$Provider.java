/*
 * Supplies MiuiSignalStrengthImpl objects to the stub registry: provideSingleton returns one
 * shared instance, provideNewInstance a new one on each call.
 */
package android.telephony;

import com.miui.base.MiuiStubRegistry;

public final class MiuiSignalStrengthImpl$Provider implements MiuiStubRegistry.ImplProvider<MiuiSignalStrengthImpl> {

    @Override
    public MiuiSignalStrengthImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public MiuiSignalStrengthImpl provideNewInstance() {
        return new MiuiSignalStrengthImpl();
    }

    /**
     * The JVM builds INSTANCE only once, when this holder class is first used.
     */
    public static final class SINGLETON {
        public static final MiuiSignalStrengthImpl INSTANCE = new MiuiSignalStrengthImpl();
    }
}
