/*
 * Checks that each IMiGard method reaches its service across a RemoteBinder with its arguments.
 * The test service turns every call into one string in a shared list. Comparing that list checks
 * both the arguments and the order in which the calls arrived.
 */
package miui.migard;

import static org.junit.Assert.assertEquals;

import android.os.RemoteBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IMiGardTest {
    /** A migard service that notes each call with its arguments. */
    static class Service extends IMiGard.Stub {
        /**
         * The calls are recorded in arrival order; the assertion depends on that order matching
         * the order in which the client made them.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void startDefaultTrace(boolean enable) {
            calls.add("startDefaultTrace " + enable);
        }

        @Override
        public void startTrace(String[] tags, boolean enable) {
            // A String[] prints as an identity hash, so Arrays.toString is needed to record the
            // tags as "[gfx, am]".
            calls.add("startTrace " + Arrays.toString(tags) + " " + enable);
        }

        @Override
        public void stopTrace(boolean enable) {
            calls.add("stopTrace " + enable);
        }

        @Override
        public void dumpTrace(boolean enable) {
            calls.add("dumpTrace " + enable);
        }

        @Override
        public void configTrace(String opt) {
            calls.add("configTrace " + opt);
        }

        @Override
        public void addGameCleanUserProtectList(List<String> packageNames, boolean onboot) {
            // List arguments print with List.toString, giving the bracketed forms such as
            // "[com.example.game]" expected below.
            calls.add("protect " + packageNames + " " + onboot);
        }

        @Override
        public void removeGameCleanUserProtectList(List<String> packageNames) {
            calls.add("unprotect " + packageNames);
        }

        @Override
        public void configPowerWhiteList(String opt) {
            calls.add("power " + opt);
        }

        @Override
        public void configGameList(List<String> apps) {
            calls.add("games " + apps);
        }

        @Override
        public void configKillerWhiteList(List<String> exeNames) {
            calls.add("killer " + exeNames);
        }

        @Override
        public void configCompactorWhiteList(List<String> processNames) {
            calls.add("compactor " + processNames);
        }

        @Override
        public void configGameMemoryCleaner(String k, String v) {
            // Recorded as key=value, so the call with "level" and "2" appears as "cleaner
            // level=2".
            calls.add("cleaner " + k + "=" + v);
        }

        @Override
        public void reclaimBackgroundMemory() {
            calls.add("reclaim");
        }
    }

    @Test
    public void everyCallCrossesTheBinderWithItsArguments() throws Exception {
        Service service = new Service();
        // Calls go through the interface obtained from RemoteBinder, so each list, array and
        // string argument is the one the service received.
        IMiGard client = IMiGard.Stub.asInterface(RemoteBinder.of(service));

        client.startDefaultTrace(true);
        // The boolean is passed as false here to check that it arrives unchanged, not only true
        // values.
        client.startTrace(new String[] {"gfx", "am"}, false);
        client.stopTrace(true);
        client.dumpTrace(false);
        client.configTrace("buffer=4096");
        client.addGameCleanUserProtectList(List.of("com.example.game"), true);
        client.removeGameCleanUserProtectList(List.of("com.example.game"));
        client.configPowerWhiteList("add com.example.music");
        client.configGameList(List.of("com.example.game"));
        client.configKillerWhiteList(List.of("logd"));
        client.configCompactorWhiteList(List.of("com.example.music"));
        client.configGameMemoryCleaner("level", "2");
        client.reclaimBackgroundMemory();
        // Thirteen calls are made and thirteen entries are expected, one per method, in the same
        // order.
        assertEquals(List.of("startDefaultTrace true", "startTrace [gfx, am] false", "stopTrace true",
                "dumpTrace false", "configTrace buffer=4096", "protect [com.example.game] true",
                "unprotect [com.example.game]", "power add com.example.music", "games [com.example.game]",
                "killer [logd]", "compactor [com.example.music]", "cleaner level=2", "reclaim"), service.calls);
    }
}
