/*
 * Supplies SmartPowerManager objects to the stub registry. provideSingleton returns the instance
 * held by the nested SINGLETON class, which is created when that class first loads;
 * provideNewInstance builds a new one on each call.
 */
package miui.smartpower;

import com.miui.base.MiuiStubRegistry;

public final class SmartPowerManager$Provider implements MiuiStubRegistry.ImplProvider<SmartPowerManager> {
    @Override
    public SmartPowerManager provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public SmartPowerManager provideNewInstance() {
        return new SmartPowerManager();
    }

    public static final class SINGLETON {
        public static final SmartPowerManager INSTANCE = new SmartPowerManager();
    }
}
