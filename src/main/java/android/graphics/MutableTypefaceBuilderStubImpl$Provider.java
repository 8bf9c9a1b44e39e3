/*
 * Supplies MutableTypefaceBuilderStubImpl objects to the stub registry: provideSingleton returns
 * one shared instance, and provideNewInstance builds a fresh one on every call.
 */
package android.graphics;

import com.miui.base.MiuiStubRegistry;

// class定义 继承implProvider 泛型参数为MiuiStubImpl的实现类
public final class MutableTypefaceBuilderStubImpl$Provider implements MiuiStubRegistry.ImplProvider<MutableTypefaceBuilderStubImpl> {
    @Override
    public MutableTypefaceBuilderStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public MutableTypefaceBuilderStubImpl provideNewInstance() {
        return new MutableTypefaceBuilderStubImpl();
    }

    /**
     * INSTANCE is created only when this holder class is first initialized, on the first
     * provideSingleton call.
     */
    public static final class SINGLETON {
        public static final MutableTypefaceBuilderStubImpl INSTANCE = new MutableTypefaceBuilderStubImpl();
    }
}
