/*
 * Intercepts clipboard pastes made only of URIs when the super clipboard system property is
 * enabled. clipboardPaste() takes one of two paths. It either writes the first URI's text into the
 * editable directly (PACKAGE_WECHAT, image MIME type, non-search field), or it opens a clipboard
 * alert dialog for IME_WHITE_LIST apps, whose RemoteCallback answer reaches onResult(). onResult()
 * then delivers an ACTION_DROP to the drag views registered for the stored ViewRootImpl, smallest
 * first. mViewRootImpl and mClipData carry state from clipboardPaste() to onResult(). The URI
 * branch clears mViewRootImpl on every path except the one that opens the dialog.
 */
package android.widget;

import android.content.ClipData;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteCallback;
import android.os.SystemProperties;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.ViewRootImplStub;
import android.view.inputmethod.EditorInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TextViewOnReceiveContentListenerStubImpl implements TextViewOnReceiveContentListenerStub, RemoteCallback.OnResultListener {
    private static final String EXTRA_CLIPBOARD = "clipboard";
    private static final String EXTRA_CLIPBOARD_RESULT_CANCEEL = "clipboard_cancel";
    private static final String EXTRA_CLIPBOARD_RESULT_OK = "clipboard_ok";
    private static final List<String> IME_WHITE_LIST;
    private static final String PACKAGE_WECHAT = "com.tencent.mm";
    private static final String TAG = "TextViewOnReceiveContentListenerStubImpl";
    private static final String TYPE_IMAGE = "image/*";
    private ClipData mClipData;
    private String mSuperClipboardSystemProperty;
    private ViewRootImpl mViewRootImpl;

    static {
        ArrayList arrayList = new ArrayList();
        IME_WHITE_LIST = arrayList;
        arrayList.add("com.tencent.mobileqq");
        arrayList.add(PACKAGE_WECHAT);
    }

    private static void replaceSelection(Editable text, CharSequence replacement) {
        int selectionStart = Selection.getSelectionStart(text);
        int selectionEnd = Selection.getSelectionEnd(text);
        // Selection offsets are -1 when no selection is set, so both bounds are clamped to 0 and
        // ordered. For example, start 7 and end 3 replace [3, 7), and no selection inserts at 0.
        int min = Math.max(0, Math.min(selectionStart, selectionEnd));
        int max = Math.max(0, Math.max(selectionStart, selectionEnd));
        // The cursor is collapsed to the end bound before the range is replaced.
        Selection.setSelection(text, max);
        text.replace(min, max, replacement);
    }

    public boolean clipboardPaste(ClipData clip, Context context, Editable editable, View view) {
        // The property is read once and cached. It is reread only while the cached value is empty.
        if (TextUtils.isEmpty(this.mSuperClipboardSystemProperty)) {
            this.mSuperClipboardSystemProperty = SystemProperties.get("persist.sys.support_super_clipboard", "0");
        }
        if ("0".equals(this.mSuperClipboardSystemProperty)) {
            Log.d(TAG, "Device not support super Clipboard function");
            return false;
        }
        boolean hasHtml = false;
        boolean hasText = false;
        boolean hasUri = false;
        int i = 0;
        // Each item counts once, by the first of text, URI or HTML that is non-null.
        while (true) {
            if (i >= clip.getItemCount()) {
                break;
            }
            ClipData.Item item = clip.getItemAt(i);
            if (item.getText() != null) {
                hasText = true;
            } else if (item.getUri() != null) {
                hasUri = true;
            } else if (item.getHtmlText() != null) {
                hasHtml = true;
            }
            i++;
        }
        // Only clips made purely of URIs are handled here.
        if (!hasHtml && !hasText && hasUri) {
            // An empty clip never reaches this point, since hasUri stays false, so item 0 exists
            // here.
            Log.d(TAG, "Uri type start dragDrop, first ClipData:" + clip.getItemAt(0));
            this.mViewRootImpl = view.getViewRootImpl();
            boolean isSupportDragAndDrop = ViewRootImplStub.getInstance().isSupportDragAndDrop(this.mViewRootImpl);
            Log.d(TAG, "isSupportDragAndDrop:" + isSupportDragAndDrop);
            // Direct insertion path: PACKAGE_WECHAT, an image MIME type and drag support. A search
            // field declines the paste with false.
            if (PACKAGE_WECHAT.equals(context.getPackageName()) && clip.getDescription().hasMimeType(TYPE_IMAGE) && clip.getItemAt(0) != null && isSupportDragAndDrop) {
                this.mViewRootImpl = null;
                if (!isSearchViewAndDrop(view)) {
                    return false;
                }
                return startDragAndDrop(editable, clip);
            }
            // Dialog path: the view root stays stored for onResult(). PACKAGE_WECHAT search fields
            // are declined first.
            if (isSupportDragAndDrop && IME_WHITE_LIST.contains(context.getPackageName())) {
                if (PACKAGE_WECHAT.equals(context.getPackageName()) && !isSearchViewAndDrop(view)) {
                    this.mViewRootImpl = null;
                    return false;
                }
                return startAlertDialog(view, clip);
            }
            this.mViewRootImpl = null;
        }
        return false;
    }

    private boolean startDragAndDrop(Editable editable, ClipData clip) {
        Log.d(TAG, "Wechat trigger dragDrop");
        // Inserts the URI's string form in place of the selection, not the content it names.
        replaceSelection(editable, clip.getItemAt(0).getUri().toString());
        return true;
    }

    private boolean startAlertDialog(View view, ClipData clip) {
        Log.d(TAG, "Starting alertDialog");
        // Kept for onResult(), which builds the drop event from it.
        this.mClipData = clip;
        Bundle bundle = new Bundle();
        // The callback wraps this object, so the dialog's answer arrives in onResult().
        bundle.putParcelable(EXTRA_CLIPBOARD, new RemoteCallback(this));
        ClipboardAlertDialogStub.getInstance().createClipboardAlertDialog(view, clip.getDescription(), bundle);
        // This flag is cleared again at the start of onResult().
        ClipboardAlertDialogStub.getInstance().setClipboardAlertDialog(true);
        return true;
    }

    public void getDragViews(List<WeakReference<View>> views) {
        // Sorts in place, smallest area first, using compareViewArea.
        views.sort(new Comparator<WeakReference<View>>() {
            @Override
            public final int compare(WeakReference<View> first, WeakReference<View> second) {
                return TextViewOnReceiveContentListenerStubImpl.compareViewArea(first, second);
            }
        });
    }

    static int compareViewArea(WeakReference<View> first, WeakReference<View> second) {
        View f = first.get();
        View s = second.get();
        if (f == null || s == null) {
            // Cleared references sort after live ones: a null first and a live second give
            // compare(true, false) = 1, and two nulls compare equal.
            return Boolean.compare(f == null, s == null);
        }
        // Example: a 100x50 view (5000) sorts before an 80x80 view (6400).
        return Integer.compare(f.getWidth() * f.getHeight(), s.getWidth() * s.getHeight());
    }

    public boolean isCurrentAppSupportImeCommitContent(View view) {
        // True only for packages in IME_WHITE_LIST, read from the view's context.
        return IME_WHITE_LIST.contains(view.getContext().getPackageName());
    }

    public boolean isSearchViewAndDrop(View view) {
        boolean result = true;
        if (view instanceof EditText) {
            int imeOptions = ((EditText) view).getImeOptions();
            // Search fields return false; every other view, including non-EditText views, returns
            // true.
            if (imeOptions == EditorInfo.IME_ACTION_SEARCH) {
                Log.d(TAG, "wechat searchView, not dragDrop");
                result = false;
            } else {
                Log.d(TAG, "wechat searchView, but imeOptions:" + imeOptions + ", so drag");
            }
        }
        return result;
    }

    public void onResult(Bundle result) {
        ClipboardAlertDialogStub.getInstance().setClipboardAlertDialog(false);
        // A cancelled dialog drops the stored view root and delivers nothing.
        if (result.getBoolean(EXTRA_CLIPBOARD_RESULT_CANCEEL)) {
            Log.d(TAG, "RemoteCallback onResult cancel");
            this.mViewRootImpl = null;
            return;
        }
        try {
            // Looks up the views registered for the root saved in clipboardPaste(). The root is
            // cleared right after the lookup.
            List<WeakReference<View>> dragViews = ViewRootImplStub.getInstance().getViewRootImplMap().get(this.mViewRootImpl);
            this.mViewRootImpl = null;
            getDragViews(dragViews);
            for (WeakReference<View> view : dragViews) {
                View target = view.get();
                // Each shown view gets an ACTION_DROP at its center carrying mClipData. The loop
                // stops at the first view that handles it, and if none does, nothing else happens.
                if (target != null && target.isShown()) {
                    if (target.callDragEventHandlerForSystem(DragEvent.obtain(DragEvent.ACTION_DROP, target.getWidth() / 2.0f, target.getHeight() / 2.0f, 0.0f, 0.0f, 0, null, this.mClipData.getDescription(), this.mClipData, null, null, false))) {
                        Log.d(TAG, "Complete dragDrop");
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure during lookup or dispatch is logged, and the paste is left undone.
            this.mViewRootImpl = null;
            Log.e(TAG, e.getMessage(), e);
        }
    }
}
