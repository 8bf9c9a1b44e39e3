/*
 * Gives haptic feedback once when a progress bar's value arrives at 0 or its max, remembering
 * between calls whether it was already at an edge.
 */
package android.widget;

import miui.util.HapticFeedbackUtil;

public class AbsSeekBarImpl implements AbsSeekBarStub {
    private boolean mHasEdgeReached;

    AbsSeekBarImpl() {
    }

    public void captureState(ProgressBar progressBar) {
        this.mHasEdgeReached = progressBar.getProgress() == progressBar.getMax() || progressBar.getProgress() == 0;
    }

    /**
     * Fires only on a transition into an edge and only when linear motor vibration is supported,
     * then stores the new state. Example with max 100: moving from 99 to 100 fires once, and a
     * further call at 100 does not fire.
     */
    public void performEdgeReachedHaptic(ProgressBar progressBar) {
        boolean didEdgeReach = progressBar.getProgress() == progressBar.getMax() || progressBar.getProgress() == 0;
        if (didEdgeReach && !this.mHasEdgeReached && HapticFeedbackUtil.isSupportLinearMotorVibrate()) {
            progressBar.performHapticFeedback(268435460);
        }
        this.mHasEdgeReached = didEdgeReach;
    }
}
