package android.content.pm;

/**
 * The app-side manager of the package service for parental control, as getSystemService(
 * "HyperPackageManager") hands it out.
 */
public class HyperPackageManager {
    private final IHyperPackageManager mService;

    public HyperPackageManager(IHyperPackageManager service) {
        mService = service;
    }
}
