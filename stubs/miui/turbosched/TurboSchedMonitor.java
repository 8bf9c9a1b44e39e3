/*
 * Stand-in for the device framework's turbo-sched monitor hook (host code). Its members are unknown
 * here: nothing in the project calls or implements one.
 */
package miui.turbosched;

public interface TurboSchedMonitor {
}
