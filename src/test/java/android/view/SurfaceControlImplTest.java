package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.ActivityThread;
import android.content.Context;

import com.miui.base.MiuiStubRegistry;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SurfaceControlImplTest {
    /**
     * A surface leak dump opens the process's hprof file in its cache directory and asks the
     * activity manager to write it; the activity manager is the host's, and refuses here.
     */
    @Test
    public void heapDumpIsRequestedIntoCacheFile() {
        SurfaceControlImpl surfaceControl = (SurfaceControlImpl) MiuiStubRegistry.get(SurfaceControlStub.class);
        Context context = RuntimeEnvironment.getApplication();

        // the body of the thread that dumpHprofAsync starts
        assertFalse(surfaceControl.dumpRemoteHprof(true));

        File[] dumps = context.getCacheDir().listFiles(
                (dir, name) -> name.startsWith(ActivityThread.currentProcessName() + "_") && name.endsWith(".hprof"));
        assertEquals(1, dumps.length);
    }

    /** The blur and layer features of this Android version leave the transaction as it is and only log. */
    @Test
    public void featuresLeaveTransactionAndLog() {
        SurfaceControlFeatureImpl feature = new SurfaceControlFeatureImpl();
        SurfaceControl.Transaction t = new SurfaceControl.Transaction();
        SurfaceControl sc = new SurfaceControl();
        assertSame(t, feature.setBlur(t, sc, true));
        assertSame(t, feature.setBlurRatio(t, sc, 0.5f));
        assertSame(t, feature.setBlurMode(t, sc, 1));
        feature.setLayerStack(sc, 0);
        feature.setColor(sc, new float[] {1f, 0f, 0f});
        feature.reparent(sc, null);
        assertEquals(4, ShadowLog.getLogsForTag("SurfaceControlFeatureImpl").size());
    }
}
