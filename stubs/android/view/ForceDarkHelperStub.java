/*
 * Stand-in for the device framework's hook interface android.view.ForceDarkHelperStub (host code):
 * the members that ForceDarkHelperStubImpl implements and the project's code calls.
 */
package android.view;

import android.graphics.RecordingCanvas;

import com.miui.base.MiuiStubRegistry;

public interface ForceDarkHelperStub {
    static ForceDarkHelperStub getInstance() {
        return MiuiStubRegistry.get(ForceDarkHelperStub.class);
    }

    boolean isAppDarkModeEnable();

    boolean isDarkModeEnabled();

    boolean isForceDarkOrigin();

    void updateForceDarkBeginRecording(View view, boolean forceDarkAllowed, RecordingCanvas canvas);

    void updateForceDarkEndRecording(View view, boolean forceDarkAllowed, RecordingCanvas canvas);
}
