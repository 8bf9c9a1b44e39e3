/*
 * Drives ViewVisitor's static accessors against the AttachInfo of a real activity window. One call
 * stores a drag token, a drag state and a shadow point; the getters and the window's root then
 * read them back, and the token is cleared last.
 */
package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Point;
import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewVisitorTest {
    /**
     * The mirror drag state reaches the window's root; its token and shadow point stay in the
     * window's AttachInfo until the token is cleaned.
     */
    @Test
    public void mirrorDragStateReachesRootAndAttachInfo() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View.AttachInfo attachInfo = activity.getWindow().getDecorView().mAttachInfo;
        Object dragState = new Object();
        Binder token = new Binder();

        ViewVisitor.setMirrorDragState(attachInfo, token, dragState, new Point(12, 34));

        assertSame(attachInfo.mWindow, ViewVisitor.getWindow(attachInfo));
        // The drag state is checked on the ViewRootImpl that this AttachInfo holds, not on the
        // AttachInfo itself.
        assertSame(dragState, attachInfo.mViewRootImpl.mLocalDragState);
        assertSame(token, ViewVisitor.getDragToken(attachInfo));
        // The stored point comes back as two separate values: x is 12 and y is 34.
        assertEquals(12, ViewVisitor.getLastMirrorShadowX(attachInfo));
        assertEquals(34, ViewVisitor.getLastMirrorShadowY(attachInfo));
        ViewVisitor.cleanDragToken(attachInfo);
        assertNull(ViewVisitor.getDragToken(attachInfo));
    }
}
