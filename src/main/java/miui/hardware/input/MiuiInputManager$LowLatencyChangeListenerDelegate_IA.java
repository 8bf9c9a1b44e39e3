/*
 * Empty final class; it declares no members and carries no state.
 */
package miui.hardware.input;

public final class MiuiInputManager$LowLatencyChangeListenerDelegate_IA {
}
