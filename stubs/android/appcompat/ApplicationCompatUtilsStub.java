/*
 * Stand-in for the device framework's hook class (host code) that answers which app-compat
 * features the device has.
 */
package android.appcompat;

public abstract class ApplicationCompatUtilsStub {
    public abstract boolean isAppCompatEnabled();

    public abstract boolean isContinuityEnabled();

    public abstract boolean isDialogContinuityEnabled();

    public abstract boolean isFoldScreenDevice();

    public abstract boolean isGlobalOrInternationalBuild();

    public abstract boolean isMiuiContinuityLogSwitch();

    public abstract boolean isMiuiMultiwinEnabled();

    public abstract boolean isMiuiOptimization();

    public abstract boolean isMmiRunning();

    public abstract boolean isTablet();
}
