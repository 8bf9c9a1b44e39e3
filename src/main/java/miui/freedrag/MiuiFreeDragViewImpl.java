/*
 * Starts a global drag of a bitmap taken from a view. The bitmap is written as a PNG into
 * MediaStore, and the resulting content URI becomes the ClipData. A FreeDragShadowBuilder scaled
 * from the same bitmap draws the shadow. From then on a MiuiFreeDragViewDragListener owns the URI
 * and deletes it when the drag ends; if the drag never starts, the row is deleted here instead.
 */
package miui.freedrag;

import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.miui.R;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.OutputStream;

public class MiuiFreeDragViewImpl {
    private static final String TAG = "MiuiFreeDragViewImpl";

    private MiuiFreeDragViewImpl() {}

    public static void freeDragImage(View targetView, Context context, Bitmap bitmap) {
        Uri bitmapFileUri = saveBitmapFile(context, bitmap);
        Log.i(TAG, "bitmapFileUri=" + bitmapFileUri);
        if (bitmapFileUri == null) {
            return;
        }
        ClipData.Item item = new ClipData.Item(bitmapFileUri);
        ClipData mimeTypeClipData = new ClipData(null, new String[]{"image/png"}, item);
        FreeDragShadowBuilder freeDragShadowBuilder = new FreeDragShadowBuilder(context, bitmap);

        MiuiFreeDragViewDragListener miuiFreeDragViewDragListener = new MiuiFreeDragViewDragListener(context, bitmapFileUri, freeDragShadowBuilder);
        // The listener is set before the drag starts so that it receives ACTION_DRAG_STARTED for
        // this drag.
        targetView.setOnDragListener(miuiFreeDragViewDragListener);

        // GLOBAL lets other windows receive the drop, GLOBAL_URI_READ grants them read access to
        // the URI, and OPAQUE requests an opaque shadow.
        int flags = View.DRAG_FLAG_GLOBAL | View.DRAG_FLAG_GLOBAL_URI_READ | View.DRAG_FLAG_OPAQUE;
        if (!targetView.startDragAndDrop(mimeTypeClipData, freeDragShadowBuilder, null, flags)) {
            targetView.setOnDragListener(null);
            context.getContentResolver().delete(bitmapFileUri, null, null);
        }
    }

    private static Uri saveBitmapFile(Context context, Bitmap bitmap) {
        Uri uri = null;
        try {
            // The display name is the current time in milliseconds, and the row lands under
            // Pictures/dragImgs.
            String name = Long.toString(System.currentTimeMillis()) + ".png";
            OutputStream outputStream;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/dragImgs");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // The URI is null when the insert fails or throws. It is also null if writing
            // below fails, as the inserted row is then deleted.
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                outputStream = context.getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    try {
                        // PNG is lossless, so quality 100 is ignored. A false return is turned
                        // into an exception so that the catch below deletes the inserted row.
                        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                            throw new IOException("Unable to write " + uri);
                        }
                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "saveBitmapFile exception!", e);
            if (uri != null) {
                context.getContentResolver().delete(uri, null, null);
                uri = null;
            }
        }

        return uri;
    }

    /**
     * Shadow made from the dragged bitmap, cropped to at most 5:1 and scaled so that its shorter
     * side equals miui_drag_image_size. It is drawn at mAlpha and held by its center.
     */
    public static class FreeDragShadowBuilder extends View.DragShadowBuilder {
        private Bitmap mBitmap;
        private int mAlpha = 255;
        private static final int ONE_SIZE = 5;

        public FreeDragShadowBuilder(Context context, Bitmap bitmap) {
            int min = context.getResources().getDimensionPixelSize(R.dimen.miui_drag_image_size);

            Bitmap tempBitmap = bitmap;
            // The crop keeps the top-left part, so a 1200x100 bitmap becomes 500x100.
            if (tempBitmap.getWidth() > tempBitmap.getHeight() * ONE_SIZE) {
                tempBitmap = Bitmap.createBitmap(tempBitmap, 0, 0,
                        tempBitmap.getHeight() * ONE_SIZE, tempBitmap.getHeight());
            } else if (tempBitmap.getHeight() > tempBitmap.getWidth() * ONE_SIZE) {
                tempBitmap = Bitmap.createBitmap(tempBitmap, 0, 0,
                        tempBitmap.getWidth(), tempBitmap.getWidth() * ONE_SIZE);
            }
            // Scaling keeps the aspect ratio using integer division. With min 60, 500x100 gives a
            // = 500*60/100 = 300, so 300x60. With min 60, 100x333 gives 19980/100, truncated to
            // 199, so 60x199.
            if (tempBitmap.getWidth() > tempBitmap.getHeight()) {
                int a = tempBitmap.getWidth() * min / tempBitmap.getHeight();
                mBitmap = Bitmap.createScaledBitmap(tempBitmap, a, min, false);
            } else if (tempBitmap.getWidth() < tempBitmap.getHeight()) {
                int a = tempBitmap.getHeight() * min / tempBitmap.getWidth();
                mBitmap = Bitmap.createScaledBitmap(tempBitmap, min, a, false);
            } else {
                mBitmap = Bitmap.createScaledBitmap(tempBitmap, min, min, false);
            }
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            Paint paint = new Paint();
            paint.setAlpha(mAlpha);
            canvas.drawBitmap(mBitmap, 0, 0, paint);
        }

        @Override
        public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
            outShadowSize.set(mBitmap.getWidth(), mBitmap.getHeight());
            // Centering the touch point keeps the finger at the middle of the shadow.
            outShadowTouchPoint.set(outShadowSize.x / 2, outShadowSize.y / 2);
        }

        public void setAlpha(int alpha) {
            // Takes effect on the next onDrawShadow, so a change shows only after the view calls
            // updateDragShadow.
            mAlpha = alpha;
        }
    }
}
