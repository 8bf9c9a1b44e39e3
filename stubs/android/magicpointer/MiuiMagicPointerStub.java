/*
 * Stand-in for the device framework's android.magicpointer.MiuiMagicPointerStub (host code): the
 * member that the project's code calls. The magic pointer (a cursor driven from another device)
 * is not here, so a change of pointer info goes nowhere.
 */
package android.magicpointer;

import android.view.View;

import com.miui.base.MiuiStubRegistry;

public class MiuiMagicPointerStub {
    private static final MiuiMagicPointerStub sDefault = new MiuiMagicPointerStub();

    /** The registry's implementation; no manifest of this project puts one, so the plain default. */
    public static MiuiMagicPointerStub get() {
        MiuiMagicPointerStub impl = MiuiStubRegistry.get(MiuiMagicPointerStub.class);
        return impl != null ? impl : sDefault;
    }

    public void onMagicPointerInfoChanged(View view) {
    }
}
