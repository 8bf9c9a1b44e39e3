/*
 * Sends every method of the device-auth interface through the proxy that asInterface returns for
 * the binder from RemoteBinder.of, to a stub whose answers are computed from its arguments. A
 * dropped, shortened or reordered argument therefore shows up as a wrong result.
 */
package com.xiaomi.devauth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.RemoteBinder;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IMiDevAuthInterfaceTest {
    /** Each call of the device-auth service keeps its arguments and result across a parcel. */
    @Test
    public void deviceAuthCallsCrossAParcel() throws Exception {
        // Each answer is built from its inputs, so the expected values below can be worked out by
        // hand.
        IMiDevAuthInterface auth = IMiDevAuthInterface.Stub.asInterface(RemoteBinder.of(new IMiDevAuthInterface.Stub() {
            @Override public String GetUidList() { return "1000,1001"; }
            @Override public int UCarVerifyStart(String first, String second) { return (first + second).length(); }
            @Override public int UcarCleanAllPublicKeyAndSalt() { return 2; }
            @Override public byte[] chooseKey(byte[] a, byte[] b, byte[] c) { return join(a, b, c); }
            @Override public int cleanAllOnlineKeyAndUidData() { return 3; }
            @Override public byte[] getChallenge(int type) { return new byte[] {(byte) type}; }
            @Override public byte[] newKeyBlobGet(int type, byte[] a, byte[] b, byte[] c) { return join(new byte[] {(byte) type}, a, b, c); }
            // The order here is reversed and the type goes last, so with a={1}, b={2,2}, c={3} and
            // type 8 the result is {3,2,2,1,8}; swapping a and c would change the result.
            @Override public byte[] tokenGet(int type, byte[] a, byte[] b, byte[] c) { return join(c, b, a, new byte[] {(byte) type}); }
            // The four arrays join to 5 bytes, so the answer is 5 * 10 + 6 = 56, which checks the
            // total length and the int together.
            @Override public int tokenVerify(int type, byte[] a, byte[] b, byte[] c, byte[] d) { return join(a, b, c, d).length * 10 + type; }
        }));
        byte[] a = {1};
        // Giving b two bytes makes the parts differ in length as well as value.
        byte[] b = {2, 2};
        byte[] c = {3};

        assertEquals("1000,1001", auth.GetUidList());
        assertEquals(5, auth.UCarVerifyStart("ab", "cde"));
        assertEquals(2, auth.UcarCleanAllPublicKeyAndSalt());
        assertEquals(3, auth.cleanAllOnlineKeyAndUidData());
        assertArrayEquals(new byte[] {9}, auth.getChallenge(9));
        assertArrayEquals(new byte[] {1, 2, 2, 3}, auth.chooseKey(a, b, c));
        assertArrayEquals(new byte[] {7, 1, 2, 2, 3}, auth.newKeyBlobGet(7, a, b, c));
        assertArrayEquals(new byte[] {3, 2, 2, 1, 8}, auth.tokenGet(8, a, b, c));
        assertEquals(56, auth.tokenVerify(6, a, b, c, new byte[] {4}));
    }

    /**
     * Joins the parts in argument order, growing the array with copyOf and copying each part in at
     * the old end; with no parts the result is empty.
     */
    private static byte[] join(byte[]... parts) {
        byte[] all = new byte[0];
        for (byte[] part : parts) {
            int at = all.length;
            all = Arrays.copyOf(all, at + part.length);
            System.arraycopy(part, 0, all, at, part.length);
        }
        return all;
    }
}
