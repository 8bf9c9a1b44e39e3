/*
 * Checks IMiTelephony across a binder boundary, where a client proxy reaches a MiTelephonyBase
 * subclass only through Parcels, so every argument and result is marshalled. The cloud getters
 * must hand back the caller's defaults, including null lists and maps. Event recording must accept
 * both maps and null. A MiPhoneCallback registered through the client must receive the service's
 * events on its executor and be removable again.
 */
package miui.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IMiTelephonyTest {
    /** A telephony service on the base class that keeps its callbacks and restarts them. */
    static class Service extends MiTelephonyBase {
        /**
         * The callbacks as the service received them, in registration order.
         */
        final List<IMiPhoneCallback> callbacks = new ArrayList<>();

        @Override
        public void registerMiPhoneCallback(IMiPhoneCallback callback, int subId) {
            callbacks.add(callback);
        }

        @Override
        public void unregisterMiPhoneCallback(IMiPhoneCallback callback, int subId) {
            callbacks.remove(callback);
        }
    }

    /** The client's view of a service in another process: every call goes through a Parcel. */
    private static IMiTelephony remote(Service service) {
        IBinder binder = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Hands the raw transaction to the service stub's dispatcher.
                return service.onTransact(code, data, reply, flags);
            }
        };
        // The anonymous Binder has no local interface attached, so asInterface returns the
        // marshalling proxy rather than the service object itself.
        return IMiTelephony.Stub.asInterface(binder);
    }

    @Test
    public void cloudGettersGiveTheCallersDefaultsAcrossTheBinder() throws Exception {
        IMiTelephony client = remote(new Service());

        // Each getter gets a distinct default, so a swapped or dropped value would show.
        assertEquals("on", client.getStringFromCloud("key", "on"));
        assertEquals(7, client.getIntFromCloud("key", 7));
        assertEquals(8L, client.getLongFromCloud("key", 8L));
        assertEquals(0.5f, client.getFloatFromCloud("key", 0.5f), 0f);
        assertTrue(client.getBooleanFromCloud("key", true));
        assertEquals(Arrays.asList("a", "b"), client.getStringListFromCloud("key", Arrays.asList("a", "b")));
        assertEquals(Map.of("k1", "v1", "k2", "v2"),
                client.getStringMapFromCloud("key", Map.of("k1", "v1", "k2", "v2")));
        // A null default must come back null, not as an empty collection.
        assertNull(client.getStringMapFromCloud("key", null));
        assertNull(client.getStringListFromCloud("key", null));
        // Nothing is recorded here, so the returned collection is empty.
        assertTrue(client.recordMiTelephonyEvent("app", "event").isEmpty());
        client.recordObjectEvent("app", "event", Map.of("k", "v"));
        client.recordObjectEvent("app", "event", null);
    }

    @Test
    public void registeredCallbackHearsTheServiceOnItsExecutor() throws Exception {
        Service service = new Service();
        List<String> heard = new ArrayList<>();
        // Runnable::run delivers each event inline on the calling thread, so heard is filled
        // before the asserts run.
        MiPhoneCallback callback = new MiPhoneCallback(Runnable::run) {
            @Override
            public void onEventChanged() {
                heard.add("event");
            }

            @Override
            public void onServiceRestart() {
                heard.add("restart");
            }
        };

        // mCallback is the binder-side object that the service stores.
        remote(service).registerMiPhoneCallback(callback.mCallback, 1);
        service.callbacks.get(0).onEventChanged();
        service.callbacks.get(0).onServiceRestart();
        remote(service).unregisterMiPhoneCallback(callback.mCallback, 1);

        assertEquals(Arrays.asList("event", "restart"), heard);
        // The list ends empty, so the callback received on unregister matched the one stored on
        // register.
        assertTrue(service.callbacks.isEmpty());
    }
}
