/*
 * Supplies TextViewImpl to MiuiStubRegistry: a new one per provideNewInstance() call, or one
 * shared instance created when SINGLETON is first accessed.
 */
package android.widget;

import com.miui.base.MiuiStubRegistry;

public final class TextViewImpl$Provider implements MiuiStubRegistry.ImplProvider<TextViewImpl> {

    @Override
    public TextViewImpl provideNewInstance() {
        return new TextViewImpl();
    }

    @Override
    public TextViewImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public static final class SINGLETON {
        public static final TextViewImpl INSTANCE = new TextViewImpl();
    }
}
