/*
 * Stand-in for the device framework's scenario-recognition hook (host code): stock code reports
 * scenario changes through it.
 */
package miui.scenariorecognition;

import android.os.ParcelFileDescriptor;

public interface ScenarioRecognitionManagerStub {
    long getCurrentScenario();

    ParcelFileDescriptor getMemoryPFD();

    long getScenario(long stateMachineId);

    void setScenarioState(long scenario, long state, boolean on);

    void setScrollingMainThreadId();
}
