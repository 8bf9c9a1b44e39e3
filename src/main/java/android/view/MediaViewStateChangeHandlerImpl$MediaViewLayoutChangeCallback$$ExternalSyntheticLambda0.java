/*
 * Runnable that holds a view and its four layout edges. When run, it passes them unchanged to
 * MediaViewLayoutChangeCallback.applyLayoutChange, so the change can be applied later than the
 * point where the values were captured.
 */
package android.view;

public final class MediaViewStateChangeHandlerImpl$MediaViewLayoutChangeCallback$$ExternalSyntheticLambda0
  implements Runnable {
  public final View view;
  public final int left;
  public final int top;
  public final int right;
  public final int bottom;
  
  /**
   * The edges are copied as primitive ints, so changes the caller makes afterwards to its own
   * variables do not affect what run applies.
   */
  public MediaViewStateChangeHandlerImpl$MediaViewLayoutChangeCallback$$ExternalSyntheticLambda0(View view, int left, int top, int right, int bottom) {
    this.view = view;
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }
  
  @Override
  public final void run() {
    MediaViewStateChangeHandlerImpl.MediaViewLayoutChangeCallback.applyLayoutChange(this.view, this.left, this.top, this.right, this.bottom);
  }
}
