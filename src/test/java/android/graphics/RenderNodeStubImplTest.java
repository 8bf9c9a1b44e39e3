package android.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.view.View;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RenderNodeStubImplTest {
    /**
     * Each render node gets its own hook; its native answers are Robolectric's defaults, and
     * recording or a foreground host view's force-dark flag stops at View.getForceDarkState
     * (device only).
     */
    @Test
    public void nodeHookReachesTheHostViewOnlyInForeground() {
        RenderNodeStub stub = (RenderNodeStub) MiuiStubRegistry.getProviders()
                .get(RenderNodeStub.class.getName()).provideNewInstance();
        View view = new View(RuntimeEnvironment.getApplication());
        RenderNode node = RenderNode.create("host", null);
        stub.init(node, 1);

        assertFalse(stub.hasText());
        assertEquals(0, stub.getUsageHint());
        stub.beginRecording(null);
        stub.setHostView(view, false);
        stub.setForceDarkAllowed(true);
        stub.setHostView(view, true);
        assertThrows(NoSuchMethodError.class, () -> stub.setForceDarkAllowed(true));
        assertThrows(NoSuchMethodError.class, () -> stub.beginRecording(null));
    }

    /** The force-dark drawing rules set by the view side are kept for it to read back. */
    @Test
    public void configKeepsTheRules() {
        MiuiForceDarkConfigManagerImpl config = MiuiForceDarkConfigManagerImpl.getInstance();
        config.setConfig(0.5f, 1, 2, 3);
        assertEquals(1, config.getMainRule());
    }
}
