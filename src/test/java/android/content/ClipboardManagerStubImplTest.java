package android.content;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;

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
     * The read rules come from the clipboard service through IClipboard.getClipboardClickTrace(),
     * which only the maker's framework adds: the job stops at that call.
     */
    @Test
    public void rulesAreFetchedFromTheClipboardService() {
        IClipboard service = IClipboard.Stub.asInterface(new Binder());

        assertThrows(NoSuchMethodError.class,
                () -> MiuiStubRegistry.get(ClipboardManagerStub.class).isMatchReadRule(service));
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
