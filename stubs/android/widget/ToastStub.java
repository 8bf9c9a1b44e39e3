/*
 * Stand-in for the device framework's hook android.widget.ToastStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package android.widget;

import android.content.Context;
import android.view.View;
import java.lang.ref.WeakReference;

public interface ToastStub {
    void addBlur(View view, WeakReference<Context> context, boolean mCustomizeView);
}
