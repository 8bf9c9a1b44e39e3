/*
 * Overlay (compile only): the members that the device framework adds to android.view.View.
 */
package android.view;

public class View {
    public boolean callDragEventHandlerForSystem(DragEvent event) {
        throw new UnsupportedOperationException();
    }
}
