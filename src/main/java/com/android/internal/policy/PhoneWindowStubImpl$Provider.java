/*
 * Supplies PhoneWindowStubImpl objects to the stub registry, either a new one per call or one
 * shared instance created when the nested holder class is first initialized.
 */
package com.android.internal.policy;

import com.miui.base.MiuiStubRegistry;

public final class PhoneWindowStubImpl$Provider
implements MiuiStubRegistry.ImplProvider<PhoneWindowStubImpl> {
    @Override
    public PhoneWindowStubImpl provideNewInstance() {
        return new PhoneWindowStubImpl();
    }

    @Override
    public PhoneWindowStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public static final class SINGLETON {
        public static final PhoneWindowStubImpl INSTANCE = new PhoneWindowStubImpl();
    }

}
