/*
 * Client wrapper around the scenario recognition service: each public method forwards to the
 * binder interface registered in ServiceManager under the scenariorecognition name, and catches
 * RemoteException. When the service is missing or a call fails, the getters return 0 or null and
 * setScenarioState does nothing. Callers therefore cannot tell a failure from a genuine zero or
 * null result.
 */
package miui.scenariorecognition;

import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.RemoteException;
import android.os.ServiceManager;

public class ScenarioRecognitionManager implements ScenarioRecognitionManagerStub {
    private static final String SERVICE_NAME = "scenariorecognition";
    private static final String TAG = "ScenarioRecognitionManager";
    private static ScenarioRecognitionManager sInstance;
    /**
     * Compared against Process.myTid() in setScenarioState; it holds 0 until
     * setScrollingMainThreadId runs.
     */
    private int mScrollingMainThreadId;
    /**
     * Looked up once, when the object is constructed; if the service is not registered at that
     * moment, this stays null for the life of the object and every call takes the fallback path.
     */
    private IScenarioRecognitionManager mService = IScenarioRecognitionManager.Stub.asInterface(ServiceManager.getService("scenariorecognition"));

    /**
     * Synchronized so that concurrent first calls create only one instance; this instance is
     * separate from the one the Provider's SINGLETON holds.
     */
    public static synchronized ScenarioRecognitionManager getInstance() {
        if (sInstance == null) {
            sInstance = new ScenarioRecognitionManager();
        }
        return sInstance;
    }

    public long getCurrentScenario() {
        if (this.mService != null) {
            try {
                return this.mService.getCurrentScenario();
            } catch (RemoteException e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return 0;
        }
    }

    public ParcelFileDescriptor getMemoryPFD() {
        if (this.mService != null) {
            try {
                return this.mService.getMemoryPFD();
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    public long getScenario(long stateMachineId) {
        if (this.mService != null) {
            try {
                return this.mService.getScenario(stateMachineId);
            } catch (RemoteException e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return 0;
        }
    }

    public void setScenarioState(long scenario, long state, boolean on) {
        // Scenario 516 is only accepted from the thread registered via setScrollingMainThreadId.
        if (scenario == 516 && Process.myTid() != this.mScrollingMainThreadId) {
            return;
        }
        if (this.mService != null) {
            try {
                this.mService.setScenarioState(scenario, state, on);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setScrollingMainThreadId() {
        this.mScrollingMainThreadId = Process.myPid();
    }
}
