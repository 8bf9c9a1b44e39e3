/*
 * Stand-in for the device framework's hook class (host code) that holds the current vsync frame;
 * get() asks the registry for its implementation.
 */
package android.os.perfdebug;

import com.miui.base.MiuiStubRegistry;

public abstract class VsyncFrame {
    public static VsyncFrame get() {
        return MiuiStubRegistry.get(VsyncFrame.class);
    }

    public abstract int getCurFrame();

    public abstract void updateCurFrame(int curFrame);
}
