/*
 * Groups four sets of handwriting settings for one page: enabled views, expand views, disabled
 * gestures and disabled undo/redo. Each set starts empty and is replaced whole by its setter,
 * which stores the given reference, and each getter returns that same reference.
 * MiuiHandwritingManager returns a freshly built instance of this when no entry matches.
 */
package miui.hardware.input.handwriting.config;

import java.util.Collections;
import java.util.Set;

public class HandwritingPageConfig {
    private Set<HandwritingEnabledViewConfig> mEnabledConfigs;
    private Set<HandwritingExpandViewConfig> mExpandConfigs;
    private Set<HandwritingDisabledGestureConfig> mDisabledGestureConfigs;
    private Set<HandwritingDisabledUndoRedoConfig> mDisabledUndoRedoConfigs;

    /**
     * Collections.emptySet() keeps getters from returning null by default, but those sets are
     * immutable, so adding to one throws UnsupportedOperationException; a caller must pass a new
     * set to the setter instead.
     */
    public HandwritingPageConfig() {
        mEnabledConfigs = Collections.emptySet();
        mExpandConfigs = Collections.emptySet();
        mDisabledGestureConfigs = Collections.emptySet();
        mDisabledUndoRedoConfigs = Collections.emptySet();
    }

    public Set<HandwritingDisabledGestureConfig> getDisabledGestureConfigs() {
        return mDisabledGestureConfigs;
    }

    public Set<HandwritingDisabledUndoRedoConfig> getDisabledUndoRedoConfigs() {
        return mDisabledUndoRedoConfigs;
    }

    public Set<HandwritingEnabledViewConfig> getEnabledConfigs() {
        return mEnabledConfigs;
    }

    public Set<HandwritingExpandViewConfig> getExpandConfigs() {
        return mExpandConfigs;
    }

    public void setDisabledGestureConfigs(
            Set<HandwritingDisabledGestureConfig> disabledGestureConfigs) {
        mDisabledGestureConfigs = disabledGestureConfigs;
    }

    public void setDisabledUndoRedoConfigs(
            Set<HandwritingDisabledUndoRedoConfig> disabledUndoRedoConfigs) {
        mDisabledUndoRedoConfigs = disabledUndoRedoConfigs;
    }

    /**
     * Passing null here is accepted and later makes getEnabledConfigs return null.
     */
    public void setEnabledConfigs(Set<HandwritingEnabledViewConfig> enabledConfigs) {
        mEnabledConfigs = enabledConfigs;
    }

    public void setExpandConfigs(Set<HandwritingExpandViewConfig> expandConfigs) {
        mExpandConfigs = expandConfigs;
    }

    @Override
    public String toString() {
        return "HandwritingPageConfig{"
                + "mEnabledConfigs=" + mEnabledConfigs
                + ", mExpandConfigs=" + mExpandConfigs
                + ", mDisabledGestureConfigs=" + mDisabledGestureConfigs
                + ", mDisabledUndoRedoConfigs=" + mDisabledUndoRedoConfigs
                + '}';
    }
}
