/*
 * Sends IMirrorService calls through the proxy that IMirrorService.Stub.asInterface builds over
 * RemoteBinder.of, then checks what arrived by reading the fields of the MirrorService object
 * behind it. State callbacks are logged as strings in one list. The order of calls matters: the
 * listener is added before the delegate registers and removed before the second registration, so
 * three callbacks are expected.
 */
package com.xiaomi.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteBinder;
import android.view.InputDevice;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IMirrorServiceTest {
    /** The calls an app makes on the mirror service, and the state it hears back, cross a parcel intact. */
    @Test
    public void appCallsAndStateCrossToTheMirrorService() throws Exception {
        // The direct reference lets the test read the fields each call sets, such as dragToken,
        // dragData and shadow.
        MirrorService standIn = new MirrorService();
        IMirrorService service = IMirrorService.Stub.asInterface(RemoteBinder.of(standIn));
        List<String> heard = new ArrayList<>();
        // Each callback appends a labelled string, so the final assert checks both which callbacks
        // ran and their order.
        IMirrorStateListener.Stub state = new IMirrorStateListener.Stub() {
            @Override
            public void onDelegateStateChanged(boolean isMirrorDelegating) {
                heard.add("delegating " + isMirrorDelegating);
            }

            @Override
            public void onMouseShareModeStateChanged(boolean inMouseShareMode) {
                heard.add("mouse share " + inMouseShareMode);
            }
        };
        IMirrorDelegate mirrorApp = new IMirrorDelegate.Stub() {};

        service.addMirrorStateListener(state);
        service.registerDelegate(mirrorApp, "com.example.Entry");
        service.notifyMouseShareModeState(true);
        assertTrue(service.isInMouseShareMode());
        // The clip data and a 4 by 3 shadow travel with the drag; the returned token must be the
        // very object the service stored, as assertSame checks.
        IBinder token = service.performDrag(null, View.DRAG_FLAG_GLOBAL, InputDevice.SOURCE_MOUSE,
                ClipData.newPlainText("t", "hello"), Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
        assertSame(standIn.dragToken, token);
        assertEquals("hello", standIn.dragData.getItemAt(0).getText().toString());
        service.updateShadow(Bitmap.createBitmap(5, 2, Bitmap.Config.ARGB_8888));
        assertEquals(5, standIn.shadow.getWidth());
        // A null shadow image clears the stored shadow, so the field holds whatever the latest
        // updateShadow or notifyShadowImage call passed.
        service.notifyShadowImage(null);
        assertNull(standIn.shadow);
        service.setDragAcceptable(true);
        // Cancelling with the token from performDrag clears the stored token but leaves the
        // acceptable flag from the previous call.
        service.cancelDragAndDrop(token);
        assertTrue(standIn.dragAcceptable);
        assertNull(standIn.dragToken);
        // With the drag already cancelled, asking to cancel the current drag answers false.
        assertFalse(service.cancelCurrentDrag());
        service.reportDropResult(null, true);
        assertTrue(standIn.dropResult);
        service.unregisterDelegate(mirrorApp);
        service.removeMirrorStateListener(state);
        // This registration produces no callback because the listener was removed, so heard ends
        // with "delegating false" from unregisterDelegate.
        service.registerDelegate(mirrorApp, "com.example.Entry");

        assertEquals(List.of("delegating true", "mouse share true", "delegating false"), heard);
    }
}
