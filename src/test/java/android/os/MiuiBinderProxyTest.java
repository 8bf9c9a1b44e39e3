package android.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiuiBinderProxyTest {
    private static final String DESCRIPTOR = "android.app.IActivityManager";

    /** A service that answers code 1 with the int, string, boolean and long it reads, as one string. */
    private static final Binder SERVICE = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code != 1) {
                return false;
            }
            data.enforceInterface(DESCRIPTOR);
            String read = data.readInt() + data.readString() + data.readBoolean() + data.readLong();
            reply.writeNoException();
            if (flags == 0) {
                reply.writeString(read);
            }
            return true;
        }
    };

    /** Arguments go in the order given and the result comes back typed; failures give -1 or null. */
    @Test
    public void argumentsInOrderAndTypedResult() {
        MiuiBinderProxy proxy = new MiuiBinderProxy(SERVICE, DESCRIPTOR);
        assertEquals("5xtrue7", proxy.callNonOneWayTransact(1, String.class, 5, "x", true, 7L));
        assertEquals(-1, proxy.callNonOneWayTransact(2, 5));
        assertNull(proxy.callTransact(1, 0, null, 5, "x", true, 7L));
        assertEquals(-1, new MiuiBinderProxy(null, DESCRIPTOR).callOneWayTransact(1, 5, "x", true, 7L));
    }

    /** A text that is not a plain String is written as a CharSequence, in its place among the arguments. */
    @Test
    public void textThatIsNotAStringKeepsItsPlace() {
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(DESCRIPTOR);
                String read = data.readCharSequence() + "" + data.readInt();
                reply.writeNoException();
                reply.writeString(read);
                return true;
            }
        };
        assertEquals("text5", new MiuiBinderProxy(service, DESCRIPTOR)
                .callNonOneWayTransact(1, String.class, new StringBuilder("text"), 5));
    }
}
