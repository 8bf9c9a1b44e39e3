package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.ActivityThreadImpl;
import android.graphics.BLASTBufferQueue;
import android.os.Looper;
import android.os.SystemProperties;
import android.view.animation.ChoreographerInjectorStub;
import android.view.animation.ChoreographerInjectorStub.DynamicBufferInfoStub;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class ChoreographerInjectorStubImplTest {
    private ChoreographerInjectorStub mInjector;

    /** A fresh process with dynamic buffers and background-animation cuts on for this package. */
    @Before
    public void setUp() throws Exception {
        SystemProperties.set("persist.sys.dynamicbuffer.max_adjust_num", "2");
        SystemProperties.set("persist.sys.disable_bganimate", "true");
        SystemProperties.set("persist.sys.disable_bganimate.packages",
                "com.other," + ActivityThread.currentPackageName());
        RobolectricInternals.performStaticInitialization(ActivityThreadImpl.class);
        RobolectricInternals.performStaticInitialization(ChoreographerInjectorStubImpl.class);
        RobolectricInternals.performStaticInitialization(ChoreographerInjectorStubImpl$Provider.SINGLETON.class);
        mInjector = ChoreographerInjectorStub.getInstance();
    }

    /** The package list is read when ActivityThreadImpl loads: later tests get it unset again. */
    @After
    public void tearDown() throws Exception {
        SystemProperties.set("persist.sys.disable_bganimate.packages", "");
        RobolectricInternals.performStaticInitialization(ActivityThreadImpl.class);
    }

    /**
     * Surfaces are counted; doFrame optimisation holds while the notes app has focus; with no
     * surface counted, animations of the current window are cut once the app is sent to the
     * background (its window needs no surface), and a pending traversal is dropped with them.
     */
    @Test
    public void surfaceCountFocusOptAndAnimationCut() {
        mInjector.onSurfaceCountChanged(true);
        mInjector.onSurfaceCountChanged(true);
        mInjector.onSurfaceCountChanged(false);
        assertTrue(mInjector.getsHasSurface());
        mInjector.onSurfaceCountChanged(false);
        assertFalse(mInjector.getsHasSurface());
        mInjector.resetSurfaceCount();

        mInjector.windowFocusChanged("com.miui.notes", true);
        assertTrue(mInjector.isDoFrameOptEnabled());
        mInjector.windowFocusChanged("com.miui.notes", false);
        assertFalse(mInjector.isDoFrameOptEnabled());

        assertFalse(mInjector.disableAnimation(1));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        ViewRootImpl root = decor.getViewRootImpl();
        mInjector.updateViewRootImpl(root);
        root.dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mInjector.disableAnimation(1));
        root.dispatchAppVisibility(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mInjector.disableAnimation(1));
        assertFalse(mInjector.disableAnimation(3));
        decor.requestLayout();
        assertTrue(root.mTraversalScheduled);
        assertTrue(mInjector.disableAnimation(3));
        assertFalse(root.mTraversalScheduled);
    }

    /**
     * With dynamic buffers on, each window's buffer info watches its gestures: after a drag, the
     * renderer's frame-drop callback is set; the third drop of frames raises the queue's dequeued
     * buffers up to the cap, and then no callback is set again. A new gesture clears the
     * callback; the first fling adds its extra buffers once.
     */
    @Test
    public void dynamicBufferInfoRaisesQueueOnDropsAndFling() {
        BLASTBufferQueue queue = new BLASTBufferQueue("window", true);
        // the renderer's callbacks, as it is given them (their type is the framework's addition,
        // which tests compile without, so the renderer is a proxy)
        List<Object> dropCallbacks = new ArrayList<>();
        Class<?> setter = DynamicBufferInfoStub.SetFrameDroppedCallback.class;
        DynamicBufferInfoStub.SetFrameDroppedCallback renderer = (DynamicBufferInfoStub.SetFrameDroppedCallback)
                Proxy.newProxyInstance(setter.getClassLoader(), new Class<?>[] {setter},
                        (proxy, method, args) -> dropCallbacks.add(args[0]));
        DynamicBufferInfoStub info = mInjector.creatDynamicBufferInfo(queue, renderer);

        info.finishInputEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 4; i++) {
            info.finishInputEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, 10, 10 + 20 * i, 0));
        }
        info.finishInputEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_UP, 10, 90, 0));
        info.addFrameDroppedCallbackIfNeeded();
        for (int drop = 1; drop <= 3; drop++) {
            assertEquals(drop, dropCallbacks.size());
            assertEquals(0, adjustedBuffers(queue));
            ReflectionHelpers.callInstanceMethod(dropCallbacks.get(drop - 1), "onFrameDropped",
                    ClassParameter.from(int.class, 5));
            info.addFrameDroppedCallbackIfNeeded();
        }
        assertEquals(2, adjustedBuffers(queue));
        assertEquals(3, dropCallbacks.size());

        info.finishInputEvent(MotionEvent.obtain(6, 6, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertNull(dropCallbacks.get(3));
        mInjector.setFlingStart(3);
        mInjector.setFlingStart(3);
        assertEquals(5, adjustedBuffers(queue));
        assertTrue(mInjector.hasAvailableBuffers());
    }

    /** How far the queue's dequeued-buffer limit has been raised. */
    private static int adjustedBuffers(BLASTBufferQueue queue) {
        return ReflectionHelpers.getField(queue, "mMaxDequeuedBufferCountAdjustment");
    }
}
