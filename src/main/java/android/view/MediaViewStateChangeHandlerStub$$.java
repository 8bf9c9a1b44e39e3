/*
 * Adds the MediaViewStateChangeHandlerImpl provider to the registry map, keyed by the stub
 * interface's fully qualified name. Lookups by that name then reach the new-instance and singleton
 * factories.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class MediaViewStateChangeHandlerStub$$
  implements MiuiStubRegistry.ImplProviderManifest {
  public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
    map.put("android.view.MediaViewStateChangeHandlerStub", new MediaViewStateChangeHandlerImpl$Provider());
  }
}
