package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BLASTBufferQueue;
import android.miui.FrameworkExtResources;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.provider.Settings;
import android.view.animation.ChoreographerInjectorStub;
import android.widget.OverScroller;

import com.miui.base.MiuiStubRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PreRenderScrollOptimizerImplTest {
    private static final long INTERVAL = 16_666_666L;
    /** The window's buffer info, held as its ViewRootImpl holds it (the choreographer's is weak). */
    private ChoreographerInjectorStub.DynamicBufferInfoStub mBufferInfo;

    /** A fresh app process with pre-render on; the test thread is its main thread. */
    @Before
    public void setUp() throws Exception {
        SystemProperties.set("persist.sys.mi.prerender", "true");
        RobolectricInternals.performStaticInitialization(PreRenderScrollOptimizerImpl.class);
        RobolectricInternals.performStaticInitialization(PreRenderScrollOptimizerImpl$Provider.SINGLETON.class);
        RobolectricInternals.performStaticInitialization(ChoreographerInjectorStubImpl.class);
        RobolectricInternals.performStaticInitialization(ChoreographerInjectorStubImpl$Provider.SINGLETON.class);
        ShadowProcess.setPid((int) Thread.currentThread().getId());
        FrameworkExtResources.install();
    }

    private static PreRenderScrollOptimizerStub start(String cloudList) {
        Context context = RuntimeEnvironment.getApplication();
        Settings.System.putString(context.getContentResolver(), "prerender_scrollopt_extra_buffer_list", cloudList);
        PreRenderScrollOptimizerStub optimizer = MiuiStubRegistry.get(PreRenderScrollOptimizerStub.class);
        optimizer.initialize(context);
        return optimizer;
    }

    /**
     * During a fling a frame is never timed before one interval plus 2 ms, and the animation
     * clock advances by whole frame intervals; the window's queue gets the app's extra buffers, and
     * an extra frame goes ahead of the queue unless the next vsync is under 2 ms away (a frame in
     * time drops it). After the fling all runs as given.
     */
    @Test
    public void flingRetimesFramesAndAddsFramesAndBuffers() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        PreRenderScrollOptimizerStub optimizer = start("{\"featureEnable\":true,\"item\":[{\"name\":\"" + pkg + "\",\"buffer\":2}]}");
        assertTrue(optimizer.isPreRenderScrollOptEnable());
        OverScroller scroller = new OverScroller(RuntimeEnvironment.getApplication());
        BLASTBufferQueue queue = new BLASTBufferQueue("window", true);
        mBufferInfo = ChoreographerInjectorStub.getInstance().creatDynamicBufferInfo(queue, null);
        // the window's touch down makes its buffer info the current one
        mBufferInfo.finishInputEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // the default display refreshes at 60 Hz: one frame is 16 ms

        optimizer.setMotionType(1);
        optimizer.setFlingFlag(1, scroller);
        assertEquals(2, (int) ReflectionHelpers.getField(queue, "mMaxDequeuedBufferCountAdjustment"));
        assertEquals(INTERVAL + 2_000_000, optimizer.adjustFrameTimeResult(10_000_000, INTERVAL, 5_000_000));
        assertEquals(40_000_000, optimizer.adjustFrameTimeResult(10_000_000, INTERVAL, 40_000_000));
        assertEquals(1000, optimizer.updateAnimationTimeMillis(1000));
        optimizer.markDoFrameBegin();
        assertEquals(1016, optimizer.updateAnimationTimeMillis(1005));
        Handler handler = new Handler(Looper.getMainLooper());
        // System.nanoTime is Robolectric's clock here, that of SystemClock.uptimeNanos: the last
        // vsync came almost a frame ago, then just now
        optimizer.setVsyncTime(SystemClock.uptimeNanos() - INTERVAL + 1_000_000);
        optimizer.tryInsertExtraFrame(handler);
        assertFalse(handler.hasMessages(102));
        optimizer.setVsyncTime(SystemClock.uptimeNanos());
        optimizer.tryInsertExtraFrame(handler);
        assertTrue(handler.hasMessages(102));
        optimizer.skipExtraFrame(handler);
        assertFalse(handler.hasMessages(102));

        optimizer.setFlingFlag(0, scroller);
        assertEquals(10_000_000, optimizer.adjustFrameTimeResult(10_000_000, INTERVAL, 5_000_000));
        assertEquals(1005, optimizer.updateAnimationTimeMillis(1005));
        optimizer.tryInsertExtraFrame(handler);
        assertFalse(handler.hasMessages(102));
    }

    /** A cloud entry for the app that switches the feature off wins; other threads never see it on. */
    @Test
    public void cloudSwitchAndMainThreadOnly() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        assertFalse(start("{\"featureEnable\":false,\"item\":[{\"name\":\"" + pkg + "\",\"buffer\":2}]}")
                .isPreRenderScrollOptEnable());

        RobolectricInternals.performStaticInitialization(PreRenderScrollOptimizerImpl$Provider.SINGLETON.class);
        PreRenderScrollOptimizerStub optimizer = start("{\"featureEnable\":false,\"item\":[{\"name\":\"com.other\",\"buffer\":2}]}");
        assertTrue(optimizer.isPreRenderScrollOptEnable());
        boolean[] onOtherThread = {true};
        Thread thread = new Thread(() -> onOtherThread[0] = optimizer.isPreRenderScrollOptEnable());
        thread.start();
        thread.join();
        assertFalse(onOtherThread[0]);
    }
}
