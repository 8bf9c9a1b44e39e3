/*
 * Overlay: the nested type that the device framework adds to android.graphics.HardwareRenderer.
 */
package android.graphics;

public class HardwareRenderer {
    /** Told how many frames the renderer dropped. */
    public interface FrameDroppedCallback {
        void onFrameDropped(int droppedFrames);
    }
}
