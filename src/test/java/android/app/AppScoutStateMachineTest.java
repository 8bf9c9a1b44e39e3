package android.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.perfdebug.MessageMonitor;

import com.miui.base.MiuiStubRegistry;

import java.time.Duration;

import miui.mqsas.IMQSService;
import miui.mqsas.MQSService;
import miui.mqsas.sdk.event.AppScoutEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppScoutStateMachineTest {
    /**
     * At bind, ActivityThread starts the main looper's watchdog, which reads what the looper runs
     * through its message monitor (set up by the host's Looper, as here): a message that runs on
     * is reported as a warning past 2.5 s and a hang past 5 s, and its end as the recovery.
     */
    @Test
    public void bindWatchesTheMainLooperFromWarningToHangAndBack() {
        MQSService service = new MQSService();
        ShadowServiceManager.addBinderService(MQSService.NAME, IMQSService.class, service);
        MessageMonitor monitor = (MessageMonitor) MiuiStubRegistry.getProviders()
                .get(MessageMonitor.class.getName()).provideNewInstance();
        ReflectionHelpers.setField(Looper.getMainLooper(), "mMessageMonitor", monitor);
        AppScoutStateMachine machine = null;
        try {
            ActivityThreadStub stub = ActivityThreadStub.get();
            stub.handleBindApplication("com.example", new ApplicationInfo());
            machine = ReflectionHelpers.getField(stub, "mAppScoutStateMachine");
            Looper watchdog = machine.getHandler().getLooper();
            shadowOf(watchdog).idle();
            Message message = Message.obtain(new Handler(Looper.getMainLooper()), 7);
            monitor.markDispatchBegin(message);

            pollAfter(watchdog, 2500);
            pollAfter(watchdog, 2500);
            assertEquals(AppScoutStateMachine.AppScoutState.APP_SCOUT_WARNING, machine.mScoutState);
            assertEquals(411, lastEvent(service, 1).getType());
            pollAfter(watchdog, 2500);
            assertEquals(AppScoutStateMachine.AppScoutState.APP_SCOUT_HANG, machine.mScoutState);
            assertEquals(413, lastEvent(service, 2).getType());
            assertTrue(lastEvent(service, 2).getCurrentMsg().contains("what=7"));
            monitor.markDispatchEnd(message);
            pollAfter(watchdog, 2500);

            assertEquals(AppScoutStateMachine.AppScoutState.APP_SCOUT_NORMALLY, machine.mScoutState);
            assertEquals(410, lastEvent(service, 3).getType());
            assertArrayEquals(new int[] {Process.myPid()}, service.scoutThreads.get(Process.myPid()));
        } finally {
            if (machine != null) {
                machine.quitNow();
            }
            ReflectionHelpers.setField(Looper.getMainLooper(), "mMessageMonitor", null);
        }
    }

    /** Lets the clock run on and waits until the watchdog has handled the polls then due. */
    private static void pollAfter(Looper watchdog, long millis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        shadowOf(watchdog).idle();
    }

    /** The last event the service got, once it has got count of them (the machine reuses one). */
    private static AppScoutEvent lastEvent(MQSService service, int count) {
        synchronized (service) {
            assertEquals(count, service.events.size());
            return (AppScoutEvent) service.events.get(count - 1);
        }
    }

    /** The watchdog's process registers its main thread with the quality service, once it runs. */
    @Test
    public void registersTheWatchedThreadWithTheQualityService() {
        ActivityThreadImpl impl = new ActivityThreadImpl();
        ShadowServiceManager.setServiceAvailability("MQSService", false);
        impl.registerApplicationScoutThread(Process.myPid());
        assertFalse(impl.getRegisterMqsResult());
        MQSService service = new MQSService();
        ShadowServiceManager.addBinderService("MQSService", IMQSService.class, service);
        ShadowServiceManager.setServiceAvailability("MQSService", true);

        impl.registerApplicationScoutThread(Process.myPid());

        assertTrue(impl.getRegisterMqsResult());
        assertArrayEquals(new int[] {Process.myPid()}, service.scoutThreads.get(Process.myPid()));
    }
}
