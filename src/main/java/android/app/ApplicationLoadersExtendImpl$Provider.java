/*
 * Supplies ApplicationLoadersExtendImpl objects to MiuiStubRegistry: provideNewInstance builds a
 * new one on each call, while provideSingleton returns one instance kept in the nested SINGLETON
 * holder and created on its first use.
 */
package android.app;

import com.miui.base.MiuiStubRegistry;

public final class ApplicationLoadersExtendImpl$Provider
      implements MiuiStubRegistry.ImplProvider<ApplicationLoadersExtendImpl> {
   @Override
   public ApplicationLoadersExtendImpl provideNewInstance() {
      return new ApplicationLoadersExtendImpl();
   }

   @Override
   public ApplicationLoadersExtendImpl provideSingleton() {
      return SINGLETON.INSTANCE;
   }

   public static final class SINGLETON {
      public static final ApplicationLoadersExtendImpl INSTANCE = new ApplicationLoadersExtendImpl();
   }
}
