/*
 * Takes a drag snapshot of a view with a chain of handlers, tried in this order: the ImageView
 * drawable, the TextureView, drawing the view, then a relayout with a drawing-cache copy.
 * getInstance builds and links the chain once and returns its head. getBitmap asks each handler in
 * turn, and a handler passes on only by returning null. The first non-null bitmap ends the walk,
 * and it becomes null if it has no visible pixel.
 */
package miui.freedrag;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

public abstract class MiuiFreeDragBitmapHandler {
    private static final String TAG = "MiuiFreeDragBitmapHandler";
    /**
     * Head of the chain, created once under the class lock in getInstance.
     */
    private static MiuiFreeDragBitmapHandler sInstance;
    /**
     * The next handler; null marks the end of the chain.
     */
    private MiuiFreeDragBitmapHandler mNext;

    private static class DealImageViewBitmap extends MiuiFreeDragBitmapHandler {
        private DealImageViewBitmap() {
            super();
        }

        @Override // miui.freedrag.MiuiFreeDragBitmapHandler
        protected Bitmap extractBitmap(View view) {
            if (!(view instanceof ImageView)) {
                return null;
            }
            Log.i(MiuiFreeDragBitmapHandler.TAG, "Get bitmap from ImageView.");
            return MiuiFreeDragBitmapStrategy.getBitmapFromDrawable(((ImageView) view).getDrawable());
        }
    }

    private static class DealRelayoutBitmap extends MiuiFreeDragBitmapHandler {
        private DealRelayoutBitmap() {
            super();
        }

        @Override // miui.freedrag.MiuiFreeDragBitmapHandler
        protected Bitmap extractBitmap(View view) {
            Log.i(MiuiFreeDragBitmapHandler.TAG, "Get bitmap from relayout View. layerType=" + view.getLayerType() + ", isHardwareAccelerated=" + view.isHardwareAccelerated());
            return MiuiFreeDragBitmapStrategy.getBitmapFromRelayoutView(view);
        }
    }

    private static class DealTextureViewBimap extends MiuiFreeDragBitmapHandler {
        private DealTextureViewBimap() {
            super();
        }

        @Override // miui.freedrag.MiuiFreeDragBitmapHandler
        protected Bitmap extractBitmap(View view) {
            if (!(view instanceof TextureView)) {
                return null;
            }
            Log.i(MiuiFreeDragBitmapHandler.TAG, "Get bitmap from TextureView.");
            return ((TextureView) view).getBitmap();
        }
    }

    private static class DealViewBitmap extends MiuiFreeDragBitmapHandler {
        private DealViewBitmap() {
            super();
        }

        @Override // miui.freedrag.MiuiFreeDragBitmapHandler
        protected Bitmap extractBitmap(View view) {
            Log.i(MiuiFreeDragBitmapHandler.TAG, "Get bitmap from View.");
            // This returns null only when drawing fails, and only that null lets the chain reach
            // DealRelayoutBitmap.
            return MiuiFreeDragBitmapStrategy.removeBlackEdge(MiuiFreeDragBitmapStrategy.getBitmapFromView(view));
        }
    }

    /**
     * The constructor is private, so only the nested handlers can extend this class.
     */
    private MiuiFreeDragBitmapHandler() {
    }

    /**
     * Example: the ImageView handler refuses a TextureView by returning null, and the TextureView
     * handler then answers it.
     */
    public static MiuiFreeDragBitmapHandler getInstance() {
        MiuiFreeDragBitmapHandler miuiFreeDragBitmapHandler;
        synchronized (MiuiFreeDragBitmapHandler.class) {
            if (sInstance == null) {
                DealImageViewBitmap dealImageViewBitmap = new DealImageViewBitmap();
                DealTextureViewBimap dealTextureViewBimap = new DealTextureViewBimap();
                DealViewBitmap dealViewBitmap = new DealViewBitmap();
                DealRelayoutBitmap dealRelayoutBitmap = new DealRelayoutBitmap();
                dealImageViewBitmap.setNext(dealTextureViewBimap);
                dealTextureViewBimap.setNext(dealViewBitmap);
                dealViewBitmap.setNext(dealRelayoutBitmap);
                sInstance = dealImageViewBitmap;
            }
            miuiFreeDragBitmapHandler = sInstance;
        }
        return miuiFreeDragBitmapHandler;
    }

    protected abstract Bitmap extractBitmap(View view);

    public final Bitmap getBitmap(View view) {
        Bitmap extractBitmap = extractBitmap(view);
        if (extractBitmap != null) {
            // An empty result is final: getBitmap returns null without trying the next handler.
            if (MiuiFreeDragBitmapStrategy.isBitmapEmpty(extractBitmap)) {
                return null;
            }
            return extractBitmap;
        } else if (this.mNext != null) {
            return this.mNext.getBitmap(view);
        } else {
            return null;
        }
    }

    public void setNext(MiuiFreeDragBitmapHandler miuiFreeDragBitmapHandler) {
        this.mNext = miuiFreeDragBitmapHandler;
    }
}
