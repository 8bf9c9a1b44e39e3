/*
 * Exercises the handwriting initiator hook against a MiuiInputManagerService that is registered as
 * a binder service. That service's app config JSON decides how edit texts on a page behave. setUp
 * resets the static singletons and rebuilds InputFeature's class state, so each test starts
 * without cached managers. Each test then sets a config, makes a new hook from the registry, and
 * checks either the per-view flags applied on attach or the view picked for a touch through the
 * expand-view rules.
 */
package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

// miui classes instrumented, so that a test can start the device's class state afresh
@Config(instrumentedPackages = "miui.")
@RunWith(RobolectricTestRunner.class)
public class HandwritingInitiatorStubImplTest {
    /**
     * One service per test instance: setUp registers it, and each test feeds it the config its
     * hook uses.
     */
    private final MiuiInputManagerService mInputService = new MiuiInputManagerService();

    /** A fresh process on a native-handwriting device, with the input service running. */
    @Before
    public void setUp() throws Exception {
        // This is set before InputFeature's static state is rebuilt on the next line, so the
        // rebuild runs with this device in place.
        ShadowBuild.setDevice("muyu");
        RobolectricInternals.performStaticInitialization(InputFeature.class);
        // With both cached instances cleared, the next use of each manager builds it anew against
        // the service registered below, not one left from an earlier test.
        ReflectionHelpers.setStaticField(MiuiInputManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(MiuiHandwritingManager.class, "sInstance", null);
        ShadowServiceManager.addBinderService(MiuiInputManager.SERVICE_NAME, IMiuiInputManager.class, mInputService);
    }

    /**
     * A page config for the page's edit texts is applied when one attaches: auto handwriting and
     * the force-disable flag switch handwriting off, and the gestures and undo/redo it names are
     * disabled.
     */
    @Test
    public void pageConfigSwitchesHandwritingOffOnAttach() {
        // Three lists, each matching the Activity page with the id wildcard. enabledViews switches
        // auto handwriting off for EditText. disabledGestures gives the mask 6 that is read back
        // later. disabledUndoRedo covers every class.
        mInputService.setHandwritingAppConfig("{\"enabledViews\":[{\"page\":\"android.app.Activity\","
                + "\"id\":\"*\",\"className\":\"EditText\",\"autoHandwritingEnabled\":false}],"
                + "\"disabledGestures\":[{\"page\":\"android.app.Activity\",\"id\":\"*\",\"className\":\"EditText\","
                + "\"disabledGestures\":6}],"
                + "\"disabledUndoRedo\":[{\"page\":\"android.app.Activity\",\"id\":\"*\",\"className\":\"*\"}]}");
        // A new hook for this test, made only after its config is in place.
        HandwritingInitiatorStub stub = (HandwritingInitiatorStub) MiuiStubRegistry.getProviders()
                .get(HandwritingInitiatorStub.class.getName()).provideNewInstance();
        Activity activity = Robolectric.setupActivity(Activity.class);
        // the host's initiator hands itself to its hook
        stub.init(new HandwritingInitiator(ViewConfiguration.get(activity),
                activity.getSystemService(InputMethodManager.class)));
        // The new EditText starts with auto handwriting on, so the change below comes from the
        // attach call alone.
        EditText editText = new EditText(activity);
        assertTrue(editText.isAutoHandwritingEnabled());

        // Called directly, as the host would on attach; the EditText is never added to a window.
        stub.onViewAttachedToWindow(editText);

        assertFalse(editText.isAutoHandwritingEnabled());
        assertTrue(ReflectionHelpers.<Boolean>callInstanceMethod(editText, "isForceDisableHandwriting"));
        // The mask 6 comes through exactly as the config gave it.
        assertEquals(6, (int) ReflectionHelpers.<Integer>callInstanceMethod(editText, "getDisabledGestures"));
        assertTrue(ReflectionHelpers.<Boolean>callInstanceMethod(editText, "isDisableUndoRedo"));
    }

    /**
     * With no view hit, a touch in an expand view configured for an edit text picks the edit text;
     * a view hit directly wins.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void directHitWinsOverExpandViews() {
        // A single expand rule lists a TextView with level 0 as an expand view for any EditText on
        // this page.
        mInputService.setHandwritingAppConfig("{\"expandViews\":[{\"page\":\"android.app.Activity\","
                + "\"id\":\"*\",\"className\":\"EditText\",\"expandViews\":[{\"id\":\"*\","
                + "\"className\":\"TextView\",\"level\":0}]}]}");
        HandwritingInitiatorStub stub = (HandwritingInitiatorStub) MiuiStubRegistry.getProviders()
                .get(HandwritingInitiatorStub.class.getName()).provideNewInstance();
        // buildActivity is used instead of setupActivity so that the content is in place before
        // start, resume and visible run.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        LinearLayout row = new LinearLayout(activity);
        TextView label = new TextView(activity);
        EditText editText = new EditText(activity);
        // The row is horizontal by default: the label takes 100x100 at its start and the edit text
        // 200x100 right after it.
        row.addView(label, new LinearLayout.LayoutParams(100, 100));
        row.addView(editText, new LinearLayout.LayoutParams(200, 100));
        activity.setContentView(row);
        controller.start().resume().visible();
        // the window manager shows the app's window (Robolectric adds it hidden)
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // Idling the main looper runs the pending layout pass, so the views' window locations are
        // real before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The candidate list holds only the edit text; update works out its area from the current
        // layout.
        HandwritingInitiator.HandwritableViewInfo info = new HandwritingInitiator.HandwritableViewInfo(editText);
        info.update();
        int[] labelAt = new int[2];
        // labelAt is the label's top-left corner in the window; adding 50 to each coordinate lands
        // in the middle of its 100x100 box.
        label.getLocationInWindow(labelAt);

        assertSame(editText, stub.getBestCandidateViewAfterExpand(null, labelAt[0] + 50f, labelAt[1] + 50f,
                false, List.of(info)));
        // With label passed as the hit view, label comes back unchanged, although the same point
        // expanded to the edit text above.
        assertSame(label, stub.getBestCandidateViewAfterExpand(label, labelAt[0] + 50f, labelAt[1] + 50f,
                false, List.of(info)));
        // 300 below the label's top is past both 100-tall views, so no rule matches and the result
        // is null.
        assertNull(stub.getBestCandidateViewAfterExpand(null, labelAt[0] + 50f, labelAt[1] + 300f,
                false, List.of(info)));
    }
}
