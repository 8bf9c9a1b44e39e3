package android.os;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderProxyExtStubImplTest {
    /**
     * Stock BinderProxy lets the hook take a call first: with no freezer installed it declines,
     * once the freezer is installed it gets the call with the code, data and flags.
     */
    @Test
    public void freezerTakesTheCallOnceInstalled() {
        BinderProxyExtStub hook = MiuiStubRegistry.get(BinderProxyExtStub.class);
        Parcel data = Parcel.obtain();
        hook.setBinderProxy(null);
        assertFalse(hook.transact(null, 7, data, null, IBinder.FLAG_ONEWAY));

        Object[] taken = new Object[2];
        hook.setBinderProxyImpl((proxy, code, callData, reply, flags) -> {
            taken[0] = callData;
            taken[1] = code + flags;
            return code == 7;
        });
        assertTrue(hook.transact(null, 7, data, null, IBinder.FLAG_ONEWAY));
        assertSame(data, taken[0]);
        assertSame(7 + IBinder.FLAG_ONEWAY, taken[1]);
        assertFalse(hook.transact(null, 8, data, null, 0));
        hook.setBinderProxyImpl(null);
        data.recycle();
    }
}
