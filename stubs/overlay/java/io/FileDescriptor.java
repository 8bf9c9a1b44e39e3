/*
 * Overlay (compile only): the member that the device's libcore has on java.io.FileDescriptor.
 * java.* is not in android-all, so it is not merged into the copy that the tests run on;
 * Robolectric answers it at run time.
 */
package java.io;

public final class FileDescriptor {
    public int getInt$() {
        throw new UnsupportedOperationException();
    }
}
