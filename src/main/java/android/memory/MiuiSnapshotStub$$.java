/*
 * Registers the provider that supplies the implementation behind android.memory.MiuiSnapshotStub.
 */
package android.memory;

import com.miui.base.MiuiStubRegistry.ImplProvider;
import com.miui.base.MiuiStubRegistry.ImplProviderManifest;

import java.util.Map;

import miui.snapshot.SnapshotImpl$Provider;

public final class MiuiSnapshotStub$$ implements ImplProviderManifest {
  public final void collectImplProviders(Map<String, ImplProvider<?>> map) {
    // Keyed by the stub's full class name.
    map.put("android.memory.MiuiSnapshotStub", new SnapshotImpl$Provider());
  }
}
