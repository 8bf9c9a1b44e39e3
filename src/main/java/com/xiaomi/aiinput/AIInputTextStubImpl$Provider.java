/*
 * Supplies AIInputTextStubImpl to MiuiStubRegistry as a singleton only: provideNewInstance always
 * throws, and provideSingleton returns one instance created when the nested SINGLETON holder class
 * is first initialized.
 */
package com.xiaomi.aiinput;

import com.miui.base.MiuiStubRegistry;

public final class AIInputTextStubImpl$Provider implements MiuiStubRegistry.ImplProvider<AIInputTextStubImpl>
{
    @Override
    public AIInputTextStubImpl provideNewInstance() {
        throw new RuntimeException("Impl class com.xiaomi.aiinput.AIInputTextStubImpl is marked as singleton");
    }

    @Override
    public AIInputTextStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public static final class SINGLETON
    {
        public static final AIInputTextStubImpl INSTANCE;
        
        static {
            INSTANCE = new AIInputTextStubImpl();
        }
    }
}
