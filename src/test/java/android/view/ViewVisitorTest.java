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
     * The mirror drag state reaches the window's root; the mirror-drag fields are the framework's
     * additions to AttachInfo, absent here, so their accessors fall back to null and 0.
     */
    @Test
    public void mirrorDragStateReachesRootWhileAddedFieldsFallBack() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View.AttachInfo attachInfo = activity.getWindow().getDecorView().mAttachInfo;
        Object dragState = new Object();

        ViewVisitor.setMirrorDragState(attachInfo, new Binder(), dragState, new Point(12, 34));

        assertSame(attachInfo.mWindow, ViewVisitor.getWindow(attachInfo));
        assertSame(dragState, attachInfo.mViewRootImpl.mLocalDragState);
        assertNull(ViewVisitor.getDragToken(attachInfo));
        assertEquals(0, ViewVisitor.getLastMirrorShadowX(attachInfo));
        assertEquals(0, ViewVisitor.getLastMirrorShadowY(attachInfo));
    }
}
