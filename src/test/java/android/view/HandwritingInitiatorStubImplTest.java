package android.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.miui.base.MiuiStubRegistry;

import java.util.List;

import miui.hardware.input.IMiuiInputManager;
import miui.hardware.input.InputFeature;
import miui.hardware.input.MiuiInputManager;
import miui.hardware.input.MiuiInputManagerService;
import miui.hardware.input.handwriting.MiuiHandwritingManager;

import org.junit.Before;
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
public class HandwritingInitiatorStubImplTest {
    private final MiuiInputManagerService mInputService = new MiuiInputManagerService();

    /** A fresh process on a native-handwriting device, with the input service running. */
    @Before
    public void setUp() throws Exception {
        ShadowBuild.setDevice("muyu");
        RobolectricInternals.performStaticInitialization(InputFeature.class);
        ReflectionHelpers.setStaticField(MiuiInputManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(MiuiHandwritingManager.class, "sInstance", null);
        ShadowServiceManager.addBinderService(MiuiInputManager.SERVICE_NAME, IMiuiInputManager.class, mInputService);
    }

    /**
     * A page config switching handwriting off for the page's edit texts is applied when one
     * attaches: auto handwriting goes off, then the view's force-disable flag, the framework's
     * addition to View, absent here.
     */
    @Test
    public void pageConfigSwitchesHandwritingOffOnAttach() {
        mInputService.setHandwritingAppConfig("{\"enabledViews\":[{\"page\":\"android.app.Activity\","
                + "\"id\":\"*\",\"className\":\"EditText\",\"autoHandwritingEnabled\":false}]}");
        HandwritingInitiatorStub stub = (HandwritingInitiatorStub) MiuiStubRegistry.getProviders()
                .get(HandwritingInitiatorStub.class.getName()).provideNewInstance();
        EditText editText = new EditText(Robolectric.setupActivity(Activity.class));
        assertTrue(editText.isAutoHandwritingEnabled());

        assertThrows(NoSuchMethodError.class, () -> stub.onViewAttachedToWindow(editText));
        assertFalse(editText.isAutoHandwritingEnabled());
    }

    /** A view hit directly wins; with none hit and no expand views there is no candidate. */
    @Test
    public void directHitWinsOverExpandViews() {
        HandwritingInitiatorStub stub = MiuiStubRegistry.get(HandwritingInitiatorStub.class);
        View hit = new View(Robolectric.setupActivity(Activity.class));
        assertSame(hit, stub.getBestCandidateViewAfterExpand(hit, 1f, 1f, false, List.of()));
        assertNull(stub.getBestCandidateViewAfterExpand(null, 1f, 1f, false, List.of()));
    }
}
