package android.content;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miui.base.MiuiStubRegistry;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ClipboardManagerStubImplTest {
    /**
     * The read rules come from the clipboard service; an empty answer is asked for again at the
     * next read, and rules once had are kept.
     */
    @Test
    public void rulesAreFetchedFromTheClipboardService() {
        ClipboardService service = new ClipboardService();
        // A new instance, since the process's own keeps the rules it had.
        ClipboardManagerStub stub = (ClipboardManagerStub) MiuiStubRegistry.getProviders()
                .get(ClipboardManagerStub.class.getName()).provideNewInstance();
        IClipboard clipboard = IClipboard.Stub.asInterface(service.asBinder());

        assertFalse(stub.isMatchReadRule(clipboard));
        service.readRules.put(ClipboardManagerStubImplTest.class.getName(), "rules.*");
        assertTrue(stub.isMatchReadRule(clipboard));
        service.readRules.put(ClipboardManagerStubImplTest.class.getName(), "other");
        assertTrue(stub.isMatchReadRule(clipboard));
    }

    /** With the rules fetched, the first caller frame whose class has a rule decides by its method. */
    @Test
    public void firstRuledFrameDecides() {
        ClipboardManagerStubImpl impl = new ClipboardManagerStubImpl();
        Map<String, String> rules = new HashMap<>();
        rules.put(ClipboardManagerStubImplTest.class.getName(), "first.*");
        rules.put("org.junit.runners.ParentRunner", ".*");
        ReflectionHelpers.setField(impl, "mTraceInfo", rules);

        assertTrue(impl.isMatchReadRule(null));
        rules.put(ClipboardManagerStubImplTest.class.getName(), "other");
        assertFalse(impl.isMatchReadRule(null));
        rules.remove(ClipboardManagerStubImplTest.class.getName());
        assertTrue(impl.isMatchReadRule(null));
    }
}
