/*
 * Reports the position and visibility of windows from whitelisted packages to the system service
 * registered as "miui_multi_sence". floatingWindow first checks the package against a whitelist.
 * That whitelist is loaded once, from a system setting or a bundled resource array, and only when
 * a system property enables the feature. It then starts a background handler and binder proxy on
 * first use and attaches view-tree listeners to the decor view. Those listeners turn attach,
 * detach, visibility and layout changes into show, close, move-start and move-end events, which
 * updateFloatingWindowInfo posts to the handler thread for the binder calls. A shared map of
 * per-view first-move flags links the layout listener, which clears a flag when a move starts, to
 * the handler, which sets it again once a move end is delivered.
 */
package android.view;

import android.content.Context;
import android.graphics.Rect;
import android.miui.R;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Slog;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class FloatingWindowInternalImpl extends FloatingWindowInternalStub {
    /**
     * Settings.System key whose non-empty value replaces the bundled whitelist entirely.
     */
    private static final String CLOUD_FLOATING_WINDOW_PRIO = "support_fw_app";
    private static final boolean DEBUG = SystemProperties.getBoolean("persist.floating.window.debug", false);
    /**
     * Read once when the class loads; while false, isPackageNameInWhitelist rejects every package
     * before touching the whitelist.
     */
    private static boolean enable_floating_window = SystemProperties.getBoolean("persist.sys.floating.window", false);
    private static final int FLOATING_WINDOW_CLOSE = 2;
    private static final int FLOATING_WINDOW_MOVE_END = 4;
    private static final int FLOATING_WINDOW_MOVE_START = 3;
    private static final int FLOATING_WINDOW_SHOW = 1;
    /**
     * Static binder proxy assigned in init; it stays null until the first whitelisted window is
     * seen.
     */
    private static IFloatingWindow iFloatingWindow = null;
    private static final String TAG = "FloatingWindowInternalStub";
    /**
     * Delay in milliseconds before a move end is delivered; a newer move end for the same view
     * within this delay replaces the pending one.
     */
    private static final int TIMEOUT = 150;
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    /**
     * Set after the first whitelist lookup, so the whitelist is loaded at most once per instance.
     */
    private boolean isInit = false;
    private Set<String> floatingWindowWhiteList = new HashSet<>();
    /**
     * Per-decor-view flag, keyed by the same WeakReference object that the listeners and messages
     * carry, so lookups match by that object's identity. True means the next layout while shown
     * starts a new move. The map is synchronized because the UI-side listeners and the handler
     * thread both write it.
     */
    private Map<WeakReference<View>, Boolean> mFirstMove = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Payload of each handler message. The thread id array holds only the pid here, and bounds are
     * null for close and move-start events.
     */
    class FloatingWindowInfo {
        public int[] req_tids;
        public String packageName;
        public Rect bounds;
        public WeakReference<View> view;

        public FloatingWindowInfo(int[] req_tids, String packageName, Rect bounds) {
            this.req_tids = req_tids;
            this.packageName = packageName;
            this.bounds = bounds;
        }

        public void setView(WeakReference<View> view) {
            this.view = view;
        }

        /**
         * Compares only the view reference, by identity, so infos from the same decor view count
         * as equal; an info with no view equals nothing, itself included.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof FloatingWindowInfo && view != null && view == ((FloatingWindowInfo) o).view;
        }

        @Override
        public int hashCode() {
            return view == null ? 0 : view.hashCode();
        }
    }

    /**
     * Each call gets its own shared state for one decor view. Captured locals must be effectively
     * final, so the mutable state is kept in single-element arrays that the anonymous listeners
     * change. Bounds are layout x/y plus the view's right and bottom: x=100, y=200, mRight=300,
     * mBottom=400 gives Rect(100, 200, 400, 600).
     */
    private void attachListener(View decor, WindowManager.LayoutParams wparams, String packageName, int pid) {
        final boolean[] mEnterFloatingWindow = new boolean[1];
        final long[] mLastTimeFloatingWindowMove = {0};
        mEnterFloatingWindow[0] = false;
        // Written on every reported move but read only by debug logging.
        final Rect[] mRecordBounds = {new Rect(-1, -1, -1, -1)};
        final WindowManager.LayoutParams layoutParams = wparams;
        final View view = decor;
        final WeakReference<View> weakView = new WeakReference<>(decor);
        // Seeded true so that the first layout after the window is shown reports a move start.
        mFirstMove.put(weakView, true);
        // Runs on every layout pass while registered, but acts only while the shown flag is set.
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                long currentTime = System.currentTimeMillis();
                long lastTimeFloatingWindowMove = mLastTimeFloatingWindowMove[0];
                Rect bounds = new Rect(layoutParams.x, layoutParams.y, layoutParams.x + view.mRight, layoutParams.y + view.mBottom);
                if (mEnterFloatingWindow[0]) {
                    Boolean isFirstMove = FloatingWindowInternalImpl.this.mFirstMove.get(weakView);
                    // With no entry for this view, no move event is reported.
                    if (isFirstMove == null) {
                        Slog.d(TAG, "FirstMove value is null");
                        return;
                    }
                    // The first layout after a finished move starts a new move; later ones are reported at most every 100 ms.
                    if (isFirstMove.booleanValue()) {
                        // Sending MOVE_START also queues a delayed MOVE_END. Clearing the flag
                        // sends later layouts to the throttled branch until the handler sets it
                        // back after a move end.
                        mLastTimeFloatingWindowMove[0] = currentTime;
                        mRecordBounds[0].set(bounds);
                        FloatingWindowInfo info = new FloatingWindowInfo(new int[]{pid}, packageName, null);
                        info.setView(weakView);
                        FloatingWindowInternalImpl.this.updateFloatingWindowInfo(info, FLOATING_WINDOW_MOVE_START);
                        FloatingWindowInternalImpl.this.mFirstMove.put(weakView, false);
                        if (DEBUG) {
                            Slog.d(TAG, "FirstMove Rect: " + mRecordBounds[0].flattenToString());
                        }
                    } else if (currentTime - lastTimeFloatingWindowMove > 100) {
                        mLastTimeFloatingWindowMove[0] = currentTime;
                        mRecordBounds[0].set(bounds);
                        FloatingWindowInfo moveEndInfo = new FloatingWindowInfo(new int[]{pid}, packageName, bounds);
                        moveEndInfo.setView(weakView);
                        FloatingWindowInternalImpl.this.updateFloatingWindowInfo(moveEndInfo, FLOATING_WINDOW_MOVE_END);
                        if (DEBUG) {
                            Slog.d(TAG, "Move Rect: " + mRecordBounds[0].flattenToString());
                        }
                    }
                }
            }
        };
        // Attaching registers the layout listener, sends a show with the current bounds, and then
        // marks the window as shown.
        decor.getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
            public void onWindowAttached() {
                view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                Rect bounds = new Rect(layoutParams.x, layoutParams.y, layoutParams.x + view.mRight, layoutParams.y + view.mBottom);
                FloatingWindowInternalImpl.this.updateFloatingWindowInfo(new FloatingWindowInfo(new int[]{pid}, packageName, bounds), FLOATING_WINDOW_SHOW);
                mEnterFloatingWindow[0] = true;
                if (FloatingWindowInternalImpl.DEBUG) {
                    Slog.i(TAG, "onWindowAttached Rect: " + bounds.flattenToString());
                }
            }

            // Detaching unregisters the layout listener and sends a close with null bounds; the
            // visibility listener stays registered.
            public void onWindowDetached() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
                FloatingWindowInternalImpl.this.updateFloatingWindowInfo(new FloatingWindowInfo(new int[]{pid}, packageName, null), FLOATING_WINDOW_CLOSE);
                mEnterFloatingWindow[0] = false;
                if (FloatingWindowInternalImpl.DEBUG) {
                    Slog.i(TAG, "onWindowDetached");
                }
                // Removes this listener, so a later attach of the same decor view is no longer
                // reported through it.
                view.getViewTreeObserver().removeOnWindowAttachListener(this);
            }
        });
        // Reports hiding and re-showing while the window stays attached. The shared shown flag
        // keeps its show and close events paired with those of the attach listener.
        decor.getViewTreeObserver().addOnWindowVisibilityChangeListener(new ViewTreeObserver.OnWindowVisibilityChangeListener() {
            public void onWindowVisibilityChanged(int visibility) {
                // The flag stops a second show from being sent while the window is already shown.
                if (visibility == View.VISIBLE && !mEnterFloatingWindow[0]) {
                    // The layout listener is registered again so that moves made after re-showing
                    // are reported.
                    view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                    Rect bounds = new Rect(layoutParams.x, layoutParams.y, layoutParams.x + view.mRight, layoutParams.y + view.mBottom);
                    FloatingWindowInternalImpl.this.updateFloatingWindowInfo(new FloatingWindowInfo(new int[]{pid}, packageName, bounds), FLOATING_WINDOW_SHOW);
                    mEnterFloatingWindow[0] = true;
                    if (FloatingWindowInternalImpl.DEBUG) {
                        Slog.i(TAG, "VISIBLE Rect: " + bounds.flattenToString());
                    }
                }
                // Other values, such as GONE, change nothing here.
                if (visibility == View.INVISIBLE && mEnterFloatingWindow[0]) {
                    // Unregistering first stops move events from following the close.
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
                    FloatingWindowInternalImpl.this.updateFloatingWindowInfo(new FloatingWindowInfo(new int[]{pid}, packageName, null), FLOATING_WINDOW_CLOSE);
                    mEnterFloatingWindow[0] = false;
                    if (FloatingWindowInternalImpl.DEBUG) {
                        Slog.i(TAG, "INVISIBLE");
                    }
                }
            }
        });
    }

    /**
     * Must run before updateFloatingWindowInfo, which uses mHandler without a null check;
     * floatingWindow ensures this by calling init while mHandler is null. The handler runs on its
     * own HandlerThread, so binder calls happen off the caller's thread.
     */
    private void init() {
        iFloatingWindow = IFloatingWindow.Stub.asInterface(ServiceManager.getService("miui_multi_sence"));
        this.mHandlerThread = new HandlerThread("FWhandlerThread");
        this.mHandlerThread.start();
        this.mHandler = new Handler(this.mHandlerThread.getLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every message posted by updateFloatingWindowInfo carries a FloatingWindowInfo in
                // obj.
                FloatingWindowInfo floatingWindow = (FloatingWindowInfo) msg.obj;
                int[] req_tids = floatingWindow.req_tids;
                String packageName = floatingWindow.packageName;
                Rect bounds = floatingWindow.bounds;
                try {
                    switch (msg.what) {
                        case FLOATING_WINDOW_SHOW:
                            FloatingWindowInternalImpl.iFloatingWindow.floatingWindowShow(req_tids, packageName, bounds);
                            return;
                        case FLOATING_WINDOW_CLOSE:
                            FloatingWindowInternalImpl.iFloatingWindow.floatingWindowClose(req_tids, packageName);
                            return;
                        case FLOATING_WINDOW_MOVE_START:
                            FloatingWindowInternalImpl.iFloatingWindow.floatingWindowMoveStart(req_tids, packageName);
                            return;
                        case FLOATING_WINDOW_MOVE_END:
                            FloatingWindowInternalImpl.iFloatingWindow.floatingWindowMoveEnd(req_tids, packageName, bounds);
                            // Once a move end is delivered, the view's flag is set back, so its
                            // next layout starts a new move.
                            mFirstMove.put(floatingWindow.view, true);
                            return;
                        default:
                            return;
                    }
                } catch (RemoteException e) {
                    // A RemoteException becomes an unchecked exception thrown on the handler
                    // thread.
                    throw e.rethrowFromSystemServer();
                }
            }
        };
        Slog.w(TAG, "init FloatingWindow");
    }

    /**
     * A non-empty setting takes full precedence; the resource array is used only when the setting
     * is null or empty, and the two lists are never merged.
     */
    private void initWhitelist(Context context) {
        String provider = Settings.System.getString(context.getContentResolver(), CLOUD_FLOATING_WINDOW_PRIO);
        if (provider != null && provider.length() != 0) {
            updateFWWhiteListAll(provider);
        } else {
            String[] local = context.getResources().getStringArray(R.array.floatingwindow_whitelist);
            this.floatingWindowWhiteList.addAll(Arrays.asList(local));
            if (DEBUG) {
                Slog.w(TAG, "defaultWhiteList: " + this.floatingWindowWhiteList);
            }
        }
    }

    private boolean isPackageNameInWhitelist(Context context, String packageName) {
        // Checked before loading, so the whitelist is never read while the feature is off.
        if (!enable_floating_window) {
            Slog.w(TAG, "enable_floating_window: " + enable_floating_window);
            return false;
        }
        if (!this.isInit) {
            initWhitelist(context);
            this.isInit = true;
        }
        return this.floatingWindowWhiteList.contains(packageName);
    }

    /**
     * Strips square brackets and double quotes, then splits on commas: ["a.b","c.d"] becomes
     * a.b,c.d and then {a.b, c.d}. Spaces are kept, so entries must match package names exactly.
     */
    private void updateFWWhiteListAll(String packageList) {
        StringBuilder sb = new StringBuilder();
        for (char c : packageList.toCharArray()) {
            if (c != '[' && c != ']' && c != '\"') {
                sb.append(c);
            }
        }
        // Clear and refill happen under the set's own lock, so no reader holding that lock sees a
        // half-built list.
        synchronized (this.floatingWindowWhiteList) {
            this.floatingWindowWhiteList.clear();
            this.floatingWindowWhiteList.addAll(Arrays.asList(sb.toString().split(",")));
        }
        if (DEBUG) {
            Slog.d(TAG, "floatingWindowWhiteList: " + this.floatingWindowWhiteList);
        }
    }

    /**
     * Show and close are sent at once. A move start is sent at once and also queues a MOVE_END
     * with the same info after TIMEOUT; if nothing replaces it, that MOVE_END carries the start
     * info's null bounds.
     */
    private void updateFloatingWindowInfo(FloatingWindowInfo info, int what) {
        Message msg = this.mHandler.obtainMessage(what);
        msg.obj = info;
        switch (what) {
            case FLOATING_WINDOW_SHOW:
            case FLOATING_WINDOW_CLOSE:
                this.mHandler.sendMessage(msg);
                return;
            case FLOATING_WINDOW_MOVE_START:
                this.mHandler.sendMessage(msg);
                Message moveEndMsg = this.mHandler.obtainMessage(FLOATING_WINDOW_MOVE_END);
                moveEndMsg.obj = info;
                this.mHandler.sendMessageDelayed(moveEndMsg, TIMEOUT);
                return;
            case FLOATING_WINDOW_MOVE_END:
                // Drops any pending MOVE_END whose info equals this one (same view) before
                // reposting. A burst of moves therefore yields one move end 150 ms after the last:
                // with move ends posted at 130 ms and 240 ms, only the second is delivered, at 390
                // ms.
                this.mHandler.removeEqualMessages(what, info);
                this.mHandler.sendMessageDelayed(msg, TIMEOUT);
                return;
            default:
                return;
        }
    }

    /**
     * Entry point for a new decor view. The pid is sent as the only element of the thread id
     * array, and nothing is attached for packages outside the whitelist.
     */
    public void floatingWindow(View decor, WindowManager.LayoutParams wparams, int pid) {
        Context context = decor.getContext();
        String packageName = context.getPackageName();
        if (isPackageNameInWhitelist(context, packageName)) {
            if (this.mHandler == null) {
                init();
            }
            attachListener(decor, wparams, packageName, pid);
        }
    }
}
