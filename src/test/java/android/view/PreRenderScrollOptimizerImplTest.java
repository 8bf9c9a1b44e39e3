package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.miui.FrameworkExtResources;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.Settings;
import android.widget.OverScroller;

import com.miui.base.MiuiStubRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PreRenderScrollOptimizerImplTest {
    private static final long INTERVAL = 16_666_666L;

    /** A fresh app process with pre-render on; the test thread is its main thread. */
    @Before
    public void setUp() throws Exception {
        SystemProperties.set("persist.sys.mi.prerender", "true");
        RobolectricInternals.performStaticInitialization(PreRenderScrollOptimizerImpl.class);
        RobolectricInternals.performStaticInitialization(PreRenderScrollOptimizerImpl$Provider.SINGLETON.class);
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
     * clock advances by whole frame intervals; after the fling both run as given.
     */
    @Test
    public void flingRetimesFramesAndAnimationClock() {
        PreRenderScrollOptimizerStub optimizer = start(null);
        assertTrue(optimizer.isPreRenderScrollOptEnable());
        OverScroller scroller = new OverScroller(RuntimeEnvironment.getApplication());
        // the default display refreshes at 60 Hz: one frame is 16 ms

        optimizer.setMotionType(1);
        optimizer.setFlingFlag(1, scroller);
        assertEquals(INTERVAL + 2_000_000, optimizer.adjustFrameTimeResult(10_000_000, INTERVAL, 5_000_000));
        assertEquals(40_000_000, optimizer.adjustFrameTimeResult(10_000_000, INTERVAL, 40_000_000));
        assertEquals(1000, optimizer.updateAnimationTimeMillis(1000));
        optimizer.markDoFrameBegin();
        assertEquals(1016, optimizer.updateAnimationTimeMillis(1005));
        Handler handler = new Handler(Looper.getMainLooper());
        optimizer.tryInsertExtraFrame(handler);
        assertFalse(handler.hasMessages(102));

        optimizer.setFlingFlag(0, scroller);
        assertEquals(10_000_000, optimizer.adjustFrameTimeResult(10_000_000, INTERVAL, 5_000_000));
        assertEquals(1005, optimizer.updateAnimationTimeMillis(1005));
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
