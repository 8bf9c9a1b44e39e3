/*
 * One test of view tracing by catalog. With only "draw" enabled, the layout hooks open no trace
 * section, while draw and onDraw open sections named after the view's class and close them in the
 * reverse order.
 */
package android.os.perfdebug;

import static org.junit.Assert.assertEquals;

import android.os.AtraceShadow;
import android.os.SystemProperties;
import android.widget.TextView;

import com.miui.base.MiuiStubRegistry;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTrace;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AtraceShadow.class)
public class ViewMonitorImplTest {
    /** Stock View traces draw and onDraw under the draw catalog; layout stays untraced without its own. */
    @Test
    public void viewPhasesAreTracedByCatalog() {
        SystemProperties.set("persist.sys.perfdebug.monitor.catalog", "draw");
        ((PerfDebugMonitorImpl) MiuiStubRegistry.get(PerfDebugMonitor.class)).prepareMonitor();
        ViewMonitor monitor = MiuiStubRegistry.get(ViewMonitor.class);
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // Clears the sections left from earlier work, so only the sections from the hooks below
        // are counted.
        ShadowTrace.reset();
        monitor.markLayoutBegin(view);
        monitor.markDrawBegin(view);
        monitor.markOnDrawBegin(view);
        // The current sections are listed newest first; no layout section appears.
        assertEquals("[onDraw:TextView, draw:TextView]", ShadowTrace.getCurrentSections().toString());
        monitor.markOnDrawEnd();
        monitor.markDrawEnd();
        monitor.markLayoutEnd();
        // The end calls close both sections. markLayoutEnd has no section of its own, so only two
        // sections end up closed.
        assertEquals("[onDraw:TextView, draw:TextView]", new ArrayList<>(ShadowTrace.getPreviousSections()).toString());
    }
}
