/*
 * Supplies MiuiDragDropStubImpl either as a fresh object or as one shared instance; the holder
 * class SINGLETON builds that instance on first access.
 */
package miui.freedrag;

import com.miui.base.MiuiStubRegistry;

public final class MiuiDragDropStubImpl$Provider implements MiuiStubRegistry.ImplProvider<MiuiDragDropStubImpl> {
  @Override
  public MiuiDragDropStubImpl provideNewInstance() {
    return new MiuiDragDropStubImpl();
  }

  @Override
  public MiuiDragDropStubImpl provideSingleton() {
    return SINGLETON.INSTANCE;
  }

  public static final class SINGLETON {
    public static final MiuiDragDropStubImpl INSTANCE = new MiuiDragDropStubImpl();
  }
}
