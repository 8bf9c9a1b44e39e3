/*
 * Stand-in for the device framework's hook android.widget.EditorStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package android.widget;

import android.graphics.RectF;

public interface EditorStub {
    RectF getHandleRectF(int[] coord, int width, int height);

    void init(TextView textView);

    void insertionHandlePositionChanged(int type, RectF rectF);

    boolean needSendHandlePosition();

    void selectionHandlePositionChanged(boolean isStartHandle, int type, RectF rectF);
}
