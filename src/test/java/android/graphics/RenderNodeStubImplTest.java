package android.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.config.ForceDarkViewConfig;
import android.content.Context;
import android.provider.Settings;
import android.view.ForceDarkHelperStubImpl$Provider;
import android.view.ForceDarkHost;
import android.view.ForceDarkViewTagUtils;
import android.view.View;
import android.view.ViewForceDarkStateImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.bytecode.RobolectricInternals;

@RunWith(RobolectricTestRunner.class)
public class RenderNodeStubImplTest {
    /**
     * Each render node gets its own hook; its native answers are Robolectric's defaults. Only a
     * foreground host view takes the node's force-dark switch into its state; recording goes
     * through the force-dark controller, which in app dark mode gives the view's node the switch
     * of the view's config.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nodeHookReachesTheHostViewOnlyInForeground() throws Exception {
        RobolectricInternals.performStaticInitialization(ForceDarkHelperStubImpl$Provider.SINGLETON.class);
        Context context = RuntimeEnvironment.getApplication();
        View view = new View(context);
        ViewForceDarkStateImpl state = ForceDarkHost.stateOf(view);
        RenderNodeStub stub = ForceDarkHost.hookOf(view);

        assertFalse(stub.hasText());
        assertEquals(0, stub.getUsageHint());
        stub.setHostView(view, false);
        stub.setForceDarkAllowed(false);
        assertTrue(state.isForceDarkAllowed());
        stub.setHostView(view, true);
        stub.setForceDarkAllowed(false);
        assertFalse(state.isForceDarkAllowed());

        ForceDarkViewTagUtils.setForceDarkViewConfig(view, new ForceDarkViewConfig());
        Settings.System.putString(context.getContentResolver(), "app_dark_mode_packages", context.getPackageName());
        assertTrue(view.isForceDarkAllowed());
        stub.beginRecording(null);
        assertFalse(view.isForceDarkAllowed());
    }

    /** The force-dark drawing rules set by the view side are kept for it to read back. */
    @Test
    public void configKeepsTheRules() {
        MiuiForceDarkConfigManagerImpl config = MiuiForceDarkConfigManagerImpl.getInstance();
        config.setConfig(0.5f, 1, 2, 3);
        assertEquals(1, config.getMainRule());
    }
}
