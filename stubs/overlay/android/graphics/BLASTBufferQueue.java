/*
 * Overlay: the members that the device framework adds to android.graphics.BLASTBufferQueue. The
 * queue's buffers are the device's (native): the adjustment of how many buffers may be dequeued is
 * kept, and the queue has buffers to give.
 */
package android.graphics;

public final class BLASTBufferQueue {
    private int mMaxDequeuedBufferCountAdjustment;

    public boolean adjustMaxDequeuedBufferCount(int count) {
        mMaxDequeuedBufferCountAdjustment += count;
        return true;
    }

    public boolean hasAvailableBuffers() {
        return true;
    }
}
