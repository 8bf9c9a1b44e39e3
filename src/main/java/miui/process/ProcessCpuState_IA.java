package miui.process;

/** @hide */
public final class ProcessCpuState_IA {
}
