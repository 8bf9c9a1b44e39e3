/*
 * Checks that MiuiFaceServiceReceiver turns incoming face-service transactions into Handler
 * messages and tracks a ready flag. Each transaction is built by call(): a parcel with the
 * interface token, an optional device id and some ints, handed straight to onTransact. The
 * receiver posts the resulting messages to a Handler on the main looper. The test idles the looper
 * to deliver them into a list, then reads back arg1, arg2, what and obj. The abstract callbacks
 * are left empty because only the messages are checked.
 */
package android.hardware.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MiuiFaceServiceReceiverTest {
    /** Sends code with the device id 9 (unless withoutId) and the ints. */
    private static Parcel call(MiuiFaceServiceReceiver receiver, int code, boolean withoutId, int... values)
            throws Exception {
        // Both parcels are never recycled, and the reply is returned so a caller can check the
        // answer the stub wrote.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The token has to match the one the receiver's stub checks before it reads any arguments.
        data.writeInterfaceToken("receiver.FaceService");
        if (!withoutId) {
            // The device id is a long, so it takes 8 bytes ahead of the ints; the 201 message's
            // Face later reports this 9 as its device id.
            data.writeLong(9);
        }
        for (int value : values) {
            data.writeInt(value);
        }
        // Writing leaves the position at the end, so it is rewound for onTransact to read the
        // arguments from the start.
        data.setDataPosition(0);
        // onTransact returns true only for a code it handles, so an unknown code fails the test
        // here rather than silently posting nothing.
        assertTrue(receiver.onTransact(code, data, reply, 0));
        return reply;
    }

    /** The face service's answers become messages whose what is their code; 207 marks the receiver ready. */
    @Test
    public void answersBecomeMessages() throws Exception {
        List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the looper recycles the delivered Message after
                // handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        };
        // An anonymous subclass is needed only to satisfy the abstract callbacks; the test
        // observes the handler, not these methods.
        MiuiFaceServiceReceiver receiver = new MiuiFaceServiceReceiver(RuntimeEnvironment.getApplication(), handler) {
            @Override public void onEnrollResult(Face face, int remaining) { }
            @Override public void onAcquired(int acquireInfo, int vendorCode) { }
            @Override public void onAuthenticationSucceeded(Face face, int userId, boolean isStrongBiometric) { }
            @Override public void onFaceDetected(int sensorId, int userId, boolean isStrongBiometric) { }
            @Override public void onAuthenticationFailed() { }
            @Override public void onError(int error, int vendorCode) { }
            @Override public void onRemoved(Face face, int remaining) { }
            @Override public void onFeatureSet(boolean success, int feature) { }
            @Override public void onFeatureGet(boolean success, int[] features, boolean[] featureState) { }
            @Override public void onChallengeGenerated(int sensorId, int userId, long challenge) { }
            @Override public void onAuthenticationFrame(FaceAuthenticationFrame frame) { }
            @Override public void onEnrollmentFrame(FaceEnrollFrame frame) { }
        };
        // The ints 4, 0, 2 come back as a message whose Face has biometric id 4 and whose arg1 is
        // 2.
        call(receiver, 201, false, 4, 0, 2);
        call(receiver, 202, false, 5, 7);
        call(receiver, 205, false, 3, 1);
        call(receiver, 203, false, 0, 10);
        // Codes 261 and 207 are sent without the device id, so their first int follows the token
        // directly.
        call(receiver, 261, true, 1);
        Parcel reply = call(receiver, 207, true, 1);
        reply.setDataPosition(0);
        // readException throws if the stub wrote an exception into the reply, so this confirms the
        // 207 call answered normally.
        reply.readException();
        // Messages stay queued on the main looper until it is idled; the assertions below depend
        // on this delivery and on the handler's in-order queue.
        ShadowLooper.idleMainLooper();

        assertTrue(receiver.getIsInited());
        // Six calls give five messages, so one of them posts nothing to the handler.
        assertEquals(5, messages.size());
        assertEquals(2, messages.get(0).arg1);
        assertEquals(4, ((Face) messages.get(0).obj).getBiometricId());
        assertEquals(9L, ((Face) messages.get(0).obj).getDeviceId());
        assertEquals(7, messages.get(1).arg2);
        assertEquals(205, messages.get(2).what);
        assertEquals(3, messages.get(2).arg1);
        assertEquals(10, messages.get(3).arg1);
        // The 203 message carries no object, only its arg1 of 10 taken from the second int.
        assertEquals(null, messages.get(3).obj);
        // obj is the boxed Integer 1, so assertEquals compares it by value with the int 1.
        assertEquals(1, messages.get(4).obj);
        // A 207 with 0 clears the flag right away inside onTransact, with no looper idling needed.
        call(receiver, 207, true, 0);
        assertFalse(receiver.getIsInited());
    }
}
