/*
 * Stand-in for the device framework's value class (host code) that holds the parameters an app's
 * class loader was built with.
 */
package android.app;

import android.content.pm.SharedLibraryInfo;

import java.util.List;
import java.util.Objects;

public class AppDexLoadingParam {
    private final String mZip;
    private final int mTargetSdkVersion;
    private final boolean mIsBundledApp;
    private final List<SharedLibraryInfo> mSharedLibraryInfos;
    private final String mLibrarySearchPath;
    private final String mLibraryPermittedPath;

    public AppDexLoadingParam(String zip, int targetSdkVersion, boolean isBundledApp, List<SharedLibraryInfo> sharedLibraryInfos, String librarySearchPath, String libraryPermittedPath) {
        mZip = zip;
        mTargetSdkVersion = targetSdkVersion;
        mIsBundledApp = isBundledApp;
        mSharedLibraryInfos = sharedLibraryInfos;
        mLibrarySearchPath = librarySearchPath;
        mLibraryPermittedPath = libraryPermittedPath;
    }

    public String getZip() {
        return mZip;
    }

    public int getTargetSdkVersion() {
        return mTargetSdkVersion;
    }

    public boolean isBundledApp() {
        return mIsBundledApp;
    }

    public List<SharedLibraryInfo> getSharedLibraryInfos() {
        return mSharedLibraryInfos;
    }

    public String getLibrarySearchPath() {
        return mLibrarySearchPath;
    }

    public String getLibraryPermittedPath() {
        return mLibraryPermittedPath;
    }

    /** Whether these are the given parameters; shared libraries match by name, kind, version and code paths. */
    public boolean equals(String zip, int targetSdkVersion, boolean isBundledApp, List<SharedLibraryInfo> sharedLibraryInfos, String librarySearchPath, String libraryPermittedPath) {
        return Objects.equals(mZip, zip) && mTargetSdkVersion == targetSdkVersion && mIsBundledApp == isBundledApp
                && sameLibraries(mSharedLibraryInfos, sharedLibraryInfos)
                && Objects.equals(mLibrarySearchPath, librarySearchPath) && Objects.equals(mLibraryPermittedPath, libraryPermittedPath);
    }

    private static boolean sameLibraries(List<SharedLibraryInfo> a, List<SharedLibraryInfo> b) {
        if (a == null || b == null || a.size() != b.size()) {
            return a == b;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).toString().equals(b.get(i).toString())
                    || !a.get(i).getAllCodePaths().equals(b.get(i).getAllCodePaths())) {
                return false;
            }
        }
        return true;
    }
}
