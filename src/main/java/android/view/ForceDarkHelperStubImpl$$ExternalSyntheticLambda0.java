/*
 * Runnable that captures a ForceDarkHelperStubImpl, a boolean and a View at construction and, when
 * run, passes all three unchanged to a static method of ForceDarkHelperStubImpl.
 */
package android.view;

public final class ForceDarkHelperStubImpl$$ExternalSyntheticLambda0 implements Runnable {
    public final ForceDarkHelperStubImpl f$0;
    public final boolean f$1;
    public final View f$2;

    public ForceDarkHelperStubImpl$$ExternalSyntheticLambda0(ForceDarkHelperStubImpl forceDarkHelperStubImpl, boolean z, View view) {
        this.f$0 = forceDarkHelperStubImpl;
        this.f$1 = z;
        this.f$2 = view;
    }

    @Override
    public final void run() {
        ForceDarkHelperStubImpl.$r8$lambda$XeOvI8HuRP5WfgRgbF6fq6nKSms(this.f$0, this.f$1, this.f$2);
    }
}
