/*
 * Overlay: the private statics of android.view.HandwritingInitiator that the device framework
 * opens to its package (their stock bodies stay).
 */
package android.view;

import android.graphics.Rect;

public class HandwritingInitiator {
    static boolean contains(Rect rect, float x, float y, float extendLeft, float extendTop,
            float extendRight, float extendBottom) {
        throw new UnsupportedOperationException();
    }

    static float distance(Rect rect, float x, float y) {
        throw new UnsupportedOperationException();
    }

    static boolean getViewHandwritingArea(View view, Rect rect) {
        throw new UnsupportedOperationException();
    }

    static boolean shouldTriggerHandwritingOrShowUnavailableMessageForView(View view) {
        throw new UnsupportedOperationException();
    }
}
