/*
 * Drives the list prefetch helper against a real ListView. A window-high list records each row its
 * adapter builds, so a test can see whether a row was built ahead, built only once, or not built
 * at all. Prefetch is switched on per package by a settings entry or a system property, and the
 * test makes a new helper after changing either one. Each test then posts traversals, runs the
 * main looper and checks the helper's row cache.
 */
package android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.miui.base.MiuiStubRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class AbsListViewStubImplTest {
    private final Activity mActivity = Robolectric.setupActivity(Activity.class);
    /**
     * Adapter positions in build order; the list is cleared before the step under test, so rows
     * built by the first layout are not counted.
     */
    private final List<Integer> mBuilt = new ArrayList<>();

    /** A list of 100 rows of 50 px in a 200 px high window; records each row it builds. */
    private ListView showList() {
        ListView list = new ListView(mActivity);
        list.setAdapter(new ArrayAdapter<String>(mActivity, 0, Collections.nCopies(100, "row")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                mBuilt.add(position);
                View row = new View(getContext());
                row.setLayoutParams(new AbsListView.LayoutParams(100, 50));
                return row;
            }
        });
        mActivity.setContentView(list, new ViewGroup.LayoutParams(100, 200));
        // Runs the pending layout so the list has its visible children before a helper is bound to
        // it.
        ShadowLooper.idleMainLooper();
        return list;
    }

    private AbsListViewStub stubFor(ListView list) {
        // Each call asks the provider for a new instance, which init then binds to the given list.
        AbsListViewStub stub = (AbsListViewStub) MiuiStubRegistry.getProviders()
                .get(AbsListViewStub.class.getName()).provideNewInstance();
        stub.init(list);
        return stub;
    }

    /** While a whitelisted app scrolls, the next row is built ahead and handed out once. */
    @Test
    public void whitelistedListPrefetchesTheNextRow() {
        Settings.System.putString(mActivity.getContentResolver(),
                "cloud_listview_prefetch_whitelist", mActivity.getPackageName());
        ListView list = showList();
        AbsListViewStub stub = stubFor(list);
        // The first position below the visible rows, the only one the prefetch should build.
        int next = list.getFirstVisiblePosition() + list.getChildCount();
        mBuilt.clear();

        // Two posts with a delta of -20 still lead to a single build of that row once the looper
        // runs.
        stub.postFromTraversal(-20);
        stub.postFromTraversal(-20);
        ShadowLooper.idleMainLooper();

        assertTrue(stub.getPrefetchEnableState());
        assertEquals(Collections.singletonList(next), mBuilt);
        assertTrue(stub.hasL1CacheInfo(next));
        // Handing out the cached row does not call the adapter again, and it takes the row out of
        // the cache.
        stub.getView(next);
        assertEquals(Collections.singletonList(next), mBuilt);
        assertFalse(stub.hasL1CacheInfo(next));
    }

    /**
     * A later source's entry replaces an earlier one for the package, a version entry must match,
     * scroll jitter prefetches nothing, and a third cached row of one type sends the oldest to the
     * recycler.
     */
    @Test
    public void whitelistSourcesJitterAndOverflow() {
        String pkg = mActivity.getPackageName();
        Settings.System.putString(mActivity.getContentResolver(),
                "cloud_listview_prefetch_whitelist", "other.app," + pkg + ":0.0.1");
        ListView list = showList();
        assertFalse(stubFor(list).getPrefetchEnableState());
        ShadowSystemProperties.override("debug.listview.prefetch.whitelist", pkg);
        // A new helper is made after the property is set, and the property's entry for the package
        // wins over the settings one.
        AbsListViewStub stub = stubFor(list);
        assertTrue(stub.getPrefetchEnableState());

        mBuilt.clear();
        // A delta of -4 counts as jitter, so nothing is built.
        stub.postFromTraversal(-4);
        stub.postFromTraversal(-4);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.emptyList(), mBuilt);

        View oldest = new View(mActivity);
        // Three rows go into the cache with the same null argument; the third pushes out the
        // oldest, position 10, to the list's recycler, where it is found as scrap.
        stub.addView(10, oldest, null);
        stub.addView(11, new View(mActivity), null);
        stub.addView(12, new View(mActivity), null);
        assertFalse(stub.hasL1CacheInfo(10));
        assertTrue(stub.hasL1CacheInfo(12));
        assertSame(oldest, list.mRecycler.getScrapView(10));
    }
}
