package android.os;

import static org.junit.Assert.assertEquals;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BinderProxyLogStubImplTest {
    /**
     * Stock BinderProxy hands its proxy-map errors to the hook and has them written to the
     * device's resleak directory, which the host lacks: the write fails and is logged.
     */
    @Test
    public void errorsGoToTheResleakDirectory() {
        BinderProxyLogStub hook = MiuiStubRegistry.get(BinderProxyLogStub.class);
        hook.addProxyErrorLog("proxy map: 3000 proxies");
        hook.appendFile();
        assertEquals("Exception while writing BinderProxy error to new file!",
                ShadowLog.getLogsForTag("Binder").get(0).msg);
    }
}
