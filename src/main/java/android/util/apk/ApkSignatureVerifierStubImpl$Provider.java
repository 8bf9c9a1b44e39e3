/*
 * Supplies ApkSignatureVerifierStubImpl objects to the stub registry: provideSingleton returns one
 * shared instance held in a nested holder class, while provideNewInstance builds a new one on
 * every call.
 */
package android.util.apk;

import com.miui.base.MiuiStubRegistry;

public final class ApkSignatureVerifierStubImpl$Provider implements MiuiStubRegistry.ImplProvider<ApkSignatureVerifierStubImpl> {

    @Override
    public ApkSignatureVerifierStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public ApkSignatureVerifierStubImpl provideNewInstance() {
        return new ApkSignatureVerifierStubImpl();
    }

    public static final class SINGLETON {
        public static final ApkSignatureVerifierStubImpl INSTANCE = new ApkSignatureVerifierStubImpl();
    }
}
