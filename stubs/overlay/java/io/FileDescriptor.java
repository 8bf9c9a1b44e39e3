/*
 * Overlay (compile only): the member that the device's libcore has on java.io.FileDescriptor.
 */
package java.io;

public final class FileDescriptor {
    public int getInt$() {
        throw new UnsupportedOperationException();
    }
}
