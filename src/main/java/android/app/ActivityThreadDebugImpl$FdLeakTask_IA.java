/*
 * Empty final class with no members or behaviour.
 */
package android.app;

public final class ActivityThreadDebugImpl$FdLeakTask_IA {}
