/*
 * Builds class loaders ahead of time for an app path and its shared libraries. preloadDexFile asks
 * createSharedLibrariesLoaders for the Java library loaders. That method calls
 * createSharedLibraryLoader for each library, which first recurses into the library's own
 * dependencies, so dependency loaders exist before the loaders that use them. Libraries named in a
 * system string array go into a second list, passed as the last argument to ApplicationLoaders,
 * and native library names are passed separately.
 */
package android.app;

import android.content.pm.SharedLibraryInfo;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ApplicationLoadersExtendImpl implements ApplicationLoadersExtend {

    /**
     * Returns a pair: loaders for libraries not in the array, then loaders for the listed ones.
     * Null or empty input gives a pair of two nulls, not empty lists. Native and SDK libraries are
     * skipped.
     */
    private Pair<List<ClassLoader>, List<ClassLoader>> createSharedLibrariesLoaders(List<SharedLibraryInfo> sharedLibraries,
            int targetSdkVersion, boolean isBundled, String librarySearchPath, String libraryPermittedPath) {
        if (sharedLibraries == null || sharedLibraries.isEmpty()) {
            return new Pair<>(null, null);
        }
        Set<String> set = new HashSet<>();
        // Names of shared libraries whose loaders go into the second list
        String[] array = Resources.getSystem().getStringArray(17236171);
        Collections.addAll(set, array);

        List<ClassLoader> listedClassLoaders = new ArrayList<>();
        List<ClassLoader> unlistedClassLoaders = new ArrayList<>();
        for (SharedLibraryInfo sharedLibraryInfo : sharedLibraries) {
            if (sharedLibraryInfo.isNative() || sharedLibraryInfo.isSdk()) {
                continue;
            }
            if (set.contains(sharedLibraryInfo.getName())) {
                listedClassLoaders.add(createSharedLibraryLoader(sharedLibraryInfo, targetSdkVersion,
                        isBundled, librarySearchPath, libraryPermittedPath));
            } else {
                unlistedClassLoaders.add(createSharedLibraryLoader(sharedLibraryInfo, targetSdkVersion,
                        isBundled, librarySearchPath, libraryPermittedPath));
            }
        }
        // The unlisted list goes first even though it is filled in the else branch. For example,
        // dependencies A (listed) and B (unlisted) give ([loader B], [loader A]).
        return new Pair<>(unlistedClassLoaders, listedClassLoaders);
    }

    /**
     * Recursion stops at libraries whose dependencies are null or empty, since these yield the
     * (null, null) pair. A single code path is used as it is, while several are joined: a.jar and
     * b.jar become a.jar:b.jar on Android.
     */
    ClassLoader createSharedLibraryLoader(SharedLibraryInfo sharedLibraryInfo,
            int targetSdkVersion, boolean isBundled, String librarySearchPath, String libraryPermittedPath) {
        final List<String> jars = sharedLibraryInfo.getAllCodePaths();
        Pair<List<ClassLoader>, List<ClassLoader>> sharedLibrariesLoaders =
                createSharedLibrariesLoaders(sharedLibraryInfo.getDependencies(), targetSdkVersion,
                        isBundled, librarySearchPath, libraryPermittedPath);
        final String path;
        if (jars.size() == 1) {
            path = jars.get(0);
        } else {
            path = TextUtils.join(File.pathSeparator, jars);
        }
        if (ActivityThreadStub.get().isDexPreloadDebuggable()) Log.i("ApplicationLoadersExtend", "[DexPreload] createSharedLibraryLoader and jars : " + path);
        return ApplicationLoaders.getDefault().getSharedLibraryClassLoaderWithSharedLibraries(path,
                targetSdkVersion,
                isBundled,
                librarySearchPath,
                libraryPermittedPath,
                null,
                null,
                sharedLibrariesLoaders.first,
                sharedLibrariesLoaders.second);
    }

    @Override
    public void preloadDexFile(String apk, List<SharedLibraryInfo> shared_libraries, String path, int targetSdkVersion, boolean isBundled, String librarySearchPath, String libraryPermittedPath) {
        Pair<List<ClassLoader>, List<ClassLoader>> sharedLibrariesLoaders =
                createSharedLibrariesLoaders(shared_libraries, targetSdkVersion,
                        isBundled, librarySearchPath, libraryPermittedPath);
        // Collects only native libraries, by name, which is the opposite filter to
        // createSharedLibrariesLoaders; SDK libraries end up in neither list.
        List<String> sharedLibraries = new ArrayList<>();
        // Null shared_libraries has already produced two null loader lists above, so this only
        // leaves the name list empty.
        if (shared_libraries != null) {
            for (SharedLibraryInfo sln : shared_libraries) {
                if (sln.isNative()) {
                    sharedLibraries.add(sln.getName());
                }
            }
        }
        ApplicationLoaders.getDefault().getClassLoaderWithSharedLibraries(path, targetSdkVersion,
                isBundled, librarySearchPath, libraryPermittedPath,
                null,
                null,
                sharedLibrariesLoaders.first,
                sharedLibraries, /* nativeSharedLibraries */
                sharedLibrariesLoaders.second);
    }
}
