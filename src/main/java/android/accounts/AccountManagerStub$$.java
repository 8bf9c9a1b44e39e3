/*
 * Registers the account-related implementation providers with MiuiStubRegistry, each keyed by the
 * fully qualified name of its stub interface.
 */
package android.accounts;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class AccountManagerStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    /**
     * Adds three entries; Map.put replaces any provider already stored under the same key.
     */
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> providers) {
        providers.put("android.accounts.AccountStub", new AccountImpl$Provider());
        providers.put("android.accounts.AccountManagerStub", new AccountManagerImpl$Provider());
        providers.put("android.accounts.ChooseTypeAndAccountActivityStub", new ChooseTypeAndAccountActivityImpl$Provider());
    }
}
