/*
 * Tests the manager for the budget service named "ssru". It covers the mode query across a binder,
 * the manager's registration in SystemServiceRegistry through the stub, and the static parsers for
 * credit strings and mode names. SystemServiceRegistryHost runs a registration and returns a
 * context to look services up in. tearDown restores the registry so registrations from one test do
 * not reach the next.
 */
package android.app.ssru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.SystemServiceRegistryHost;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.miui.base.MiuiStubRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class ResourceBudgetManagerTest {
    @After
    public void tearDown() {
        SystemServiceRegistryHost.restore();
    }

    /** An app asks the budget service for its mode across the binder. */
    @Test
    public void enabledModeCrossesTheBinder() {
        // The fake service side, answering with the shadow mode.
        IResourceBudgetManager.Stub service = new IResourceBudgetManager.Stub() {
            @Override
            public int getEnabledMode() {
                return ResourceBudgetManager.SSRU_MODE_SHADOW;
            }
        };
        // A plain Binder with no local interface attached, so asInterface builds the proxy and the
        // call really goes through Parcels to the stub.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };

        ResourceBudgetManager manager = new ResourceBudgetManager(IResourceBudgetManager.Stub.asInterface(remote));

        assertEquals(ResourceBudgetManager.SSRU_MODE_SHADOW, manager.getEnabledMode());
    }

    /**
     * The device's framework registers "ssru" through this hook while SystemServiceRegistry
     * initializes; an app then gets the manager by name and by class, over the budget service.
     */
    @Test
    public void appGetsTheManagerThatTheRegistrysStartRegistered() {
        // Publishing the binder under "ssru" is what lets the registered fetcher find the service
        // when the manager is first looked up.
        ShadowServiceManager.addBinderService("ssru", IResourceBudgetManager.class, new IResourceBudgetManager.Stub() {
            @Override
            public int getEnabledMode() {
                return ResourceBudgetManager.SSRU_MODE_ON;
            }
        });
        ResourceBudgetManagerStub stub = MiuiStubRegistry.get(ResourceBudgetManagerStub.class);

        // register runs the stub's hook as the registry starts, and the returned context then
        // serves the managers it registered.
        Context context = SystemServiceRegistryHost.register(stub::initResourceUsageManger);

        ResourceBudgetManager manager = (ResourceBudgetManager) context.getSystemService("ssru");
        assertEquals(ResourceBudgetManager.SSRU_MODE_ON, manager.getEnabledMode());
        // Lookup by class returns the very instance found by name, so the manager is cached per
        // context.
        assertSame(manager, context.getSystemService(ResourceBudgetManager.class));
    }

    /** Units, multipliers and bad values of credit strings; mode names. */
    @Test
    public void currencyAndModeStrings() {
        // A multiplier letter before the unit scales the value: "2kU" gives 2_000_000_000_000.
        // Surrounding spaces are trimmed, and "3USD" gives the same 3_000_000_000 as usdToCent(3).
        assertEquals(2_000_000_000_000L, ResourceBudgetManager.parseCurrencyValue("2kU", -1));
        assertEquals(5_000_000L, ResourceBudgetManager.parseCurrencyValue(" 5Mce ", -1));
        assertEquals(3_000_000_000L, ResourceBudgetManager.parseCurrencyValue("3USD", -1));
        // Units and multipliers are case-sensitive, so "usd" and the lowercase "m" are rejected.
        // Rejected input and null both return the default passed in, here -1.
        assertEquals(-1, ResourceBudgetManager.parseCurrencyValue("5usd", -1));
        assertEquals(-1, ResourceBudgetManager.parseCurrencyValue("5mU", -1));
        assertEquals(-1, ResourceBudgetManager.parseCurrencyValue(null, -1));
        assertEquals(3_000_000_000L, ResourceBudgetManager.usdToCent(3));
        assertEquals("True", ResourceBudgetManager.enabledModeToString(ResourceBudgetManager.SSRU_MODE_ON));
        assertEquals("False", ResourceBudgetManager.enabledModeToString(ResourceBudgetManager.SSRU_MODE_SHADOW));
        // A mode with no name prints as the prefix plus its number.
        assertEquals("UNKNOWN_SSRU_MODE_3", ResourceBudgetManager.enabledModeToString(3));
    }
}
