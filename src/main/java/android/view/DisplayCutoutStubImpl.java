/*
 * Tracks whether a flip device's display is folded, so isFlipFolded is true only on flip devices
 * while the folded flag is set. The fold listener writes the flag unconditionally. setDeviceFolded
 * writes it only when the compat property was true at class load.
 */
package android.view;

import android.os.SystemProperties;

import miui.util.MiuiMultiDisplayTypeInfo;

public class DisplayCutoutStubImpl implements DisplayCutoutStub {
    private static final String MIUI_COMPAT_ENABLE = "ro.config.miui_compat_enable";
    private boolean mFolded;
    private static boolean ENABLED = false;
    IDisplayFoldListener displayFoldListener = new IDisplayFoldListener.Stub() {
        public void onDisplayFoldChanged(int displayId, boolean folded) {
            DisplayCutoutStubImpl.this.mFolded = folded;
        }
    };

    static {
        ENABLED = false;
        ENABLED = SystemProperties.getBoolean(MIUI_COMPAT_ENABLE, false);
    }

    @Override
    public boolean isFlip() {
        return MiuiMultiDisplayTypeInfo.isFlipDevice();
    }

    @Override
    public boolean isFlipFolded() {
        return MiuiMultiDisplayTypeInfo.isFlipDevice() && this.mFolded;
    }

    public void setDeviceFolded(boolean folded) {
        if (ENABLED) {
            this.mFolded = folded;
        }
    }
}
