/*
 * Stand-in for the device framework's hook android.widget.EditTextStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package android.widget;

import android.content.Context;
import android.os.Bundle;

public abstract class EditTextStub {
    public abstract void afterPerformAccessibilityActionClick(Bundle arguments);

    public abstract void init(Context context, EditText editText);

    public abstract boolean needInterceptPrivateCommand(String action, Bundle data);
}
