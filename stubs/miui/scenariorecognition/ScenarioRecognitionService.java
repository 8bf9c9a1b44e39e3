/*
 * Stand-in for the device's scenario-recognition system service ("scenariorecognition"), which
 * runs in system_server. It keeps the scenario that each state machine has switched on; the
 * current scenario is the last one switched on and still on. It has no shared memory to hand out.
 * Tests register it under the service name.
 */
package miui.scenariorecognition;

import android.os.ParcelFileDescriptor;

import java.util.HashMap;
import java.util.Map;

public class ScenarioRecognitionService extends IScenarioRecognitionManager.Stub {
    private final Map<Long, Long> mScenarios = new HashMap<>();
    private long mCurrentScenario;

    @Override
    public synchronized void setScenarioState(long scenario, long state, boolean on) {
        if (on) {
            mScenarios.put(state, scenario);
            mCurrentScenario = scenario;
        } else if (mScenarios.remove(state, scenario) && mCurrentScenario == scenario) {
            mCurrentScenario = 0;
        }
    }

    @Override
    public synchronized long getCurrentScenario() {
        return mCurrentScenario;
    }

    @Override
    public synchronized long getScenario(long state) {
        return mScenarios.getOrDefault(state, 0L);
    }

    @Override
    public ParcelFileDescriptor getMemoryPFD() {
        return null;
    }
}
