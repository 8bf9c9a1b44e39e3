package miui.turbosched;

/**
 * The turbo-sched monitor hook. Nothing in the project calls it and no piece shows its members, so
 * it is the plainest class of its hook type.
 */
public class TurboSchedMonitorImpl implements TurboSchedMonitor {
}
