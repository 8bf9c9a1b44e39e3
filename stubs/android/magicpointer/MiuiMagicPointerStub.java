/*
 * Stand-in for the device framework's android.magicpointer.MiuiMagicPointerStub (host code): the
 * member that the project's code calls. The magic pointer (a cursor driven from another device)
 * is not here, so a change of pointer info goes nowhere.
 */
package android.magicpointer;

import android.view.View;

public class MiuiMagicPointerStub {
    private static final MiuiMagicPointerStub sInstance = new MiuiMagicPointerStub();

    public static MiuiMagicPointerStub get() {
        return sInstance;
    }

    public void onMagicPointerInfoChanged(View view) {
    }
}
