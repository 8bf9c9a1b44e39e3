/*
 * Supplies EditorStubImpl instances to MiuiStubRegistry. One shared instance is built lazily by
 * the holder class, and provideNewInstance builds a fresh instance on each call.
 */
package android.widget;

import com.miui.base.MiuiStubRegistry;

public final class EditorStubImpl$Provider implements MiuiStubRegistry.ImplProvider<EditorStubImpl> {
    public static final class SINGLETON {
        public static final EditorStubImpl INSTANCE = new EditorStubImpl();
    }

    @Override
    public EditorStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public EditorStubImpl provideNewInstance() {
        return new EditorStubImpl();
    }
}
