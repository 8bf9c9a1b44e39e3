/*
 * Supplies DynamicUsap to the stub registry, either as a new object or as the single instance
 * created when the SINGLETON holder class first loads.
 */
package android.os;

import com.miui.base.MiuiStubRegistry;

public final class DynamicUsap$Provider implements MiuiStubRegistry.ImplProvider<DynamicUsap> {
   @Override
   public DynamicUsap provideNewInstance() {
      return new DynamicUsap();
   }

   @Override
   public DynamicUsap provideSingleton() {
      return SINGLETON.INSTANCE;
   }

   public static final class SINGLETON {
      public static final DynamicUsap INSTANCE = new DynamicUsap();
   }
}
