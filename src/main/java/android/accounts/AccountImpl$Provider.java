/*
 * Supplies AccountImpl objects to MiuiStubRegistry, either one shared instance or a new one on
 * each request.
 */
package android.accounts;

import com.miui.base.MiuiStubRegistry;

public final class AccountImpl$Provider implements MiuiStubRegistry.ImplProvider<AccountImpl> {
    @Override
    public AccountImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public AccountImpl provideNewInstance() {
        return new AccountImpl();
    }

    /**
     * The shared instance is created when this nested class is first initialized, not when the
     * provider is built.
     */
    public static final class SINGLETON {
        public static final AccountImpl INSTANCE = new AccountImpl();
    }
}
