/*
 * Sends every IShoulderKeyManager call through a RemoteBinder to a test service, then checks what
 * the service received. Key maps, key extras and touch events are checked on the service side. The
 * service keeps the loaded map and the registered listener as plain fields. A touch is relayed
 * only while injection is enabled and a listener is registered, so the order of the calls in the
 * test decides which touches arrive.
 */
package miui.hardware.shoulderkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.RemoteBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IShoulderKeyManagerTest {
    /** A shoulder-key service: keeps the loaded key map and relays injected touches while asked to. */
    static class Service extends IShoulderKeyManager.Stub {
        /**
         * Starts as an empty map and is replaced as a whole by each load or unload, so nothing is
         * merged between loads.
         */
        Map<ShoulderKey, ShoulderKeyMap> keyMap = Map.of();
        boolean inject;
        ITouchMotionEventListener listener;

        @Override
        public void loadLiftKeyMap(Map map) {
            keyMap = map;
        }

        @Override
        public void unloadLiftKeyMap() {
            keyMap = Map.of();
        }

        @Override
        public boolean getShoulderKeySwitchStatus(int keycode) {
            // True when any loaded key has this keycode; the mapped value is not looked at.
            return keyMap.keySet().stream().anyMatch(key -> key.getKeycode() == keycode);
        }

        @Override
        public void setInjectMotionEventStatus(boolean enable) {
            inject = enable;
        }

        @Override
        public void injectTouchMotionEvent(MotionEvent ev) throws RemoteException {
            // Both the inject flag and a registered listener are needed; otherwise the event is
            // silently dropped.
            if (inject && listener != null) {
                listener.onTouchMotionEvent(ev);
            }
        }

        @Override
        public void registerTouchMotionEventListener(ITouchMotionEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void unregisterTouchMotionEventListener() {
            listener = null;
        }

        /**
         * Returns the mapping of the first key with this keycode; Optional.get throws
         * NoSuchElementException when none matches.
         */
        ShoulderKeyMap mapOf(int keycode) {
            return keyMap.entrySet().stream().filter(e -> e.getKey().getKeycode() == keycode)
                    .findFirst().get().getValue();
        }
    }

    @Test
    public void keyMapsAndInjectedTouchesCrossTheBinder() throws Exception {
        Service service = new Service();
        // Uses the interface obtained through RemoteBinder rather than the service object, so the
        // values checked below are the ones the service received.
        IShoulderKeyManager manager = IShoulderKeyManager.Stub.asInterface(RemoteBinder.of(service));
        ShoulderKey left = new ShoulderKey(1, 131);
        // This extra is read back from the service's copy of the key, so it checks that the key's
        // bundle travels with it.
        left.getExtra().putString("side", "left");
        Map<ShoulderKey, ShoulderKeyMap> keyMap = new HashMap<>();
        // The two-argument mapping is a single centre point; the four-argument one below is a
        // separate down/up mapping whose centre stays 0,0.
        keyMap.put(left, new ShoulderKeyMap(100f, 200f));
        keyMap.put(new ShoulderKey(1, 132), new ShoulderKeyMap(10f, 20f, 30f, 40f));
        List<String> touches = new ArrayList<>();
        ITouchMotionEventListener listener = ITouchMotionEventListener.Stub.asInterface(RemoteBinder.of(
                new ITouchMotionEventListener.Stub() {
                    @Override
                    public void onTouchMotionEvent(MotionEvent ev) {
                        touches.add(ev.getActionMasked() + "@" + ev.getX() + "," + ev.getY());
                    }
                }));

        manager.loadLiftKeyMap(keyMap);
        assertTrue(manager.getShoulderKeySwitchStatus(131));
        assertFalse(manager.getShoulderKeySwitchStatus(133));
        ShoulderKey key = service.keyMap.keySet().stream().filter(k -> k.equals(1, 131)).findFirst().get();
        assertEquals("left", key.getExtra().getString("side"));
        ShoulderKeyMap single = service.mapOf(131);
        assertFalse(single.isIsSeparateMapping());
        assertEquals(100f, single.getCenterX(), 0f);
        assertEquals(200f, single.getCenterY(), 0f);
        ShoulderKeyMap separate = service.mapOf(132);
        assertTrue(separate.isIsSeparateMapping());
        assertEquals(List.of(0f, 0f, 10f, 20f, 30f, 40f), List.of(separate.getCenterX(), separate.getCenterY(),
                separate.getDownCenterX(), separate.getDownCenterY(), separate.getUpCenterX(), separate.getUpCenterY()));

        long now = SystemClock.uptimeMillis();
        manager.registerTouchMotionEventListener(listener);
        // Injection is still off, so this touch is dropped even though a listener is registered.
        manager.injectTouchMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 2f, 0));
        manager.setInjectMotionEventStatus(true);
        manager.injectTouchMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 6f, 0));
        manager.unregisterTouchMotionEventListener();
        // The listener is gone, so this ACTION_UP is dropped, leaving exactly one recorded touch.
        manager.injectTouchMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5f, 6f, 0));
        manager.unloadLiftKeyMap();
        // Unloading empties the map, so a keycode that was loaded no longer reports a switch
        // status.
        assertFalse(manager.getShoulderKeySwitchStatus(131));
        assertEquals(List.of("0@5.0,6.0"), touches);
    }
}
