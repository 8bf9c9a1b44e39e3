/*
 * Stand-in for the device framework's hook interface
 * android.view.inputmethod.InputMethodManagerStub (host code): the members that
 * InputMethodManagerStubImpl implements and the project's code calls.
 */
package android.view.inputmethod;

import android.view.View;

import com.miui.base.MiuiStubRegistry;

public interface InputMethodManagerStub {
    static InputMethodManagerStub getInstance() {
        return MiuiStubRegistry.get(InputMethodManagerStub.class);
    }

    void appendHandwritingInfo(View view, EditorInfo editorInfo);

    boolean canStartHandwriting(View servedView);

    boolean isHandwritingEnabled();

    boolean needInterceptGesture(HandwritingGesture gesture, View view);

    void scaleCursorAnchorInfo(CursorAnchorInfo cursorAnchorInfo, View servedView);

    boolean showForceDisableHandwritingSupported(InputMethodInfo imi);

    void unscaleGesture(HandwritingGesture gesture, View servedView);
}
