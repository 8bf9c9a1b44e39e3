/*
 * Checks the resumeInput hook that runs after an activity transition. When the decor has a view
 * root, the hook clears that root's mPausedForTransition flag; when there is no root, it returns
 * without error. Each coordinator is an anonymous subclass built over the activity's own window.
 */
package android.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.transition.Transition;
import android.view.ViewRootImpl;

import com.miui.base.MiuiStubRegistry;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ActivityTransitionCoordinatorImplTest {
    /** After a transition, the hook clears the pause on the shown activity's view root. */
    @Test
    public void resumeInputClearsThePause() {
        // setup() takes the activity all the way to visible, which attaches the decor to a view
        // root, and the pause is set so the hook has something to clear.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        root.setPausedForTransition(true);

        MiuiStubRegistry.get(ActivityTransitionCoordinatorStub.class).resumeInput(coordinator(activity));

        // The flag has no getter here, so it is read by reflection.
        assertFalse(ReflectionHelpers.<Boolean>getField(root, "mPausedForTransition"));
    }

    /** A window whose decor has no view root yet is left alone. */
    @Test
    public void noViewRootDoesNothing() {
        // Only create() runs, so the window is never attached and the decor built on the next line
        // has no view root.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.getWindow().getDecorView();

        MiuiStubRegistry.get(ActivityTransitionCoordinatorStub.class).resumeInput(coordinator(activity));

        assertTrue(activity.getWindow().getDecorView().getViewRootImpl() == null);
    }

    private static ActivityTransitionCoordinator coordinator(Activity activity) {
        // The coordinator is abstract, so this subclass supplies getViewsTransition, and the hook
        // never uses its result.
        return new ActivityTransitionCoordinator(activity.getWindow(), new ArrayList<>(), null, false) {
            @Override
            protected Transition getViewsTransition() {
                return null;
            }
        };
    }
}
