/*
 * Supplies TextViewOnReceiveContentListenerStubImpl to MiuiStubRegistry, as a new object per call
 * or as one shared instance.
 */
package android.widget;

import com.miui.base.MiuiStubRegistry;

public final class TextViewOnReceiveContentListenerStubImpl$Provider implements MiuiStubRegistry.ImplProvider<TextViewOnReceiveContentListenerStubImpl> {

    @Override
    public TextViewOnReceiveContentListenerStubImpl provideNewInstance() {
        return new TextViewOnReceiveContentListenerStubImpl();
    }

    @Override
    public TextViewOnReceiveContentListenerStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    /**
     * The JVM initializes this nested holder on first use, so INSTANCE is created lazily and only
     * once.
     */
    public static final class SINGLETON {
        public static final TextViewOnReceiveContentListenerStubImpl INSTANCE = new TextViewOnReceiveContentListenerStubImpl();
    }
}
