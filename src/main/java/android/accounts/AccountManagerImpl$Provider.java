/*
 * Hands AccountManagerImpl objects to MiuiStubRegistry: provideSingleton returns one shared
 * instance, and provideNewInstance builds a new one on each call.
 */
package android.accounts;

import com.miui.base.MiuiStubRegistry;

public final class AccountManagerImpl$Provider implements MiuiStubRegistry.ImplProvider<AccountManagerImpl> {
    @Override
    public AccountManagerImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public AccountManagerImpl provideNewInstance() {
        return new AccountManagerImpl();
    }

    public static final class SINGLETON {
        public static final AccountManagerImpl INSTANCE = new AccountManagerImpl();
    }
}
