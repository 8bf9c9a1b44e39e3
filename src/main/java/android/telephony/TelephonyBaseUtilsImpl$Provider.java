/*
 * Supplies TelephonyBaseUtilsImpl objects to the stub registry: provideSingleton returns one
 * shared instance, provideNewInstance a new one on each call.
 */
package android.telephony;

import com.miui.base.MiuiStubRegistry;

public final class TelephonyBaseUtilsImpl$Provider implements MiuiStubRegistry.ImplProvider<TelephonyBaseUtilsImpl> {

    @Override
    public TelephonyBaseUtilsImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public TelephonyBaseUtilsImpl provideNewInstance() {
        return new TelephonyBaseUtilsImpl();
    }

    /**
     * The JVM builds INSTANCE only once, when this holder class is first used.
     */
    public static final class SINGLETON {
        public static final TelephonyBaseUtilsImpl INSTANCE = new TelephonyBaseUtilsImpl();
    }
}
