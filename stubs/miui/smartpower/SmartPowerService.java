/*
 * Stand-in for the device's smart-power system service ("smartpower"), which runs in
 * system_server and tunes power by what the windows do. It keeps the multi-task actions that have
 * started and not yet ended, the transition animation under way, and the thermal scenario
 * callbacks. Tests register it under the service name.
 */
package miui.smartpower;

import android.window.TransitionInfo;

import java.util.ArrayList;
import java.util.List;

import miui.smartpower.MultiTaskActionManager.ActionInfo;

public class SmartPowerService extends ISmartPowerManager.Stub {
    private final List<ActionInfo> mActions = new ArrayList<>();
    private final List<IScenarioCallback> mCallbacks = new ArrayList<>();
    private int mAnimateType;

    /** The actions under way, in the order they started. */
    public synchronized List<ActionInfo> getActions() {
        return new ArrayList<>(mActions);
    }

    /** The type of the transition animation under way, 0 when none. */
    public synchronized int getAnimateType() {
        return mAnimateType;
    }

    public synchronized List<IScenarioCallback> getCallbacks() {
        return new ArrayList<>(mCallbacks);
    }

    @Override
    public synchronized void onMultiTaskActionStart(ActionInfo actionInfo) {
        mActions.add(actionInfo);
    }

    @Override
    public synchronized void onMultiTaskActionEnd(ActionInfo actionInfo) {
        mActions.removeIf(action -> action.getType() == actionInfo.getType());
    }

    @Override
    public synchronized void onTransitionAnimateStart(int type, TransitionInfo transitionInfo) {
        mAnimateType = type;
    }

    @Override
    public synchronized void onTransitionAnimateEnd(int type) {
        if (mAnimateType == type) {
            mAnimateType = 0;
        }
    }

    @Override
    public synchronized void registThermalScenarioCallback(IScenarioCallback callback) {
        mCallbacks.add(callback);
    }
}
