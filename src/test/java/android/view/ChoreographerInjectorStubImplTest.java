package android.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.BLASTBufferQueue;
import android.os.SystemProperties;
import android.view.animation.ChoreographerInjectorStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.RobolectricInternals;

@RunWith(RobolectricTestRunner.class)
public class ChoreographerInjectorStubImplTest {
    private ChoreographerInjectorStub mInjector;

    /** A fresh process with dynamic buffers and background-animation cuts on for this package. */
    @Before
    public void setUp() throws Exception {
        SystemProperties.set("persist.sys.dynamicbuffer.max_adjust_num", "2");
        SystemProperties.set("persist.sys.disable_bganimate", "true");
        RobolectricInternals.performStaticInitialization(ChoreographerInjectorStubImpl.class);
        RobolectricInternals.performStaticInitialization(ChoreographerInjectorStubImpl$Provider.SINGLETON.class);
        mInjector = ChoreographerInjectorStub.getInstance();
    }

    /**
     * Surfaces are counted; doFrame optimisation holds while the notes app has focus; the
     * background-animation cut stays off, since ViewRootImpl.needSurface is the framework's
     * addition, absent here.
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
    }

    /**
     * With dynamic buffers on, each window gets buffer info, whose frame-drop callback type is the
     * framework's addition to HardwareRenderer, absent here: the info cannot be built, and a fling
     * finds no current queue to raise.
     */
    @Test
    public void dynamicBufferInfoNeedsFrameDropCallbackType() {
        assertThrows(NoClassDefFoundError.class,
                () -> mInjector.creatDynamicBufferInfo(new BLASTBufferQueue("window", true), null));
        mInjector.setFlingStart(3);
        assertFalse(mInjector.hasAvailableBuffers());
    }
}
