/*
 * Stand-in for the device framework's hook interface (host code) that tells whether a video plays
 * in a floating window; getInstance() asks the registry for its implementation.
 */
package android.media;

import com.miui.base.MiuiStubRegistry;

public interface FloatingVideoDetectorStub {
    static FloatingVideoDetectorStub getInstance() {
        return MiuiStubRegistry.get(FloatingVideoDetectorStub.class);
    }

    boolean isFloatingVideoExist();
}
