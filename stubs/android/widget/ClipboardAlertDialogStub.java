/*
 * Stand-in for the device framework's hook android.widget.ClipboardAlertDialogStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package android.widget;

import android.content.ClipDescription;
import android.os.Bundle;
import android.view.View;
import com.miui.base.MiuiStubRegistry;

public interface ClipboardAlertDialogStub {
    static ClipboardAlertDialogStub getInstance() {
        return MiuiStubRegistry.get(ClipboardAlertDialogStub.class);
    }

    void createClipboardAlertDialog(View view, ClipDescription description, Bundle bundle);

    boolean getClipboardAlertDialog();

    void setClipboardAlertDialog(boolean hasAlertDialog);
}
