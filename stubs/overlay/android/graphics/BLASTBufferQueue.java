/*
 * Overlay (compile only): the members that the device framework adds to
 * android.graphics.BLASTBufferQueue.
 */
package android.graphics;

public final class BLASTBufferQueue {
    public boolean adjustMaxDequeuedBufferCount(int count) {
        throw new UnsupportedOperationException();
    }

    public boolean hasAvailableBuffers() {
        throw new UnsupportedOperationException();
    }
}
