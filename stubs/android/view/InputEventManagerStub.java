/*
 * Stand-in for the device framework's hook interface android.view.InputEventManagerStub (host
 * code): the members that InputEventManagerImpl implements and the project's code calls.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public interface InputEventManagerStub {
    static InputEventManagerStub getInstance() {
        return MiuiStubRegistry.get(InputEventManagerStub.class);
    }

    void init(String packageName);

    boolean isOneway(InputEvent event);

    void logBackKeyEventIntercepted();

    void logMIUIInputDetailMessage(String msg);

    void logMIUIInputMajorMessage(String msg);

    void logMIUIInputMajorOrDetailMessage(String msg);

    void logMIUIInputMessage(String msg);

    void markBackKeyEventInterceptedPending(KeyEvent keyEvent, Window.Callback callback, int localValue);

    void onBackPressed();

    boolean onBatchedInputEventPending(int source);

    boolean onInputEvent(InputEvent event, String windowName);
}
