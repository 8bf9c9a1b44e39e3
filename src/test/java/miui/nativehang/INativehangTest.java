/*
 * Checks that a client of the native-hang interface, built with Stub.asInterface over
 * RemoteBinder.of(service), hands each out-list argument back to the caller in its own position.
 * The local Service writes a distinct marker into every list, or echoes an int argument. The test
 * then compares the caller's lists with those markers. The last method has no out-lists, so its
 * call is checked through the service's own printed record.
 */
package miui.nativehang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.RemoteBinder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class INativehangTest {
    /** A service that fills each out-list with its own position, to show which list lands where. */
    static class Service extends INativehang.Stub {
        /**
         * Holds one "pid file" entry per printfProcBinderInfo call, because that method returns
         * nothing the client could check.
         */
        final List<String> printed = new ArrayList<>();

        @Override
        public boolean getTransaction(int pid, List<String> async, List<String> oneway, List<String> to,
                List<String> code, List<String> flags, List<String> buffersize) {
            async.add("async");
            oneway.add("oneway");
            to.add("to");
            code.add("code");
            flags.add("flags");
            buffersize.add("size");
            // The result depends only on pid, so the test's pid 42 must give true.
            return pid > 0;
        }

        @Override
        public boolean getAsyncTransaction(int pid, int pending, List<String> oneway, List<String> code, List<String> buffersize) {
            oneway.add("oneway");
            code.add("code");
            // Echoing pending as a string shows that the int argument arrived; with pending 0 the
            // call returns false and the size list holds "0".
            buffersize.add(String.valueOf(pending));
            return pending > 0;
        }

        @Override
        public void getThreadFullInfo(int pid, List<String> pids, List<String> threads, List<String> states) {
            // Echoing pid lets the test check that the input argument reached the service next to
            // the out-lists.
            pids.add(String.valueOf(pid));
            threads.add("main");
            states.add("S");
        }

        @Override
        public void printfProcBinderInfo(int pid, String file) {
            printed.add(pid + " " + file);
        }
    }

    @Test
    public void outListsComeBackInTheirOwnPlaces() throws Exception {
        Service service = new Service();
        INativehang client = INativehang.Stub.asInterface(RemoteBinder.of(service));
        // The six lists sit in one outer list, so a single toString shows their order, and two
        // swapped parameters would show up as swapped markers.
        List<List<String>> lists = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            lists.add(new ArrayList<>());
        }

        assertTrue(client.getTransaction(42, lists.get(0), lists.get(1), lists.get(2), lists.get(3), lists.get(4), lists.get(5)));
        assertEquals("[[async], [oneway], [to], [code], [flags], [size]]", lists.toString());
        List<String> oneway = new ArrayList<>();
        List<String> code = new ArrayList<>();
        List<String> size = new ArrayList<>();
        assertFalse(client.getAsyncTransaction(42, 0, oneway, code, size));
        // The empty string makes the first + a String concatenation; without it, List + List would
        // not compile. Here the result is "[oneway][code][0]".
        assertEquals("[oneway][code][0]", oneway + "" + code + size);
        List<String> pids = new ArrayList<>();
        List<String> threads = new ArrayList<>();
        List<String> states = new ArrayList<>();
        client.getThreadFullInfo(42, pids, threads, states);
        assertEquals("[42][main][S]", pids + "" + threads + states);
        client.printfProcBinderInfo(42, "/data/anr/binder.txt");
        assertEquals(List.of("42 /data/anr/binder.txt"), service.printed);
    }
}
