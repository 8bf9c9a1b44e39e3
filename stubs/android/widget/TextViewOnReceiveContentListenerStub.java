/*
 * Stand-in for the device framework's hook android.widget.TextViewOnReceiveContentListenerStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package android.widget;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import java.lang.ref.WeakReference;
import java.util.List;

public interface TextViewOnReceiveContentListenerStub {
    boolean clipboardPaste(ClipData clip, Context context, Editable editable, View view);

    void getDragViews(List<WeakReference<View>> views);

    boolean isCurrentAppSupportImeCommitContent(View view);

    boolean isSearchViewAndDrop(View view);
}
