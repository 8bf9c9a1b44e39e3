package android.view.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.RectF;
import android.widget.EditText;

import miui.hardware.input.IMiuiInputManager;
import miui.hardware.input.InputFeature;
import miui.hardware.input.MiuiInputManager;
import miui.hardware.input.MiuiInputManagerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

// miui classes instrumented, so that a test can start the device's class state afresh
@Config(instrumentedPackages = "miui.")
@RunWith(RobolectricTestRunner.class)
public class InputMethodManagerStubImplTest {
    private final MiuiInputManagerService mInputService = new MiuiInputManagerService();

    /** A fresh app process on the given device, with the input service running. */
    private InputMethodManagerStub startProcess(String device) throws Exception {
        ShadowBuild.setDevice(device);
        RobolectricInternals.performStaticInitialization(InputFeature.class);
        RobolectricInternals.performStaticInitialization(InputMethodManagerStubImpl$Provider.SINGLETON.class);
        ReflectionHelpers.setStaticField(MiuiInputManager.class, "sInstance", null);
        ShadowServiceManager.addBinderService(MiuiInputManager.SERVICE_NAME, IMiuiInputManager.class, mInputService);
        return InputMethodManagerStub.getInstance();
    }

    /**
     * The user's handwriting switch comes from the input service, through the system's property
     * cache, which the system invalidates on a change; devices without handwriting are always on.
     */
    @Test
    public void handwritingSwitchComesFromInputService() throws Exception {
        InputMethodManagerStub imm = startProcess("muyu");
        assertTrue(imm.isHandwritingEnabled());
        mInputService.setHandwritingEnabled(false);
        InputMethodManagerStubImpl.invalidateHandwritingEnabledStateCaches();
        assertFalse(imm.isHandwritingEnabled());

        InputMethodManagerStub other = startProcess("other");
        assertTrue(other.isHandwritingEnabled());
    }

    /** The IMEs that take force-disable are offered it only where handwriting is not native. */
    @Test
    public void forceDisableOfferedWithoutNativeHandwriting() throws Exception {
        InputMethodInfo ime = new InputMethodInfo("com.baidu.input_mi", "Ime", "Baidu", null);
        InputMethodInfo otherIme = new InputMethodInfo("com.other.ime", "Ime", "Other", null);
        assertFalse(startProcess("muyu").showForceDisableHandwritingSupported(ime));
        InputMethodManagerStub imm = startProcess("other");
        assertTrue(imm.showForceDisableHandwritingSupported(ime));
        assertFalse(imm.showForceDisableHandwritingSupported(otherIme));
    }

    /**
     * The editor of a text field is told whether it takes handwriting after the view's own
     * handwriting flags, the framework's additions to View, absent here; a gesture outside a
     * scaled window keeps its area.
     */
    @Test
    public void editorInfoReadsViewFlags() throws Exception {
        InputMethodManagerStub imm = startProcess("muyu");
        EditText editText = new EditText(Robolectric.setupActivity(Activity.class));
        EditorInfo editorInfo = new EditorInfo();
        assertThrows(NoSuchMethodError.class, () -> imm.appendHandwritingInfo(editText, editorInfo));
        assertThrows(NoSuchMethodError.class, () -> imm.canStartHandwriting(editText));

        SelectGesture gesture = new SelectGesture.Builder().setSelectionArea(new RectF(10, 20, 110, 70))
                .setGranularity(HandwritingGesture.GRANULARITY_WORD).build();
        assertFalse(imm.needInterceptGesture(gesture, null));
        imm.unscaleGesture(gesture, editText);
        assertEquals(new RectF(10, 20, 110, 70), gesture.getSelectionArea());
    }
}
