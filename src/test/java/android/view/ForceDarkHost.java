package android.view;

import android.graphics.RenderNodeStub;

import com.miui.base.MiuiStubRegistry;

import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of force dark: the device's View makes a view's force-dark state, and its
 * RenderNode the node's hook, from the registry as they are made; here a test gives them.
 */
public final class ForceDarkHost {
    private ForceDarkHost() {
    }

    /** The view's force-dark state, as its constructor makes it. */
    public static ViewForceDarkStateImpl stateOf(View view) {
        ViewForceDarkStateImpl state = (ViewForceDarkStateImpl) MiuiStubRegistry.getProviders()
                .get(ViewForceDarkStateStub.class.getName()).provideNewInstance();
        state.setHostView(view);
        ReflectionHelpers.setField(view, "mForceDarkState", state);
        return state;
    }

    /** The hook of the view's render node, as the node makes it. */
    public static RenderNodeStub hookOf(View view) {
        RenderNodeStub hook = (RenderNodeStub) MiuiStubRegistry.getProviders()
                .get(RenderNodeStub.class.getName()).provideNewInstance();
        hook.init(view.mRenderNode, 0);
        ReflectionHelpers.setField(view.mRenderNode, "mRenderNodeStub", hook);
        return hook;
    }
}
