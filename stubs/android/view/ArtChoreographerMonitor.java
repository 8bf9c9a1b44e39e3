/*
 * Stand-in for the device framework's hook interface android.view.ArtChoreographerMonitor (host
 * code): the members that ArtChoreographerMonitorImpl implements.
 */
package android.view;

public interface ArtChoreographerMonitor {
    void doFrameEnd();

    void doFrameStart();

    boolean isAllowedMonitor();
}
