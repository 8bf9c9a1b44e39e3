/*
 * Stand-in for the device framework's extra notification data (host code), which the maker's
 * framework hangs on stock Notification. The project uses it as a type only.
 */
package android.app;

public class MiuiNotification {
}
