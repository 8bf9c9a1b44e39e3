/*
 * Tests the resolver-list stub's legacy counting and display-info rules. The chooser adapter's row
 * counts are fixed by overrides, and a dynamic proxy implements the chooser communicator so each
 * test can say whether a recommended row exists. Each test takes a new stub from the registry, so
 * state such as shown service targets does not carry between tests.
 */
package com.android.internal.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.UserHandle;

import com.android.internal.app.chooser.ChooserTargetInfo;
import com.android.internal.app.chooser.DisplayResolveInfo;

import com.miui.base.MiuiStubRegistry;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResolverListImplTest {
    /**
     * A communicator of the chooser that tells whether a row is recommended and answers every
     * other call with its type's default.
     */
    private static ChooserListAdapter.ChooserListCommunicator communicator(boolean recommendable) {
        // The handler returns the flag for getRecommendable, false for other boolean methods and 0
        // for int methods; every method returning any other type gets null.
        return (ChooserListAdapter.ChooserListCommunicator) Proxy.newProxyInstance(
                ResolverListImplTest.class.getClassLoader(),
                new Class<?>[] {ChooserListAdapter.ChooserListCommunicator.class},
                (proxy, method, args) -> method.getName().equals("getRecommendable") ? recommendable
                        : method.getReturnType() == boolean.class ? Boolean.FALSE
                        : method.getReturnType() == int.class ? 0 : null);
    }

    /** A chooser list of six rows, two of them targets of the caller. */
    private static ChooserListAdapter adapter() {
        Context context = RuntimeEnvironment.getApplication();
        // Only the communicator and package manager are real; the other arguments are null or
        // false, so the counts come solely from the getCount and getCallerTargetCount overrides.
        return new ChooserListAdapter(context, List.of(new Intent(Intent.ACTION_SEND)), null, null,
                false, null, communicator(false), null, context.getPackageManager(), null,
                UserHandle.of(0)) {
            @Override
            public int getCount() {
                return 6;
            }

            @Override
            public int getCallerTargetCount() {
                return 2;
            }
        };
    }

    private static ResolverListStub newStub() {
        return (ResolverListStub) MiuiStubRegistry.getProviders()
                .get(ResolverListStub.class.getName()).provideNewInstance();
    }

    /** The domestic sheet counts every row as ranked, and service targets only while shown. */
    @Test
    public void domesticSheetCountsRowsTheLegacyWay() {
        ResolverListStub stub = newStub();
        ChooserListAdapter adapter = adapter();
        // Only the size of three matters; the entries themselves are null.
        List<ChooserTargetInfo> services = Collections.nCopies(3, null);

        // The ranked count is the adapter's full getCount of 6; the two caller targets are not
        // subtracted.
        assertEquals(6, stub.getRankedTargetCount(adapter));
        // With service targets hidden the count is the 4 passed in plus 2 caller targets; once
        // they are shown, the three services are added for 3 + 4 + 2 = 9.
        assertEquals(4 + 2, stub.getCount(4, adapter, services));
        stub.setShowServiceTargets(true);
        assertEquals(3 + 4 + 2, stub.getCount(4, adapter, services));
    }

    /**
     * A resolve info from a list keeps its display info, one without a list gets a new one; the
     * legacy position skips the recommended row.
     */
    @Test
    public void displayInfoAndPositionFollowTheLegacyRules() {
        ResolverListStub stub = newStub();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A minimal ResolveInfo with activity and application package names, enough for a display
        // info to be built.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.viewer";
        info.activityInfo.name = "Viewer";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.example.viewer";

        // When a list of resolve infos is passed, the stub returns null instead of building a new
        // display info.
        assertNull(stub.makeDisplayResolveInfo(null, intent, info, "Viewer", null, intent, null,
                List.of(info)));
        DisplayResolveInfo made = stub.makeDisplayResolveInfo(null, intent, info, "Viewer", null,
                intent, null, null);
        assertEquals("Viewer", made.getDisplayLabel());
        DisplayResolveInfo next = stub.makeDisplayResolveInfo(null, intent, info, "Viewer 2", null,
                intent, null, null);
        // Without a recommended row, position 0 gives the first entry; when the communicator
        // reports one, position 0 gives the second entry.
        assertSame(made, stub.getposition(null, 0, List.of(made, next), communicator(false)));
        assertSame(next, stub.getposition(null, 0, List.of(made, next), communicator(true)));
    }
}
