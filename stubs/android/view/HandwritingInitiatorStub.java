/*
 * Stand-in for the device framework's hook class android.view.HandwritingInitiatorStub (host code):
 * the package-private members that HandwritingInitiatorStubImpl overrides.
 */
package android.view;

import java.util.List;

public abstract class HandwritingInitiatorStub {
    View getBestCandidateViewAfterExpand(View hitView, float x, float y, boolean isHovering,
            List<HandwritingInitiator.HandwritableViewInfo> handwritableInfos) {
        return hitView;
    }

    void init(HandwritingInitiator initiator) {
    }

    boolean isHandwritingEnabled() {
        return true;
    }

    void onViewAttachedToWindow(View view) {
    }
}
