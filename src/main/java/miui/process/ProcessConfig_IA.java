/*
 * Empty final class whose only member is a public no-argument constructor.
 */
package miui.process;

/**
 * @hide
 */
public final class ProcessConfig_IA {
    public ProcessConfig_IA() {
    }
}
