package miui.securitycenter.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.SystemServiceRegistryHost;
import android.app.SystemServiceRegistryStub;
import android.content.Context;
import android.location.LocationPolicyService;
import android.os.RemoteBinder;
import android.os.StandInServices;

import com.miui.base.MiuiStubRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiuiLocationPolicyTest {
    @After
    public void tearDown() {
        SystemServiceRegistryHost.restore();
        StandInServices.restore();
    }

    @Test
    public void backgroundRestrictionIsTheUidsLocationPolicy() {
        LocationPolicyService service = new LocationPolicyService();
        StandInServices.add("locationpolicy", RemoteBinder.of(service));
        // The framework registers its fetcher for "locationpolicy" at its start.
        Context context = SystemServiceRegistryHost.register(
                MiuiStubRegistry.get(SystemServiceRegistryStub.class)::registerMiuiServices);
        MiuiLocationPolicy policy = new MiuiLocationPolicy(context);

        policy.setAppRestrictBackground(10077, true);
        // Restricting through the policy writes the uid policy 255 on the service.
        assertEquals(255, service.getUidPolicy(10077));
        assertTrue(policy.getAppRestrictBackground(10077));
        service.setUidPolicy(10077, 1);
        // A policy of 1, set directly on the service, still reads as restricted; clearing through
        // the policy then reads as unrestricted.
        assertTrue(policy.getAppRestrictBackground(10077));
        policy.setAppRestrictBackground(10077, false);
        assertFalse(policy.getAppRestrictBackground(10077));
    }
}
