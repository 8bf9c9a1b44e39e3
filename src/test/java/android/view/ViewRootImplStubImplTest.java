package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BLASTBufferQueue;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.RobolectricInternals;

@RunWith(RobolectricTestRunner.class)
public class ViewRootImplStubImplTest {
    private ViewRootImplStub mStub;
    private View mView;

    /** A fresh process with one window showing a view. */
    @Before
    public void setUp() throws Exception {
        RobolectricInternals.performStaticInitialization(ViewRootImplStubImpl$Provider.SINGLETON.class);
        mStub = ViewRootImplStub.getInstance();
        Activity activity = Robolectric.setupActivity(Activity.class);
        mView = new View(activity);
        activity.setContentView(mView);
        // the window manager shows the window
        mView.getViewRootImpl().dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A window offers each drag view once; the root shows the pointer's hover; the window's BLAST
     * queue is kept under its name.
     */
    @Test
    public void dragViewsHoverAndBlastQueue() {
        ViewRootImpl root = mView.getViewRootImpl();
        assertFalse(mStub.isSupportDragAndDrop(root));
        mStub.setDragView(root, mView);
        mStub.setDragView(root, mView);
        assertTrue(mStub.isSupportDragAndDrop(root));
        assertEquals(1, mStub.getViewRootImplMap().get(root).size());

        mStub.onClientHoverStateChanged(root, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(root.mView.isHovered());

        BLASTBufferQueue queue = new BLASTBufferQueue("main", true);
        mStub.onBlastBufferQueueCreated("main", queue);
        assertNull(mStub.getBlastBufferQueue("main"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(queue, mStub.getBlastBufferQueue("main"));
    }

    private float[] shiftOnce(AntiBurnTask task) {
        task.run();
        shadowOf(Looper.getMainLooper()).idle();
        return new float[] {mView.getTranslationX(), mView.getTranslationY()};
    }

    /**
     * Each minute the anti-burn shift moves the view to the next diagonal, 3 and 4 px by turns,
     * back home on the fifth, starting one diagonal further; stopping puts it home.
     */
    @Test
    public void antiBurnShiftCyclesDiagonals() {
        mStub.startScreenAntiBurn(mView);
        // what the anti-burn timer runs every minute
        AntiBurnTask task = new AntiBurnTask((ViewRootImplStubImpl) mStub, mView);
        assertEquals(3f, shiftOnce(task)[0], 0f);
        float[] second = shiftOnce(task);
        assertEquals(-4f, second[0], 0f);
        assertEquals(4f, second[1], 0f);
        shiftOnce(task);
        shiftOnce(task);
        assertEquals(0f, shiftOnce(task)[0], 0f);
        float[] nextCycle = shiftOnce(task);
        assertEquals(-3f, nextCycle[0], 0f);
        assertEquals(3f, nextCycle[1], 0f);

        mStub.stopScreenAntiBurn(mView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, mView.getTranslationX(), 0f);
        assertEquals(0f, mView.getTranslationY(), 0f);
    }
}
