/*
 * Stand-in for the device framework's hook interface android.view.MediaViewStateChangeHandlerStub
 * (host code): the members that MediaViewStateChangeHandlerImpl implements.
 */
package android.view;

import android.graphics.Rect;

public interface MediaViewStateChangeHandlerStub {
    Rect getMediaViewBounds(View view);

    void onMediaViewStateChanged(View view, boolean active);
}
