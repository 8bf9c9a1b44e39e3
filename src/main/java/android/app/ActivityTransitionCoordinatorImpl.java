/*
 * Lifts the transition pause on the coordinator's decor view root so that it accepts input again.
 */
package android.app;

import android.view.View;
import android.view.ViewRootImpl;

public class ActivityTransitionCoordinatorImpl implements ActivityTransitionCoordinatorStub {
    @Override
    public void resumeInput(ActivityTransitionCoordinator coordinator) {
        View view = coordinator.getDecor();
        // Nothing happens when there is no decor view or the view has no view root.
        ViewRootImpl decorViewRootImpl = view == null ? null : view.getViewRootImpl();
        if (decorViewRootImpl != null) {
            decorViewRootImpl.setPausedForTransition(false);
        }
    }
}
