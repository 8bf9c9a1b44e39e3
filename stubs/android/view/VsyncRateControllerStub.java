/*
 * Stand-in for the device framework's hook interface android.view.VsyncRateControllerStub (host
 * code): the members that VsyncRateControllerStubImpl implements, with the Choreographer side it
 * drives.
 */
package android.view;

public interface VsyncRateControllerStub {
    void cancelSetVsyncRate();

    void initialize(ViewRootImpl viewRoot, ChoreographerStub choreographer);

    boolean isEnabled();

    void onDisplayChanged(float refreshRate);

    void onInputEvent(InputEvent event, View decorView, boolean isTouchScene);

    void onWindowFocusChanged(View decorView, boolean hasWindowFocus, boolean inTouchMode);

    void onWindowModeChanged(int oldWindowMode, int newWindowMode);

    void resetVsyncRate();

    void scheduleSetVsyncRateOnIdle(long idleTimerDelayTime);

    void setVsyncRate(float rate);

    void setVsyncRateDefault();

    /** The Choreographer's vsync-rate controls. */
    interface ChoreographerStub {
        void requestVsyncRate();

        void setVsyncRate(int rate);
    }
}
