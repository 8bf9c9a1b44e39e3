/*
 * Registers BinderProxyLogStubImpl with the stub registry, either as a fresh object per request or
 * as one shared instance that the nested holder class creates when it is first used.
 */
package android.os;

import com.miui.base.MiuiStubRegistry;

public final class BinderProxyLogStubImpl$Provider implements MiuiStubRegistry.ImplProvider<BinderProxyLogStubImpl> {
   @Override
   public BinderProxyLogStubImpl provideNewInstance() {
      return new BinderProxyLogStubImpl();
   }

   @Override
   public BinderProxyLogStubImpl provideSingleton() {
      return SINGLETON.INSTANCE;
   }

   public static final class SINGLETON {
      public static final BinderProxyLogStubImpl INSTANCE = new BinderProxyLogStubImpl();
   }
}
