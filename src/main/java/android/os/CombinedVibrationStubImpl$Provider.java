/*
 * Registers CombinedVibrationStubImpl with the stub registry, either as a new instance per request
 * or as one lazily created shared instance held in the nested SINGLETON class.
 */
package android.os;

import com.miui.base.MiuiStubRegistry;

public final class CombinedVibrationStubImpl$Provider implements MiuiStubRegistry.ImplProvider<CombinedVibrationStubImpl> {
   @Override
   public CombinedVibrationStubImpl provideNewInstance() {
      return new CombinedVibrationStubImpl();
   }

   @Override
   public CombinedVibrationStubImpl provideSingleton() {
      return SINGLETON.INSTANCE;
   }

   public static final class SINGLETON {
      public static final CombinedVibrationStubImpl INSTANCE = new CombinedVibrationStubImpl();
   }
}
