package android.view;

import android.sizecompat.MiuiAppSizeCompatModeStub;

public class WindowLayoutStubImpl implements WindowLayoutStub {
    /**
     * A null layoutParams yields 0. Mode 3 is forced when the always flag is set, or when mode 1
     * is requested on a folded flip device.
     */
    public int getLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams) {
        if (layoutParams == null) {
            return 0;
        }
        if (layoutParams.miuiAlwaysDisplayInCutout || (MiuiAppSizeCompatModeStub.get().isFlipFolded() && layoutParams.layoutInDisplayCutoutMode == 1)) {
            return 3;
        }
        return layoutParams.layoutInDisplayCutoutMode;
    }
}
