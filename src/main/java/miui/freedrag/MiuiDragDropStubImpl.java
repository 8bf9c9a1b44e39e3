/*
 * Hooks drag and drop and free drag into views and the view root. On a drop in a listed package it
 * requests drag permissions. Without storage read access, it may clear the ClipData items and then
 * asks for that access. miuiViewDropLog and miuiViewRootImplDropLog share the static mDefaultWrite
 * flag: the view call sets it, and on a drop the root call either logs or sends a failure event,
 * then clears it. Touch and initialization calls go on to MiuiFreeDragHelper.
 */
package miui.freedrag;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.miui.base.annotations.MiuiStubHead;
import com.miui.misight.MiEventStub;
import com.miui.misight.MiSightStub;

import java.util.ArrayList;
import java.util.HashSet;

@MiuiStubHead(manifestName = "miui.freedrag.MiuiDragDropStub$$")
public class MiuiDragDropStubImpl extends MiuiDragDropStub {
    public static final int EVENT_ID_DRAG_FAIL = 907206001;
    private static final int REQUEST_CODE_PERMISSIONS = Integer.MAX_VALUE;
    private static final HashSet<String> REQUEST_DRAG_DROP_PERMISSIONS_LIST;
    private static final ArrayList<String> REQUEST_DRAG_DROP_PERMISSIONS_VIEW_LIST;
    private static final String TAG = "MiuiDragDropImpl";
    /**
     * Set by miuiViewDropLog and cleared after every miuiViewRootImplDropLog call. It is static,
     * so all instances share it.
     */
    private static boolean mDefaultWrite;

    static {
        REQUEST_DRAG_DROP_PERMISSIONS_LIST = new HashSet<>();
        REQUEST_DRAG_DROP_PERMISSIONS_VIEW_LIST = new ArrayList<>();
        mDefaultWrite = false;
        REQUEST_DRAG_DROP_PERMISSIONS_LIST.add("com.tencent.mm");
        REQUEST_DRAG_DROP_PERMISSIONS_LIST.add("com.tencent.mobileqq");
        REQUEST_DRAG_DROP_PERMISSIONS_VIEW_LIST.add("com.tencent.mm.pluginsdk.ui.tools.ScrollControlRecyclerView");
    }

    private void sendDragFailEvent(Context context, View view) {
        Activity attachedActivityInstance;
        if (view != null) {
            attachedActivityInstance = view.mIViewStub.getAttachedActivityInstance();
        } else {
            attachedActivityInstance = null;
        }
        // If any piece is missing (view, attached activity, context or package name), no event is
        // sent rather than one with partial data.
        if (!(attachedActivityInstance == null || context == null || context.getPackageName() == null || attachedActivityInstance.getClass() == null || attachedActivityInstance.getClass().getName() == null)) {
            MiEventStub event = MiEventStub.newInstance();
            event.init(EVENT_ID_DRAG_FAIL);
            event.addStr("pkgName", context.getPackageName());
            event.addStr("activityName", attachedActivityInstance.getClass().getName());
            MiSightStub.get().sendEvent(event);
        }
    }

    public void requestDragAndDropPermissionsIfNeeded(DragEvent dragEvent, Activity activity, View view) {
        if (dragEvent.getAction() == DragEvent.ACTION_DROP && activity != null && REQUEST_DRAG_DROP_PERMISSIONS_LIST.contains(activity.getPackageName())) {
            activity.requestDragAndDropPermissions(dragEvent);
            // The drag permission request always comes first; the storage check and the storage
            // request are separate later steps.
            if (activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "The activity does not have permission to read DragAndDrop files");
                // Items are replaced with null only when the target view is one of the listed
                // classes; other views keep their ClipData.
                if (checkDropViewClass(view) && dragEvent.getClipData() != null) {
                    for (int i = 0; i < dragEvent.getClipData().getItemCount(); i++) {
                        dragEvent.getClipData().setItemAt(i, null);
                    }
                }
                // Uses Integer.MAX_VALUE as the request code, and the result comes back to the
                // activity's own permission callback.
                activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, REQUEST_CODE_PERMISSIONS);
            }
        }
    }

    public boolean checkDropViewClass(View view) {
        Class<?> cls;
        for (int i = 0; i < REQUEST_DRAG_DROP_PERMISSIONS_VIEW_LIST.size(); i++) {
            String className = REQUEST_DRAG_DROP_PERMISSIONS_VIEW_LIST.get(i);
            try {
                // Passing false avoids running the class's static initializer. A class that the
                // app's loader cannot find just fails this entry.
                cls = Class.forName(className, false, view.getClass().getClassLoader());
            } catch (Throwable th) {
                cls = null;
            }
            if (cls != null && cls.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    public void dispatchTouchEventToFreeDrag(View view, MotionEvent motionEvent) {
        MiuiFreeDragHelper.dispatchTouchEvent(motionEvent, view);
    }

    public void miuiFreeDragEventConsumerAccept(DragEvent dragEvent) {
        if (MiuiFreeDragViewDragListener.mMiuiFreeDragEventConsumer != null) {
            MiuiFreeDragViewDragListener.mMiuiFreeDragEventConsumer.accept(dragEvent);
        }
    }

    public void initMiuiFreeDrag(Context context) {
        MiuiFreeDragHelper.initialize(context);
    }

    /**
     * Hides the soft keyboard of the view's window when a drag starts.
     */
    public void onDragStart(View view) {
        ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void miuiViewDropLog(View view) {
        mDefaultWrite = true;
    }

    /**
     * Expects miuiViewDropLog to have run earlier for the same drop; if it did not, the drop
     * counts as a failure and an event is sent. Every action clears the flag, so it never carries
     * into the next event.
     */
    public void miuiViewRootImplDropLog(int action, Context context, View view) {
        if (action == DragEvent.ACTION_DROP) {
            if (mDefaultWrite) {
                Log.d(TAG, "Entering the native process");
            } else {
                sendDragFailEvent(context, view);
            }
        }
        mDefaultWrite = false;
    }
}
