/*
 * Hands the stub registry a SnapshotImpl, either a new one for each call or a shared one created
 * when the SINGLETON holder class first loads.
 */
package miui.snapshot;

import com.miui.base.MiuiStubRegistry;

public final class SnapshotImpl$Provider implements MiuiStubRegistry.ImplProvider<SnapshotImpl> {
   @Override
   public SnapshotImpl provideNewInstance() {
      return new SnapshotImpl();
   }

   @Override
   public SnapshotImpl provideSingleton() {
      return SINGLETON.INSTANCE;
   }

   public static final class SINGLETON {
      public static final SnapshotImpl INSTANCE = new SnapshotImpl();
   }
}
