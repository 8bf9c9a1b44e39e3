/*
 * Supplies RenderNodeStubImpl objects to the stub registry, either one shared instance held by
 * SINGLETON or a new instance for each request.
 */
package android.graphics;

import com.miui.base.MiuiStubRegistry;

// class定义 继承implProvider 泛型参数为MiuiStubImpl的实现类
public final class RenderNodeStubImpl$Provider implements MiuiStubRegistry.ImplProvider<RenderNodeStubImpl> {
    @Override
    public RenderNodeStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public RenderNodeStubImpl provideNewInstance() {
        return new RenderNodeStubImpl();
    }

    /**
     * INSTANCE is built lazily, when the first provideSingleton call initializes this class.
     */
    public static final class SINGLETON {
        public static final RenderNodeStubImpl INSTANCE = new RenderNodeStubImpl();
    }
}
