/*
 * Computes MD5 digests through one MessageDigest created at class load; class-level
 * synchronization keeps callers from interleaving.
 */
package miui.smartcache;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    private static MessageDigest messagedigest = null;

    static {
        try {
            // If MD5 is unavailable, the digest stays null and every later call throws
            // NullPointerException.
            messagedigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    // The shared digest is not thread-safe, so access is serialized.
    public static synchronized byte[] genMD5FromBytes(byte[] data) {
        messagedigest.reset();
        messagedigest.update(data);
        return messagedigest.digest();
    }

    /**
     * Reads the stream to its end without closing it; a caller that still needs the data must
     * rewind it.
     */
    public static synchronized byte[] getInputStreamMD5(InputStream in) throws IOException {
        byte[] buffer = new byte[16384];
        int length = -1;

        messagedigest.reset();
        while ((length = in.read(buffer)) != -1) {
            messagedigest.update(buffer, 0, length);
        }
        return messagedigest.digest();
    }
}
