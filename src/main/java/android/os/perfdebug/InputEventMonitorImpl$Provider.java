/*
 * Supplies InputEventMonitorImpl objects to the stub registry: provideSingleton returns one shared
 * instance built when SINGLETON is first loaded, and provideNewInstance builds a fresh one per
 * call.
 */
package android.os.perfdebug;

import com.miui.base.MiuiStubRegistry;

public final class InputEventMonitorImpl$Provider implements MiuiStubRegistry.ImplProvider<InputEventMonitorImpl> {


    public static final class SINGLETON {
        public static final InputEventMonitorImpl INSTANCE = new InputEventMonitorImpl();
    }

    public InputEventMonitorImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public InputEventMonitorImpl provideNewInstance() {
        return new InputEventMonitorImpl();
    }
}
