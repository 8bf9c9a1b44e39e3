/*
 * Supplies ChooseTypeAndAccountActivityImpl objects to MiuiStubRegistry, sharing one instance
 * through provideSingleton or creating a new one through provideNewInstance.
 */
package android.accounts;

import com.miui.base.MiuiStubRegistry;

public final class ChooseTypeAndAccountActivityImpl$Provider
        implements MiuiStubRegistry.ImplProvider<ChooseTypeAndAccountActivityImpl> {
    @Override
    public ChooseTypeAndAccountActivityImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public ChooseTypeAndAccountActivityImpl provideNewInstance() {
        return new ChooseTypeAndAccountActivityImpl();
    }

    /**
     * The shared instance is built when this nested class is first initialized.
     */
    public static final class SINGLETON {
        public static final ChooseTypeAndAccountActivityImpl INSTANCE = new ChooseTypeAndAccountActivityImpl();
    }
}
