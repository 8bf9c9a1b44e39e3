/*
 * Stand-in for the device framework's hook interface android.view.ViewRootImplStub (host code): the
 * members that ViewRootImplStubImpl implements and the project's code calls, with the per-root hook
 * MutableViewRootImplStub.
 */
package android.view;

import android.graphics.BLASTBufferQueue;

import com.miui.base.MiuiStubRegistry;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public interface ViewRootImplStub {
    static ViewRootImplStub getInstance() {
        return MiuiStubRegistry.get(ViewRootImplStub.class);
    }

    BLASTBufferQueue getBlastBufferQueue(String windowName);

    Map<ViewRootImpl, List<WeakReference<View>>> getViewRootImplMap();

    boolean isSupportDragAndDrop(ViewRootImpl viewRootImpl);

    void onBlastBufferQueueCreated(String windowName, BLASTBufferQueue blastBufferQueue);

    void onClientHoverStateChanged(ViewRootImpl viewRootImpl, boolean hovered);

    void setDragView(ViewRootImpl viewRootImpl, View view);

    void startScreenAntiBurn(View view);

    void stopScreenAntiBurn(View view);

    /** The per-root state of a ViewRootImpl. */
    interface MutableViewRootImplStub {
    }
}
