/*
 * Tests the smart power client side against a SmartPowerService registered under "smartpower". The
 * SmartPowerManagerStub hook and MultiTaskActionManager forward several kinds of event to the
 * service, which the tests then inspect: multi-task action starts and ends, transition animation
 * starts and ends, and thermal scenario callbacks. The file also checks the static action-type
 * classifiers and names. It checks that the render thread id the manager finds names a thread
 * called RenderThread in this process. Tests that register the service rely on tearDown to restore
 * the service table.
 */
package miui.smartpower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.RemoteBinder;
import android.os.ServiceManager;
import android.os.StandInServices;

import com.miui.base.MiuiStubRegistry;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import miui.process.ProcessManager;
import miui.smartpower.MultiTaskActionManager.ActionInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SmartPowerManagerTest {
    /**
     * One service per test instance; its recorded actions, animate type and callbacks are what the
     * assertions read.
     */
    private final SmartPowerService mService = new SmartPowerService();

    private void register() {
        StandInServices.add("smartpower", RemoteBinder.of(mService));
    }

    @After
    public void tearDown() {
        // Undoes the registration so the next test sees the service table as before.
        StandInServices.restore();
    }

    @Test
    public void hookReportsActionsAndTransitionsToTheService() throws Exception {
        register();
        SmartPowerManagerStub hook = MiuiStubRegistry.get(SmartPowerManagerStub.class);
        // The singleton looks the service up once, when built; the sandbox may have built it before.
        ReflectionHelpers.setField(hook, "mService", ISmartPowerManager.Stub.asInterface(ServiceManager.getService("smartpower")));
        // The type, the uid and the tids of the drawing threads, the fields ActionInfo prints in
        // the second test.
        ActionInfo resize = new ActionInfo(MultiTaskActionManager.FREEFORM_ACTION_RESIZE, 1000, new int[] {7});

        hook.onMultiTaskActionStart(resize);
        hook.onTransitionAnimateStart(101, null);
        // The start adds the action and the animate start records type 101; the two ends must
        // clear both, leaving an empty list and type 0.
        assertEquals(1, mService.getActions().size());
        assertEquals(101, mService.getAnimateType());
        hook.onMultiTaskActionEnd(resize);
        hook.onTransitionAnimateEnd(101);
        assertTrue(mService.getActions().isEmpty());
        assertEquals(0, mService.getAnimateType());
        List<String> heard = new ArrayList<>();
        hook.registThermalScenarioCallback(IScenarioCallback.Stub.asInterface(RemoteBinder.of(new IScenarioCallback.Stub() {
            @Override
            public void onCurrentScenarioChanged(long lastScenario, long currentScenario) {
                heard.add(lastScenario + " -> " + currentScenario);
            }
        })));
        // The service holds the callback it was handed, and calling it goes back through the
        // binder to the anonymous stub, so the pair arrives as "1 -> 2".
        mService.getCallbacks().get(0).onCurrentScenarioChanged(1, 2);
        assertEquals(List.of("1 -> 2"), heard);
    }

    @Test
    public void appsNotifyActionsThroughTheSharedManager() {
        register();
        // Clearing the cached singleton makes the shared manager look up the service just
        // registered instead of one found by an earlier test.
        ReflectionHelpers.setStaticField(SmartPowerManager.class, "sInstance", null);
        MultiTaskActionManager manager = new MultiTaskActionManager();

        manager.notifyMultiTaskActionStart(new ActionInfo(4100, 1000, new int[] {7}));
        assertEquals("ActionInfo{type=free form action: resize, uid=1000, drawnTids=[7]}",
                mService.getActions().get(0).toString());
        // The end carries the same type and uid but no tids, and it still removes the started
        // action.
        manager.notifyMultiTaskActionEnd(new ActionInfo(4100, 1000, null));
        assertTrue(mService.getActions().isEmpty());
    }

    @Test
    public void actionTypesSortByTheirFamily() {
        // getBaseActionType maps a specific action to its family constant, while the isXxx checks
        // test family membership.
        assertEquals(MultiTaskActionManager.MULTI_TASK_TYPE_MWS,
                MultiTaskActionManager.getBaseActionType(MultiTaskActionManager.MWS_ACTION_WINDOW_CONTROLLER_RESIZE));
        // 4103 falls in the free-form family, like 4100, which prints as the free-form resize
        // action in the previous test.
        assertTrue(MultiTaskActionManager.isFreeFormAction(4103));
        assertTrue(MultiTaskActionManager.isSplictScreenAction(MultiTaskActionManager.SPLITSCREEN_ACTION_MINIMIZED));
        assertTrue(MultiTaskActionManager.isCVWAction(MultiTaskActionManager.CVW_ACTION_RESIZE));
        assertTrue(MultiTaskActionManager.isMultiWindowSwitchAction(MultiTaskActionManager.MWS_ACTION_MOVE));
        assertTrue(MultiTaskActionManager.isFloatingWindowAction(MultiTaskActionManager.FW_ACTION_CLOSE));
        assertFalse(MultiTaskActionManager.isFreeFormAction(MultiTaskActionManager.FW_ACTION_MOVE));
        // Only specific actions have names, so passing the family constant itself yields "unknown
        // type".
        assertEquals("unknown type", MultiTaskActionManager.actionTypeToString(MultiTaskActionManager.MULTI_TASK_TYPE_FREE_FORM));
        assertEquals("recent animation", SmartPowerManager.transitionAnimateTypeToString(102));
        // Types without a name, such as 0, fall back to "unknown".
        assertEquals("unknown", SmartPowerManager.transitionAnimateTypeToString(0));
    }

    @Test
    public void renderThreadIsFoundAmongTheProcessThreads() throws Exception {
        // running makes sure the thread has started before it is searched for, and done keeps it
        // alive until the check ends.
        CountDownLatch running = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        Thread render = new Thread(() -> {
            running.countDown();
            try {
                done.await();
            } catch (InterruptedException e) {
                // ends
            }
        }, "RenderThread");
        render.start();
        // The system knows the thread by its name once it runs.
        running.await();
        try {
            // Setting the shadow pid to the real process id makes the manager scan this JVM's
            // actual threads.
            ShadowProcess.setPid((int) ProcessHandle.current().pid());
            int tid = new MultiTaskActionManager().getRenderThreadTid();
            // Reads the kernel's name for the found tid and compares it with the Java thread's
            // name.
            assertEquals("RenderThread", Files.readString(Paths.get("/proc/self/task/" + tid + "/comm")).trim());
        } finally {
            // Released in finally so the thread ends even if the lookup or an assertion fails.
            done.countDown();
        }
        // -1 for a process that cannot be read.
        assertEquals(-1, ProcessManager.getRenderThreadTidByPid(-1));
    }
}
