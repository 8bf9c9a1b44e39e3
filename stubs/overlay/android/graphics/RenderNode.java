/*
 * Overlay: the member that the device framework adds to android.graphics.RenderNode, the node's
 * hook, which the device's RenderNode makes with the node (here the host's part does it).
 */
package android.graphics;

public final class RenderNode {
    private RenderNodeStub mRenderNodeStub;

    public RenderNodeStub getRenderNodeStub() {
        return mRenderNodeStub;
    }
}
