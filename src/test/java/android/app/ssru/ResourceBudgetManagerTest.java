package android.app.ssru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceBudgetManagerTest {
    /** An app asks the budget service for its mode across the binder. */
    @Test
    public void enabledModeCrossesTheBinder() {
        IResourceBudgetManager.Stub service = new IResourceBudgetManager.Stub() {
            @Override
            public int getEnabledMode() {
                return ResourceBudgetManager.SSRU_MODE_SHADOW;
            }
        };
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
     * The service is registered as "ssru" while SystemServiceRegistry initializes, which the
     * device's framework does through this hook; here the registry is long initialized.
     */
    @Test
    public void registrationNeedsTheRegistryInitializing() {
        ResourceBudgetManagerStub stub = MiuiStubRegistry.get(ResourceBudgetManagerStub.class);

        assertThrows(IllegalStateException.class, stub::initResourceUsageManger);
    }

    /** Units, multipliers and bad values of credit strings; mode names. */
    @Test
    public void currencyAndModeStrings() {
        assertEquals(2_000_000_000_000L, ResourceBudgetManager.parseCurrencyValue("2kU", -1));
        assertEquals(5_000_000L, ResourceBudgetManager.parseCurrencyValue(" 5Mce ", -1));
        assertEquals(3_000_000_000L, ResourceBudgetManager.parseCurrencyValue("3USD", -1));
        assertEquals(-1, ResourceBudgetManager.parseCurrencyValue("5usd", -1));
        assertEquals(-1, ResourceBudgetManager.parseCurrencyValue("5mU", -1));
        assertEquals(-1, ResourceBudgetManager.parseCurrencyValue(null, -1));
        assertEquals(3_000_000_000L, ResourceBudgetManager.usdToCent(3));
        assertEquals("True", ResourceBudgetManager.enabledModeToString(ResourceBudgetManager.SSRU_MODE_ON));
        assertEquals("False", ResourceBudgetManager.enabledModeToString(ResourceBudgetManager.SSRU_MODE_SHADOW));
        assertEquals("UNKNOWN_SSRU_MODE_3", ResourceBudgetManager.enabledModeToString(3));
    }
}
