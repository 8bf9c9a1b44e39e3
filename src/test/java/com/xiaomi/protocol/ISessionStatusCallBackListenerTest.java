/*
 * Checks that an ISessionStatusCallBackListener call made through the proxy from Stub.asInterface
 * over RemoteBinder.of reaches the implementing stub with the token and the status code unchanged.
 */
package com.xiaomi.protocol;

import static org.junit.Assert.assertEquals;

import android.os.RemoteBinder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ISessionStatusCallBackListenerTest {
    /** A session's status reaches the listener with its two values in place. */
    @Test
    public void sessionStatusCrossesAParcel() throws Exception {
        List<String> heard = new ArrayList<>();
        ISessionStatusCallBackListener listener = ISessionStatusCallBackListener.Stub.asInterface(RemoteBinder.of(
                new ISessionStatusCallBackListener.Stub() {
                    @Override
                    public void onSessionStatusFlawResultData(int token, int statusCode) {
                        heard.add(token + ":" + statusCode);
                    }
                }));

        // A negative status code checks that the sign survives and that the two ints are not
        // swapped.
        listener.onSessionStatusFlawResultData(3, -1);

        assertEquals(List.of("3:-1"), heard);
    }
}
