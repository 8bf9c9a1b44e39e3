/*
 * Hands MiuiStubRegistry either one shared HapticFeedbackUtilStubImpl or a new one on each
 * request.
 */
package android.util;

import com.miui.base.MiuiStubRegistry;

public final class HapticFeedbackUtilStubImpl$Provider implements MiuiStubRegistry.ImplProvider<HapticFeedbackUtilStubImpl> {

    public static final class SINGLETON {
        /**
         * Holder idiom: the JVM creates INSTANCE only when SINGLETON is first used, on the first
         * provideSingleton call.
         */
        public static final HapticFeedbackUtilStubImpl INSTANCE =
                new HapticFeedbackUtilStubImpl();
    }

    @Override
    public HapticFeedbackUtilStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public HapticFeedbackUtilStubImpl provideNewInstance() {
        return new HapticFeedbackUtilStubImpl();
    }
}
