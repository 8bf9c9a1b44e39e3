/*
 * Overlay: the members that the device framework adds to android.view.Window, which set and
 * clear extra flags through the window hook.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public abstract class Window {
    public void addExtraFlags(int extraFlags) {
        MiuiStubRegistry.get(WindowStub.class).setExtraFlags(extraFlags, extraFlags, this);
    }

    public void clearExtraFlags(int extraFlags) {
        MiuiStubRegistry.get(WindowStub.class).setExtraFlags(0, extraFlags, this);
    }
}
