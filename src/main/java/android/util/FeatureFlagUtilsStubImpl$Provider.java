/*
 * Hands MiuiStubRegistry either one shared FeatureFlagUtilsStubImpl or a new one on each request.
 */
package android.util;

import com.miui.base.MiuiStubRegistry;

public final class FeatureFlagUtilsStubImpl$Provider implements MiuiStubRegistry.ImplProvider<FeatureFlagUtilsStubImpl> {

    public static final class SINGLETON {
        /**
         * Holder idiom: the JVM creates INSTANCE only when SINGLETON is first used, on the first
         * provideSingleton call.
         */
        public static final FeatureFlagUtilsStubImpl INSTANCE = new FeatureFlagUtilsStubImpl();
    }

    @Override
    public FeatureFlagUtilsStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public FeatureFlagUtilsStubImpl provideNewInstance() {
        return new FeatureFlagUtilsStubImpl();
    }
}
