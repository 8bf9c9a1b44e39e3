/*
 * Supplier whose get method delegates to MediaViewStateChangeHandlerImpl.createSupplierValue.
 */
package android.view;

import java.util.function.Supplier;

public final class MediaViewStateChangeHandlerImpl$$ExternalSyntheticLambda0
  implements Supplier {
  @Override
  public final Object get() {
    return MediaViewStateChangeHandlerImpl.createSupplierValue();
  }
}
