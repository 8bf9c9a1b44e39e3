package android.view;

import static org.junit.Assert.assertEquals;

import android.miui.FrameworkExtResources;
import android.os.SystemClock;
import android.os.SystemProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextureViewStubImplTest {
    private static final long VSYNC = 16_666_667L;

    @Before
    public void setUp() {
        SystemProperties.set("persist.sys.textureview_optimization.enable", "true");
        FrameworkExtResources.install();
    }

    /**
     * init reads the packed package list, which does not hold the app: its frames are not
     * tracked, so frames that a listed app would get early never reach the listener.
     */
    @Test
    public void packageOutsideTheListIsNotOptimized() {
        int[] calls = {0};
        TextureViewStubImpl stub = new TextureViewStubImpl();
        stub.init(RuntimeEnvironment.getApplication(), texture -> calls[0]++);

        long now = SystemClock.uptimeNanos();
        stub.addFrameQueuedTime(now - 2 * VSYNC, 1);
        stub.addFrameQueuedTime(now - VSYNC, 1);
        stub.addFrameQueuedTime(now, 1);
        TextureViewStubImpl.recordDoFrameStart(now, VSYNC);
        TextureViewStubImpl.recordDoFrameStart(now + VSYNC, VSYNC);
        stub.release();

        assertEquals(0, calls[0]);
    }
}
