/*
 * Stand-in for the device framework's smart-power hook (host code): stock window and transition
 * code reports multi-task actions and animations through it.
 */
package miui.smartpower;

import android.window.TransitionInfo;

import miui.smartpower.MultiTaskActionManager.ActionInfo;

public interface SmartPowerManagerStub {
    void onMultiTaskActionEnd(ActionInfo actionInfo);

    void onMultiTaskActionStart(ActionInfo actionInfo);

    void onTransitionAnimateEnd(int type);

    void onTransitionAnimateStart(int type, TransitionInfo transitionInfo);

    void registThermalScenarioCallback(IScenarioCallback callback);
}
