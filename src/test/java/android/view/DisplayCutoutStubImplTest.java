package android.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemProperties;

import com.miui.base.MiuiStubRegistry;

import miui.util.MiuiMultiDisplayTypeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.RobolectricInternals;

// miui classes instrumented, so that a test can start the device's class state afresh
@Config(instrumentedPackages = "miui.")
@RunWith(RobolectricTestRunner.class)
public class DisplayCutoutStubImplTest {
    /** A device of the given type, with or without the compat switch; its classes read both once. */
    private static DisplayCutoutStub startDevice(String displayType, String compat) throws Exception {
        SystemProperties.set("persist.sys.multi_display_type", displayType);
        SystemProperties.set("ro.config.miui_compat_enable", compat);
        RobolectricInternals.performStaticInitialization(MiuiMultiDisplayTypeInfo.class);
        RobolectricInternals.performStaticInitialization(DisplayCutoutStubImpl.class);
        RobolectricInternals.performStaticInitialization(DisplayCutoutStubImpl$Provider.SINGLETON.class);
        return MiuiStubRegistry.get(DisplayCutoutStub.class);
    }

    /** A flip device follows the fold reports of the window manager and of the compat mode. */
    @Test
    public void flipDeviceFollowsFoldState() throws Exception {
        DisplayCutoutStub cutout = startDevice("260", "true");
        assertTrue(cutout.isFlip());
        cutout.setDeviceFolded(true);
        assertTrue(cutout.isFlipFolded());
        IDisplayFoldListener.Stub.asInterface(((DisplayCutoutStubImpl) cutout).displayFoldListener.asBinder())
                .onDisplayFoldChanged(0, false);
        assertFalse(cutout.isFlipFolded());
    }

    /** Without the compat switch only the window manager folds it; other devices never fold. */
    @Test
    public void compatSwitchAndDeviceTypeGateFolding() throws Exception {
        DisplayCutoutStub cutout = startDevice("4", "false");
        cutout.setDeviceFolded(true);
        assertFalse(cutout.isFlipFolded());

        DisplayCutoutStub phone = startDevice("1", "true");
        phone.setDeviceFolded(true);
        assertFalse(phone.isFlip());
        assertFalse(phone.isFlipFolded());
    }
}
