/*
 * Gives MiuiStubRegistry a VsyncFrameImpl, either a new one on each call or one shared instance
 * that the nested holder creates when it is first read.
 */
package android.os.perfdebug;

import com.miui.base.MiuiStubRegistry;

public final class VsyncFrameImpl$Provider implements MiuiStubRegistry.ImplProvider<VsyncFrameImpl> {

    @Override
    public VsyncFrameImpl provideNewInstance() {
        return new VsyncFrameImpl();
    }

    @Override
    public VsyncFrameImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public static final class SINGLETON {
        public static final VsyncFrameImpl INSTANCE = new VsyncFrameImpl();
    }
}
