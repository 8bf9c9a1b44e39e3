package android.view;

import android.app.ActivityThread;
import android.app.Application;
import android.config.ForceDarkViewConfig;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.RecordingCanvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Arrays;

/**
 * The process's force-dark state: the system dark mode, the stock force-dark switch, and the
 * user's app dark mode, the packages listed in Settings.System KEY_APP_DARK_MODE (comma separated)
 * that get dark mode although they have no dark theme. While app dark mode is on, a view that
 * carries a ForceDarkViewConfig (ForceDarkViewTagUtils) is recorded with that config's force-dark
 * switch and usage hints.
 */
public class ForceDarkHelperStubImpl implements ForceDarkHelperStub {
    private static final String KEY_APP_DARK_MODE = "app_dark_mode_packages";
    private static final String PROP_FORCE_DARK = "debug.hwui.force_dark";
    private static final int USAGE_UNSET = -1;

    private AppDarkModeObserver mAppDarkModeObserver;
    private boolean mAppDarkModeEnable;

    public static ForceDarkHelperStubImpl getInstance() {
        return (ForceDarkHelperStubImpl) ForceDarkHelperStub.getInstance();
    }

    /** Follows the app dark mode setting and redraws every window when it changes. */
    private class AppDarkModeObserver extends ContentObserver {
        private final Application mApplication;

        AppDarkModeObserver(Application application) {
            super(new Handler(Looper.getMainLooper()));
            mApplication = application;
        }

        boolean readAppDarkMode() {
            String packages = Settings.System.getString(mApplication.getContentResolver(), KEY_APP_DARK_MODE);
            return !TextUtils.isEmpty(packages)
                    && Arrays.asList(packages.split(",")).contains(mApplication.getPackageName());
        }

        @Override
        public void onChange(boolean selfChange) {
            boolean enable = readAppDarkMode();
            if (enable == mAppDarkModeEnable) {
                return;
            }
            mAppDarkModeEnable = enable;
            for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
                view.post(new ForceDarkHelperStubImpl$$ExternalSyntheticLambda0(ForceDarkHelperStubImpl.this, enable, view));
            }
        }
    }

    static void $r8$lambda$XeOvI8HuRP5WfgRgbF6fq6nKSms(ForceDarkHelperStubImpl helper, boolean enable, View view) {
        helper.applyAppDarkMode(enable, view);
    }

    /**
     * Draws the whole window again in the new mode; when it turns on, the window's force-dark
     * state is reset first, so that the view configs are applied again from the root down.
     */
    private void applyAppDarkMode(boolean enable, View view) {
        if (enable) {
            view.getForceDarkState().resetForceDarkState();
        }
        ViewRootImpl root = view.getViewRootImpl();
        if (root != null) {
            root.invalidateWorld(view);
        }
    }

    /** Registers the observer once, for the application of this process. */
    private synchronized void ensureAppDarkModeObserver() {
        Application application = ActivityThread.currentApplication();
        if (mAppDarkModeObserver != null || application == null) {
            return;
        }
        mAppDarkModeObserver = new AppDarkModeObserver(application);
        application.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(KEY_APP_DARK_MODE), false, mAppDarkModeObserver);
        mAppDarkModeEnable = mAppDarkModeObserver.readAppDarkMode();
    }

    public boolean isAppDarkModeEnable() {
        ensureAppDarkModeObserver();
        return mAppDarkModeEnable;
    }

    public boolean isDarkModeEnabled() {
        return Resources.getSystem().getConfiguration().isNightModeActive();
    }

    /** The stock force-dark switch of the developer options is on. */
    public boolean isForceDarkOrigin() {
        return SystemProperties.getBoolean(PROP_FORCE_DARK, false);
    }

    /**
     * True when the drawable came from the app's resources: Resources gives a drawable the
     * configuration changes of its resource value, a drawable made in code has none.
     */
    public boolean isLoadedFromResources(Drawable drawable) {
        return drawable.getConstantState() != null && drawable.getChangingConfigurations() != 0;
    }

    /**
     * A view with a config is recorded with the config's force-dark switch and usage hint while
     * app dark mode is on, and with its own switch otherwise.
     */
    public void updateForceDarkBeginRecording(View view, boolean forceDarkAllowed, RecordingCanvas canvas) {
        ForceDarkViewConfig config = ForceDarkViewTagUtils.getForceDarkViewConfig(view);
        if (config == null) {
            return;
        }
        boolean apply = isAppDarkModeEnable();
        view.mRenderNode.setForceDarkAllowed(forceDarkAllowed && (!apply || config.getForceDark()));
        if (apply && config.getUsage() != USAGE_UNSET) {
            view.mRenderNode.setUsageHint(config.getUsage());
        }
    }

    public void updateForceDarkEndRecording(View view, boolean forceDarkAllowed, RecordingCanvas canvas) {
        if (!isAppDarkModeEnable() || view.mBackgroundRenderNode == null) {
            return;
        }
        ForceDarkViewConfig config = ForceDarkViewTagUtils.getForceDarkViewConfig(view);
        if (config != null && config.getBackgroundUsage() != USAGE_UNSET) {
            view.mBackgroundRenderNode.setUsageHint(config.getBackgroundUsage());
        }
    }
}
