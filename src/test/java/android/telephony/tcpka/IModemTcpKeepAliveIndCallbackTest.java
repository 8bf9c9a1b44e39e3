/*
 * Sends a modem TCP keep-alive indication through the generated AIDL proxy and checks that the
 * stub on the far side receives the same JSON text. The plain Binder below has no local interface
 * attached, so Stub.asInterface wraps it in the Proxy. Its onTransact hands each parcel to the
 * real stub, so both marshalling and unmarshalling run.
 */
package android.telephony.tcpka;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IModemTcpKeepAliveIndCallbackTest {
    @Test
    public void modemIndicationReachesTheRemoteCallback() throws Exception {
        StringBuilder received = new StringBuilder();
        IModemTcpKeepAliveIndCallback.Stub callback = new IModemTcpKeepAliveIndCallback.Stub() {
            @Override
            public void onTcpKaInd(String tcpKaRespJson) {
                received.append(tcpKaRespJson);
            }
        };
        // A binder of another process: the call is parcelled through the Proxy.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return callback.onTransact(code, data, reply, flags);
            }
        };

        IModemTcpKeepAliveIndCallback.Stub.asInterface(remote).onTcpKaInd("{\"status\":0}");

        assertEquals("{\"status\":0}", received.toString());
    }
}
