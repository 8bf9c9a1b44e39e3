/*
 * Stand-in for the device framework's hook class android.view.TextureViewStub (host code): the
 * members that TextureViewStubImpl overrides, with its nested hook ChoreographerInfoStub.
 */
package android.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;

public abstract class TextureViewStub {
    public void addFrameAcquiredTime(long frameAcquiredTime) {
    }

    public void addFrameQueuedTime(long currentFrameQueuedTime, int remainingBufferCount) {
    }

    public void init(Context context, SurfaceTexture.OnFrameAvailableListener listener) {
    }

    public void release() {
    }

    public void setFrameAvailableStartTime(long frameAvailableStartTime) {
    }

    public void setOnFrameAvailableHandler(Handler handler) {
    }

    /** Told of each Choreographer doFrame start. */
    public abstract static class ChoreographerInfoStub {
        public void addDoFrameStartInfo(long startTimeNanos, long period) {
        }
    }
}
