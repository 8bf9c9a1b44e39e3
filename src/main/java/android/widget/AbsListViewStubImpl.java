/*
 * Keeps a small cache of item views for an AbsListView, grouped by the adapter's view type and
 * tagged with position, and serves them before falling back to the recycler and adapter. init
 * decides once, from the app's package name and version, whether prefetching is on, and creates
 * the worker only in that case. addView fills the cache and getView drains it by position. Entries
 * pushed out by the size limit or removed by clearCache go back to the recycler's scrap views.
 * Every lookup keys on the adapter's current item view type for the position.
 */
package android.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbsListViewStubImpl implements AbsListViewStub {
    /**
     * Most entries kept per view type, because addView trims each list back to this count. A third
     * entry for the same type therefore pushes the oldest one out.
     */
    private static final int L1_CACHE_SIZE_WATER_LINE = 2;
    private static final String TAG = "AbsListViewStubImpl";
    private AbsListView mAbsListView;
    private boolean mEnablePrefetch;
    /**
     * One list per adapter view type, with the oldest entry at index 0. Positions inside a list
     * are not checked for duplicates.
     */
    private Map<Integer, List<L1CacheInfo>> mL1Cache = new HashMap();
    /**
     * Stays null unless prefetch was enabled in init, so postFromTraversal does nothing otherwise.
     */
    private L1CacheWorker mL1CacheWorker;

    public AbsListViewStubImpl() {
    }

    /**
     * Must run before any other method here, since they all read mAbsListView. The enable state is
     * computed only here and is not re-read later.
     */
    public void init(AbsListView absListView) {
        this.mAbsListView = absListView;
        this.mEnablePrefetch = fetchOptEnableStateFromHelper();
        if (this.mEnablePrefetch) {
            this.mL1CacheWorker = new L1CacheWorker(this);
        }
    }

    /**
     * Asks the optimization helper whether this package name and version should get the
     * optimization, then logs the answer. Any exception, such as a failed package lookup, leaves
     * the result false, so a failure turns prefetching off.
     */
    private boolean fetchOptEnableStateFromHelper() {
        boolean enablePrefetchOpt = false;
        try {
            Context context = this.mAbsListView.getContext();
            AbsListViewOptimizationHelper optHelper = new AbsListViewOptimizationHelper(context);
            String packageName = context.getPackageName();
            PackageManager pm = context.getApplicationContext().getPackageManager();
            String packageVersion = pm.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).versionName;
            enablePrefetchOpt = optHelper.checkOptimizationShouldBeEnable(packageName, packageVersion);
            StringBuilder buidler = new StringBuilder();
            buidler.append(packageName).append(", version: ").append(packageVersion).append(", Enable Prefetch: ").append(enablePrefetchOpt);
            Log.i(TAG, buidler.toString());
        } catch (Exception e) {
            Log.e(TAG, "enablePrefetchOptIfNeed: RemoteException calling PackageManager");
        }
        return enablePrefetchOpt;
    }

    /**
     * One cached item: its adapter position, the view made for it, and a paired second view that
     * getView returns alongside it.
     */
    class L1CacheInfo {
        private View mL1CacheView;
        private View mL2CacheView;
        private int mPosition;

        public L1CacheInfo(int position, View l1View, View l2View) {
            this.mPosition = position;
            this.mL1CacheView = l1View;
            this.mL2CacheView = l2View;
        }

        public View getL1CacheView() {
            return this.mL1CacheView;
        }

        public View getL2CacheView() {
            return this.mL2CacheView;
        }

        public int getPosition() {
            return this.mPosition;
        }
    }

    @Override
    public void addView(int position, View l1View, View l2View) {
        if (position < 0 || l1View == null) {
            return;
        }
        L1CacheInfo l1CacheInfo = new L1CacheInfo(position, l1View, l2View);
        int viewType = this.mAbsListView.mAdapter.getItemViewType(position);
        List<L1CacheInfo> list = this.mL1Cache.get(Integer.valueOf(viewType));
        if (list == null) {
            list = new ArrayList<>();
            this.mL1Cache.put(Integer.valueOf(viewType), list);
        }
        list.add(l1CacheInfo);
        // Oldest entries beyond the water line are handed to the recycler's scrap heap
        while (list.size() > L1_CACHE_SIZE_WATER_LINE) {
            // Only the evicted entry's first view goes to the scrap heap; its paired view simply
            // leaves the cache.
            L1CacheInfo overflowCacheInfo = list.remove(0);
            if (overflowCacheInfo != null) {
                addToL2Cache(overflowCacheInfo.getL1CacheView(), overflowCacheInfo.getPosition());
            }
        }
    }

    @Override
    public boolean hasL1CacheInfo(int position) {
        return getL1CacheInfoInner(position) != null;
    }

    /**
     * On a hit, returns the cached pair and removes the entry, so each entry is served only once.
     * On a miss, takes a scrap view for the position and passes it to the adapter as the view to
     * reuse, then returns the adapter's result paired with that scrap view.
     */
    public AbsListViewStub.ViewBean getView(int position) {
        View l1View;
        View l2View;
        L1CacheInfo l1CacheInfo = getL1CacheInfoInner(position);
        if (l1CacheInfo != null) {
            l1View = l1CacheInfo.getL1CacheView();
            l2View = l1CacheInfo.getL2CacheView();
            removeL1CacheInfoInner(position);
        } else {
            l2View = this.mAbsListView.mRecycler.getScrapView(position);
            l1View = this.mAbsListView.mAdapter.getView(position, l2View, this.mAbsListView);
        }
        return new AbsListViewStub.ViewBean(l1View, l2View);
    }

    /**
     * Does nothing when prefetch is off. Otherwise each cached first view is sent to the
     * recycler's scrap heap through the Consumer, and only afterwards is the map emptied, so
     * entries are returned before the map drops them.
     */
    public void clearCache() {
        if (!this.mEnablePrefetch) {
            return;
        }
        for (Integer type : this.mL1Cache.keySet()) {
            List<L1CacheInfo> list = this.mL1Cache.get(type);
            if (list != null) {
                list.forEach(new AbsListViewStubImpl$$ExternalSyntheticLambda0(this));
            }
        }
        this.mL1Cache.clear();
    }

    /**
     * Static bridge used by the Consumer in clearCache; it forwards to moveToL2Cache.
     */
    public static void moveCacheInfoToL2(AbsListViewStubImpl impl, L1CacheInfo info) {
        impl.moveToL2Cache(info);
    }

    private void moveToL2Cache(L1CacheInfo info) {
        addToL2Cache(info.getL1CacheView(), info.getPosition());
    }

    /**
     * The call is forwarded only when the worker exists, which happens only when prefetch was
     * enabled at init.
     */
    public void postFromTraversal(int position) {
        L1CacheWorker l1CacheWorker = this.mL1CacheWorker;
        if (l1CacheWorker != null) {
            l1CacheWorker.postFromTraversal(position);
        }
    }

    public boolean getPrefetchEnableState() {
        return this.mEnablePrefetch;
    }

    @Override
    public AbsListView getAbsListView() {
        return this.mAbsListView;
    }

    /**
     * Scans the list for the adapter's current view type at this position and returns the first
     * entry with a matching position, or null. If the adapter now reports a different type than
     * when the entry was added, the entry is not found.
     */
    private L1CacheInfo getL1CacheInfoInner(int position) {
        if (position < 0) {
            return null;
        }
        int viewType = this.mAbsListView.mAdapter.getItemViewType(position);
        List<L1CacheInfo> list = this.mL1Cache.get(Integer.valueOf(viewType));
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            L1CacheInfo info = list.get(i);
            if (info.getPosition() == position) {
                return info;
            }
        }
        return null;
    }

    /**
     * Looks the entry up again and removes that exact object. L1CacheInfo keeps Object's equals,
     * so removal is by identity and removes only one entry for the position.
     */
    private void removeL1CacheInfoInner(int position) {
        L1CacheInfo info = getL1CacheInfoInner(position);
        if (info == null) {
            return;
        }
        int viewType = this.mAbsListView.mAdapter.getItemViewType(position);
        List<L1CacheInfo> list = this.mL1Cache.get(Integer.valueOf(viewType));
        if (list == null) {
            return;
        }
        list.remove(info);
    }

    /**
     * A null view is skipped. Otherwise layout params are set for the position before the view is
     * added to the recycler's scrap views.
     */
    private void addToL2Cache(View l2View, int position) {
        if (l2View == null) {
            return;
        }
        this.mAbsListView.setItemViewLayoutParams(l2View, position);
        this.mAbsListView.mRecycler.addScrapView(l2View, position);
    }
}
