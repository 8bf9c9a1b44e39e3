package android.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.os.Process;

import miui.mqsas.IMQSService;
import miui.mqsas.MQSService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class AppScoutStateMachineTest {
    /**
     * At bind, ActivityThread starts the main looper's watchdog; the watchdog reads what the looper
     * runs through Looper.getMessageMonitor(), which only the maker's framework adds: it stops there.
     */
    @Test
    public void bindStartsTheWatchdogUpToTheLooperMonitor() {
        NoSuchMethodError stop = assertThrows(NoSuchMethodError.class,
                () -> ActivityThreadStub.get().handleBindApplication("com.example", new ApplicationInfo()));
        assertTrue(stop.getMessage().contains("getMessageMonitor"));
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
