/*
 * Overlay: the members that the device's runtime adds to dalvik.system.VMRuntime, reached by name:
 * the frame bounds that time its GC, and the jank and launch notices. What the runtime does with
 * them is the device's; here they are taken and nothing more.
 */
package dalvik.system;

public final class VMRuntime {
    public void doFrameStart() {
    }

    public void doFrameEnd() {
    }

    public void notifyAppJank(long totalFrames, long jankFrames, long jankNs, long durationNs) {
    }

    public void notifyAppLaunchCompleted() {
    }
}
