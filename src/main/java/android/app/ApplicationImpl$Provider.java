/*
 * Supplies ApplicationImpl objects to MiuiStubRegistry, either a new one per call or one shared
 * instance kept in the nested SINGLETON holder and created on its first use.
 */
package android.app;

import com.miui.base.MiuiStubRegistry;

public final class ApplicationImpl$Provider implements MiuiStubRegistry.ImplProvider<ApplicationImpl> {
   @Override
   public ApplicationImpl provideNewInstance() {
      return new ApplicationImpl();
   }

   @Override
   public ApplicationImpl provideSingleton() {
      return SINGLETON.INSTANCE;
   }

   public static final class SINGLETON {
      public static final ApplicationImpl INSTANCE = new ApplicationImpl();
   }
}
