package miui.scenariorecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Process;
import android.os.RemoteBinder;
import android.os.ServiceManager;
import android.os.StandInServices;

import com.miui.base.MiuiStubRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScenarioRecognitionManagerTest {
    /** The registry's hook, talking to a registered stand-in service. */
    private static ScenarioRecognitionManagerStub hook(ScenarioRecognitionService service) {
        // Registration has to come before the ServiceManager lookup below, or the lookup would not
        // find this service.
        StandInServices.add("scenariorecognition", RemoteBinder.of(service));
        ScenarioRecognitionManagerStub hook = MiuiStubRegistry.get(ScenarioRecognitionManagerStub.class);
        // The singleton looks the service up once, when built; the sandbox may have built it before.
        ReflectionHelpers.setField(hook, "mService",
                IScenarioRecognitionManager.Stub.asInterface(ServiceManager.getService("scenariorecognition")));
        return hook;
    }

    @After
    public void tearDown() {
        StandInServices.restore();
    }

    @Test
    public void scenarioStatesReachTheServiceThroughTheHook() {
        ScenarioRecognitionManagerStub hook = hook(new ScenarioRecognitionService());

        hook.setScenarioState(1, 2, true);
        assertEquals(1, hook.getCurrentScenario());
        assertEquals(1, hook.getScenario(2));
        // Clearing the same scenario brings both the current scenario and the value for key 2 back
        // to 0.
        hook.setScenarioState(1, 2, false);
        assertEquals(0, hook.getCurrentScenario());
        assertEquals(0, hook.getScenario(2));
    }

    @Test
    public void scrollingScenarioOnlyFromTheRegisteredMainThread() throws Exception {
        ScenarioRecognitionManagerStub hook = hook(new ScenarioRecognitionService());
        // Setting the pid to this thread's id before setScrollingMainThreadId runs makes the test
        // thread count as the registered main thread.
        ShadowProcess.setPid(Process.myTid());
        hook.setScrollingMainThreadId();

        // The same call that gives 516 on the test thread is expected to be dropped when it comes
        // from another thread, leaving scenario 1 at 0.
        Thread other = new Thread(() -> hook.setScenarioState(516, 1, true));
        other.start();
        // join makes the assert below run only after the other thread's call has finished.
        other.join();
        assertEquals(0, hook.getScenario(1));
        hook.setScenarioState(516, 1, true);
        assertEquals(516, hook.getScenario(1));
    }

    @Test
    public void withoutTheServiceGettersGiveZeroAndNull() {
        // The service is made unavailable before the manager is built, so the manager finds no
        // service; the setter must not throw, and the getters give 0 and null.
        ShadowServiceManager.setServiceAvailability("scenariorecognition", false);
        ScenarioRecognitionManager manager = new ScenarioRecognitionManager();

        manager.setScenarioState(1, 2, true);
        assertEquals(0, manager.getCurrentScenario());
        assertEquals(0, manager.getScenario(2));
        assertNull(manager.getMemoryPFD());
    }
}
