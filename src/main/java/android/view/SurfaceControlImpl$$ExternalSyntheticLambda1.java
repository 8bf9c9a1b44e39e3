/*
 * Wraps a SurfaceControlImpl instance and a boolean as a Runnable, so that a static
 * SurfaceControlImpl method can run later with both captured values.
 */
package android.view;

public final /* synthetic */ class SurfaceControlImpl$$ExternalSyntheticLambda1 implements Runnable {
    public final /* synthetic */ SurfaceControlImpl f$0;
    public final /* synthetic */ boolean f$1;

    public /* synthetic */ SurfaceControlImpl$$ExternalSyntheticLambda1(SurfaceControlImpl surfaceControlImpl, boolean z) {
        this.f$0 = surfaceControlImpl;
        this.f$1 = z;
    }

    public final void run() {
        SurfaceControlImpl.$r8$lambda$2e293xr9qJOXk5PiyGJA_z5ahRo(this.f$0, this.f$1);
    }
}
