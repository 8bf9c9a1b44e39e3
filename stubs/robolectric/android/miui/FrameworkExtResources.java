/*
 * Stand-in for the device framework's part (host code, not part of this project): the device adds
 * the framework-ext resource package android.miui (package id 0x11, packed by the build into
 * android-miui-res.apk on the class path) to the system resources and to every app's resources.
 * Under Robolectric, install() does that for Resources.getSystem() and the test application, so
 * that android.miui.R ids resolve. Tests that read them and the start example call it first.
 */
package android.miui;

import android.content.res.Resources;

import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;

import org.robolectric.RuntimeEnvironment;

public final class FrameworkExtResources {
    public static final String APK = "android-miui-res.apk";

    private FrameworkExtResources() {
    }

    /** Adds the package to the system resources and the test application's resources. */
    public static void install() {
        addTo(Resources.getSystem());
        addTo(RuntimeEnvironment.getApplication().getResources());
    }

    /** Adds the package to the given resources; adding it again does nothing. */
    public static void addTo(Resources resources) {
        resources.getAssets().addAssetPath(path());
    }

    private static String path() {
        URL url = FrameworkExtResources.class.getClassLoader().getResource(APK);
        if (url == null) {
            throw new IllegalStateException(APK + " is not on the class path (mvn process-resources packs it)");
        }
        try {
            return Path.of(url.toURI()).toString();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
