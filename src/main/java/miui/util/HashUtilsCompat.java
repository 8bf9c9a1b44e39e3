/*
 * Computes MD5 or SHA1 digests of strings, streams or files and returns them as lowercase hex
 * text. The named helpers pick the algorithm and delegate to getHash. The file variant opens a
 * buffered stream and passes it to the stream variant, which reads it and then closes it. An
 * unknown algorithm, missing file or read error is printed and yields null instead of an
 * exception.
 */
package miui.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtilsCompat {
    private HashUtilsCompat() {
        // preventing instantiate utility class
    }

    public static final String MD5 = "MD5";
    public static final String SHA1 = "SHA1";

    public static String getMD5(String input) {
        return getHash(input, MD5);
    }

    public static String getSHA1(String input) {
        return getHash(input, SHA1);
    }

    public static String getMD5(InputStream is) {
        return getHash(is, MD5);
    }

    public static String getSHA1(InputStream is) {
        return getHash(is, SHA1);
    }

    public static String getMD5(File file) {
        return getHash(file, MD5);
    }

    public static String getSHA1(File file) {
        return getHash(file, SHA1);
    }

    public static String getHash(String input, String method) {
        String result = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(method);
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on it; a null input throws NullPointerException, which is not caught here.
            messageDigest.update(input.getBytes());
            result = toHexString(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getHash(InputStream is, String method) {
        String result = null;
        byte buffer[] = new byte[8192];
        int len;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(method);
            // Reads 8192-byte chunks and feeds only the bytes actually read, stopping when read
            // returns -1.
            while ((len = is.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, len);
            }
            result = toHexString(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed here even after a failure, so callers give up the stream they
            // pass in.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String getHash(File file, String method) {
        String result = null;
        try {
            // Not closed here because the stream variant closes it.
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            result = getHash(bis, method);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String toHexString(byte[] digest) {
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255 and %02x pads to two digits:
            // byte -1 gives "ff", byte 10 gives "0a".
            hexString.append(String.format("%02x", digest[i] & 0xFF));
        }
        return hexString.toString();
    }
}
