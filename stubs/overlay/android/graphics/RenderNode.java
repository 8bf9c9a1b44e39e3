/*
 * Overlay (compile only): the member that the device framework adds to android.graphics.RenderNode.
 */
package android.graphics;

public final class RenderNode {
    public RenderNodeStub getRenderNodeStub() {
        throw new UnsupportedOperationException();
    }
}
