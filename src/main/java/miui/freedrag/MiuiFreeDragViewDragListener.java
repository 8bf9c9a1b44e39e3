/*
 * Drag listener set on the dragged view for one drag. On start it halves the view's alpha. Once
 * the drag leaves the view or moves past TOUCH_SLOP, it switches the shadow to DRAG_SHADOW_ALPHA.
 * On end it restores the alpha, detaches itself and schedules deletion of the temporary image. The
 * static consumer lets other code forward drag events into the active listener while a drag is
 * running.
 */
package miui.freedrag;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;

import java.util.function.Consumer;

public class MiuiFreeDragViewDragListener implements View.OnDragListener {
    private static final String TAG = "MiuiFreeDragViewDragListener";

    private final Context mContext;
    private final MiuiFreeDragViewImpl.FreeDragShadowBuilder mFreeDragShadowBuilder;
    /**
     * Set from the constructor and cleared by the delete handler once the row is removed.
     */
    private Uri mDeferDelUri;
    private boolean mMoved = false;
    private boolean mStarted = false;
    private float mStartX, mStartY;
    private float mStartAlpha = 1;
    public static Consumer<DragEvent> mMiuiFreeDragEventConsumer = null;

    private final DelUriHandler mDelUriHandler = new DelUriHandler();
    private static final int MSG_DEL_TARGET_URI = 1;

    private final class DelUriHandler extends Handler {
        public DelUriHandler() {
            super(MiuiFreeDragThread.getInstance().getLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DEL_TARGET_URI: {
                    Log.i(TAG, "DelUriHandler received MSG_DEL_TARGET_URI: " + mDeferDelUri);
                    // Runs on MiuiFreeDragThread, DEL_FILE_DELAY_MILLIS after the drag ends.
                    ContentResolver contentResolver = mContext.getContentResolver();
                    if (contentResolver != null && mDeferDelUri != null) {
                        contentResolver.delete(mDeferDelUri, null, null);
                        mDeferDelUri = null;
                    }
                    break;
                }
            }
        }
    }

    public MiuiFreeDragViewDragListener(Context context, Uri uri, MiuiFreeDragViewImpl.FreeDragShadowBuilder builder) {
        mContext = context;
        mDeferDelUri = uri;
        mFreeDragShadowBuilder = builder;
        Log.i(TAG, "new MiuiFreeDragViewDragListener, uri=" + uri);
    }

    /**
     * Latching mMoved means the shadow is swapped once. updateDragShadow redraws it through
     * onDrawShadow with the new alpha.
     */
    private void onMove(View v) {
        mMoved = true;
        mFreeDragShadowBuilder.setAlpha(MiuiFreeDragConstants.DRAG_SHADOW_ALPHA);
        v.updateDragShadow(mFreeDragShadowBuilder);
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED: {
                // STARTED may arrive more than once. The flag keeps the already halved alpha from
                // being saved as the original, so 1.0 becomes 0.5 once, not 0.25.
                if (!mStarted) {
                    mStarted = true;
                    mStartAlpha = v.getAlpha();
                    v.setAlpha(mStartAlpha / 2);
                }
                // The start point is re-taken on each STARTED until the shadow has moved.
                if (!mMoved) {
                    mStartX = event.getX();
                    mStartY = event.getY();
                }
                mMiuiFreeDragEventConsumer = e -> this.onDrag(v, e);
                break;
            }
            case DragEvent.ACTION_DRAG_EXITED: {
                if (!mMoved && v.getDragToken() != null) {
                    onMove(v);
                }
                break;
            }
            case DragEvent.ACTION_DRAG_LOCATION:
                // From a start of (10, 10), a location of (16, 18) is 10 pixels away and triggers
                // onMove when TOUCH_SLOP is below 10.
                if (!mMoved && (getLength(event.getX() - mStartX, event.getY() - mStartY) > MiuiFreeDragConstants.TOUCH_SLOP) && v.getDragToken() != null) {
                    onMove(v);
                }
                break;
            case DragEvent.ACTION_DROP: {
                // Returning false reports the drop as not accepted by this view.
                return false;
            }
            case DragEvent.ACTION_DRAG_ENDED: {
                Log.i(TAG, "Received DragEvent.ACTION_DRAG_ENDED, uri=" + mDeferDelUri);
                if (mDeferDelUri != null) {
                    // delete the temporary image after a delay
                    Message msg = Message.obtain();
                    msg.what = MSG_DEL_TARGET_URI;
                    mDelUriHandler.sendMessageDelayed(msg, MiuiFreeDragConstants.DEL_FILE_DELAY_MILLIS);
                }
                v.setAlpha(mStartAlpha);
                // Detaching and clearing the static consumer ends this listener's part. A later
                // drag gets a new listener from freeDragImage.
                v.setOnDragListener(null);
                mMiuiFreeDragEventConsumer = null;
                return true;
            }
        }
        return true;
    }

    private static double getLength(float x, float y) {
        return Math.hypot(x, y);
    }
}
