package android.accounts;

import static org.junit.Assert.assertEquals;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountImplTest {
    /** As stock Account prints itself in a dump: the middle three characters of the name are masked. */
    @Test
    public void masksTheMiddleOfTheName() {
        AccountStub stub = MiuiStubRegistry.get(AccountStub.class);

        assertEquals("Account {name=ab***f, type=t}", stub.hideNameToString("abcdef", "t"));
    }

    /** Names of up to three characters are masked whole; an empty name stays empty, null stays null. */
    @Test
    public void shortEmptyAndNullNames() {
        AccountStub stub = MiuiStubRegistry.get(AccountStub.class);

        assertEquals("Account {name=***, type=t}", stub.hideNameToString("abc", "t"));
        assertEquals("Account {name=, type=t}", stub.hideNameToString("", "t"));
        assertEquals("Account {name=null, type=t}", stub.hideNameToString(null, "t"));
    }
}
