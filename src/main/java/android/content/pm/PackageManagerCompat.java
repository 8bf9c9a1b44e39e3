/*
 * Static pass-throughs that forward per-user default-browser, package-uid and installed-package
 * calls to the given PackageManager, along with the user id.
 */
package android.content.pm;

import java.util.List;

public class PackageManagerCompat {
    public static void setDefaultBrowserPackageNameAsUser(PackageManager pm,
            String pkgName, int userId) {
        pm.setDefaultBrowserPackageNameAsUser(pkgName, userId);
    }
    
    public static String getDefaultBrowserPackageNameAsUser(PackageManager pm, int userId) {
        return pm.getDefaultBrowserPackageNameAsUser(userId);
    } 
    
    public static int getPackageUidAsUser(PackageManager pm, String pkgName,
            int userId) throws PackageManager.NameNotFoundException {
        // MATCH_UNINSTALLED_PACKAGES makes the lookup also find packages that are uninstalled but
        // whose data was kept, so a uid can still be returned for them.
        return pm.getPackageUidAsUser(pkgName, PackageManager.MATCH_UNINSTALLED_PACKAGES, userId);
    }
    
    public static List<PackageInfo> getInstalledPackagesAsUser(PackageManager pm,
            int flags, int userId) {
        return pm.getInstalledPackagesAsUser(flags, userId);
    }
}
