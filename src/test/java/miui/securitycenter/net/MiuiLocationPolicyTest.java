package miui.securitycenter.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.ILocationPolicyManager;
import android.location.LocationPolicyManager;
import android.location.LocationPolicyService;
import android.os.RemoteBinder;
import android.os.ServiceManager;
import android.os.StandInServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

@RunWith(RobolectricTestRunner.class)
public class MiuiLocationPolicyTest {
    @After
    public void tearDown() {
        StandInServices.restore();
    }

    @Test
    public void backgroundRestrictionIsTheUidsLocationPolicy() {
        LocationPolicyService service = new LocationPolicyService();
        StandInServices.add("locationpolicy", RemoteBinder.of(service));
        Context context = RuntimeEnvironment.getApplication();
        // The manager that the framework's fetcher for "locationpolicy" creates.
        Shadow.<ShadowContextImpl>extract(RuntimeEnvironment.getApplication().getBaseContext()).setSystemService(
                "locationpolicy", new LocationPolicyManager(ILocationPolicyManager.Stub.asInterface(ServiceManager.getService("locationpolicy"))));
        MiuiLocationPolicy policy = new MiuiLocationPolicy(context);

        policy.setAppRestrictBackground(10077, true);
        assertEquals(255, service.getUidPolicy(10077));
        assertTrue(policy.getAppRestrictBackground(10077));
        service.setUidPolicy(10077, 1);
        assertTrue(policy.getAppRestrictBackground(10077));
        policy.setAppRestrictBackground(10077, false);
        assertFalse(policy.getAppRestrictBackground(10077));
    }
}
