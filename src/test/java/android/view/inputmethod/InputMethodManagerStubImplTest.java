package android.view.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.EditText;

import miui.hardware.input.IMiuiInputManager;
import miui.hardware.input.InputFeature;
import miui.hardware.input.MiuiInputManager;
import miui.hardware.input.MiuiInputManagerService;
import miui.window.MiuiEmbeddingWindowStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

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
     * handwriting flags, which also refuse handwriting and the gestures they name; in a window the
     * system shows scaled, a gesture is mapped back to the window and the cursor matrix scaled.
     */
    @Test
    public void editorInfoReadsViewFlags() throws Exception {
        InputMethodManagerStub imm = startProcess("muyu");
        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText editText = new EditText(activity);
        ReflectionHelpers.callInstanceMethod(editText, "setDisableUndoRedo", ClassParameter.from(boolean.class, true));
        EditorInfo editorInfo = new EditorInfo();
        imm.appendHandwritingInfo(editText, editorInfo);
        assertTrue(editorInfo.extras.getBoolean("com.miui.inputmethod.EditorInfo.HANDWRITING_SUPPORTED"));
        assertTrue(editorInfo.extras.getBoolean("com.miui.inputmethod.EditorInfo.UNDO_REDO_DISABLED"));
        assertTrue(imm.canStartHandwriting(editText));

        ReflectionHelpers.callInstanceMethod(editText, "setForceDisableHandwriting",
                ClassParameter.from(boolean.class, true));
        ReflectionHelpers.callInstanceMethod(editText, "setDisabledGestures", ClassParameter.from(int.class, 1));
        imm.appendHandwritingInfo(editText, editorInfo);
        assertFalse(editorInfo.extras.getBoolean("com.miui.inputmethod.EditorInfo.HANDWRITING_SUPPORTED"));
        assertFalse(imm.canStartHandwriting(editText));
        SelectGesture gesture = new SelectGesture.Builder().setSelectionArea(new RectF(110, 220, 160, 270))
                .setGranularity(HandwritingGesture.GRANULARITY_WORD).build();
        assertTrue(imm.needInterceptGesture(gesture, editText));

        // the system embeds the activity at half size from (100, 200)
        activity.setContentView(editText);
        MiuiEmbeddingWindowStub.EmbeddingScaleParameter embedding = new MiuiEmbeddingWindowStub.EmbeddingScaleParameter();
        embedding.bounds = new Rect(100, 200, 640, 1160);
        embedding.scale = 0.5f;
        ReflectionHelpers.setField(activity, "mEmbeddingScaleParameter", embedding);
        imm.unscaleGesture(gesture, editText);
        assertEquals(new RectF(120, 240, 220, 340), gesture.getSelectionArea());
        Matrix matrix = new Matrix();
        matrix.setTranslate(500, 300);
        CursorAnchorInfo cursor = new CursorAnchorInfo.Builder().setMatrix(matrix).build();
        imm.scaleCursorAnchorInfo(cursor, editText);
        Matrix scaled = new Matrix();
        scaled.setValues(new float[] {0.5f, 0, 300, 0, 0.5f, 250, 0, 0, 1});
        assertEquals(scaled, cursor.getMatrix());
    }
}
