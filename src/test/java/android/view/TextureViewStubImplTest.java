package android.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.miui.FrameworkExtResources;
import android.miui.R;
import android.os.SystemClock;
import android.os.SystemProperties;

import com.miui.base.MiuiStubRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.RobolectricInternals;

@RunWith(RobolectricTestRunner.class)
public class TextureViewStubImplTest {
    private static final long VSYNC = 16_666_667L;

    /** A fresh process with the optimization switched on. */
    @Before
    public void setUp() throws Exception {
        SystemProperties.set("persist.sys.textureview_optimization.enable", "true");
        RobolectricInternals.performStaticInitialization(TextureViewStubImpl.class);
        FrameworkExtResources.install();
    }

    /** The hook a TextureView gets. */
    private static TextureViewStub newStub() {
        return (TextureViewStub) MiuiStubRegistry.getProviders().get(TextureViewStub.class.getName())
                .provideNewInstance();
    }

    /** An app context whose device list of optimized packages holds the app. */
    private static Context listedApp() {
        Context app = RuntimeEnvironment.getApplication();
        Resources resources = app.getResources();
        Resources listing = new Resources(resources.getAssets(), resources.getDisplayMetrics(),
                resources.getConfiguration()) {
            @Override
            public String[] getStringArray(int id) {
                return id == R.array.textureview_optimization_pkg_list
                        ? new String[] {app.getPackageName()} : super.getStringArray(id);
            }
        };
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return listing;
            }
        };
    }

    /** Frames queued one vsync apart, the last one acquired half a vsync before. */
    private static int framesReachingListenerEarly(Context context) {
        int[] calls = {0};
        TextureViewStub stub = newStub();
        stub.init(context, texture -> calls[0]++);
        TextureViewStub.ChoreographerInfoStub choreographer =
                MiuiStubRegistry.get(TextureViewStub.ChoreographerInfoStub.class);

        long now = SystemClock.uptimeNanos();
        stub.addFrameQueuedTime(now - 2 * VSYNC, 1);
        stub.addFrameQueuedTime(now - VSYNC, 1);
        stub.addFrameQueuedTime(now, 1);
        stub.addFrameAcquiredTime(now - VSYNC / 2);
        choreographer.addDoFrameStartInfo(now, VSYNC);
        choreographer.addDoFrameStartInfo(now + VSYNC, VSYNC);
        stub.release();
        return calls[0];
    }

    /** For a listed app, a doFrame at which the next frame is predicted ready calls it early. */
    @Test
    public void listedAppGetsPredictedFrameEarly() {
        assertEquals(1, framesReachingListenerEarly(listedApp()));
    }

    /** The packed list of the device is empty, so other apps are not optimized. */
    @Test
    public void packageOutsideTheListIsNotOptimized() {
        assertEquals(0, framesReachingListenerEarly(RuntimeEnvironment.getApplication()));
    }
}
