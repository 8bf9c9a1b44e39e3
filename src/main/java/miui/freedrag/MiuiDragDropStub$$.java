/*
 * Registers the provider that creates MiuiDragDropStubImpl, under the name
 * miui.freedrag.MiuiDragDropStub, in the map it is given.
 */
package miui.freedrag;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class MiuiDragDropStub$$ implements MiuiStubRegistry.ImplProviderManifest {
  public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
    map.put("miui.freedrag.MiuiDragDropStub", new MiuiDragDropStubImpl$Provider());
  }
}
