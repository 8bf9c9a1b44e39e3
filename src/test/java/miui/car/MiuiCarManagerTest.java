/*
 * Tests MiuiCarManager against a MiuiCarService reached through RemoteBinder, so each manager call
 * passes through the IMiuiCarManager proxy. Assertions check both what the manager returns and the
 * fields the service records: castApps, bleConfigs, imsWifi, frames and injected. The tests cover
 * casting state and app sets, the virtual camera's lifecycle, event injection, secure-change
 * listeners and how a failing remote call surfaces. JUnit builds a new test instance for each
 * method, so each test gets a fresh service.
 */
package miui.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.RemoteBinder;
import android.os.RemoteException;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MiuiCarManagerTest {
    /**
     * Its public collections are read directly by the assertions to see what crossed the binder.
     */
    private final MiuiCarService mService = new MiuiCarService();

    /** The manager as an app in another process has it: every call goes through a Parcel. */
    private MiuiCarManager manager(Binder service) {
        return new MiuiCarManager(RuntimeEnvironment.getApplication(), IMiuiCarManager.Stub.asInterface(RemoteBinder.of(service)));
    }

    @Test
    public void carLinkCastsThroughTheService() throws Exception {
        MiuiCarManager car = manager(mService);

        car.setCastingState(MiuiCarManager.CASTING_STATE_STARTED);
        assertEquals(MiuiCarManager.CASTING_STATE_STARTED, car.getCastingState());
        // Both packages arrive in one call; the service's set then holds two entries.
        car.addThirdCastAppSet(List.of("com.example.maps", "com.example.music"));
        car.addBleCustomConfig("maps", ParcelUuid.fromString("0000180d-0000-1000-8000-00805f9b34fb"));
        assertEquals(2, mService.castApps.size());
        assertEquals("0000180d-0000-1000-8000-00805f9b34fb", mService.bleConfigs.get("maps").toString());
        Bundle whiteList = new Bundle();
        whiteList.putString("com.example.maps", "MapActivity");
        car.setAppWindowCastWhiteList(whiteList);
        assertEquals("MapActivity", car.getAppWindowCastWhiteList().getString("com.example.maps"));
        car.setVirtualDisplayId(3);
        car.enableImsForDisplayId(3, true);
        assertTrue(mService.imsWifi.get(3));
        // The test expects 0 back from setSystemProperty, then the stored "1" from
        // getSystemProperty instead of the default "0".
        assertEquals(0, car.setSystemProperty("persist.car.mode", "1"));
        assertEquals("1", car.getSystemProperty("persist.car.mode", "0"));
        car.cleanThirdCastAppSet();
        car.clearBleCustomConfig();
        // cleanThirdCastAppSet and clearBleCustomConfig empty the service's collections, not just
        // a client-side copy.
        assertTrue(mService.castApps.isEmpty());
        assertTrue(mService.bleConfigs.isEmpty());
        assertFalse(car.isWifiApEnabled());
    }

    @Test
    public void virtualCameraTakesFramesOnlyWhileConnected() {
        MiuiCarManager car = manager(mService);

        // Connecting before startVirtualCameraService is called returns false.
        assertFalse(car.connectVirtualCamera());
        car.startVirtualCameraService();
        assertTrue(car.isVirtualCameraServiceReady());
        assertTrue(car.setVirtualCameraConfig(1920, 1080, 0.5));
        assertTrue(car.connectVirtualCamera());
        // Frames are accepted only while connected: this one counts, the one after disconnect
        // returns false, so the service's frame count ends at 1.
        assertTrue(car.onFrameData(new byte[] {1, 2, 3}, 3));
        assertTrue(car.disconnectVirtualCamera());
        assertFalse(car.onFrameData(new byte[] {1, 2, 3}, 3));
        car.stopVirtualCameraService();
        assertFalse(car.isVirtualCameraServiceReady());
        assertEquals(1, mService.frames);
    }

    @Test
    public void injectedEventArrivesAsACopy() {
        MiuiCarManager car = manager(mService);
        // Down time 0, event time 10, action down, x 40, y 50, meta state 0.
        MotionEvent event = MotionEvent.obtain(0, 10, MotionEvent.ACTION_DOWN, 40, 50, 0);

        assertTrue(car.injectInputEvent(event, 3, 0));
        // The service holds the unparcelled event, a separate object whose x and action match the
        // one sent.
        MotionEvent injected = (MotionEvent) mService.injected.get(0);
        assertEquals(40, injected.getX(), 0);
        assertEquals(MotionEvent.ACTION_DOWN, injected.getAction());
    }

    @Test
    public void secureChangesReachTheListenerUntilUnregistered() throws Exception {
        MiuiCarManager car = manager(mService);
        List<String> heard = new ArrayList<>();
        ISecureChangedCallback listener = new ISecureChangedCallback.Stub() {
            @Override
            public void onSecureChangeCallback(String secureInfo, boolean isSecure) {
                heard.add(secureInfo + " " + isSecure);
            }
        };

        car.registerSecureChangedListener(listener);
        // Only this change falls between register and unregister, so heard gets one entry; the
        // change made after unregistering is not delivered.
        mService.setSecure("payment", true);
        car.unRegisterSecureChangedListener(listener);
        mService.setSecure("payment", false);
        assertEquals(List.of("payment true"), heard);
    }

    @Test
    public void aDeadServiceIsRethrownUnchecked() {
        // Every transaction on this binder throws DeadObjectException, which is a RemoteException.
        MiuiCarManager car = manager(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                throw new DeadObjectException();
            }
        });

        // The manager does not declare RemoteException; the failure surfaces as a
        // RuntimeException.
        assertThrows(RuntimeException.class, car::getCastingState);
    }
}
