/*
 * Checks that each IGreezeManager call reaches the service with its arguments unchanged and that
 * results, including a null array and a value beyond the int range, come back unchanged. A Service
 * subclass of IGreezeManager.Stub logs every call as a string in calls and answers queries from
 * its arguments or with fixed values. Each test can then compare both the returned values and the
 * log. Each test wraps a new Service with RemoteBinder.of and reaches it only through the
 * interface that IGreezeManager.Stub.asInterface returns.
 */
package miui.greeze;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.RemoteBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IGreezeManagerTest {
    /** A freezer service that notes each call and answers from its arguments. */
    static class Service extends IGreezeManager.Stub {
        /**
         * Log of calls in arrival order; each entry is the call name, the int arguments, then the
         * rest, e.g. "net [10002] [88]" for reportNet(10002, 88L).
         */
        final List<String> calls = new ArrayList<>();

        /**
         * Logs one call and returns the int arguments as a list, which the list-returning methods
         * hand back so the caller sees every id as sent; an empty ids array logs as "[]".
         */
        private List<Integer> note(String call, int[] ids, Object... args) {
            calls.add(call + " " + Arrays.toString(ids) + " " + Arrays.toString(args));
            List<Integer> list = new ArrayList<>();
            for (int id : ids) {
                list.add(id);
            }
            return list;
        }

        @Override
        public void reportSignal(int uid, int pid, long now, int signal) {
            // The uid, pid and signal go in as ints and the long timestamp into args, which gives
            // "signal [10001, 4321, 9] [77]" in the second test.
            note("signal", new int[]{uid, pid, signal}, now);
        }

        @Override
        public void reportNet(int uid, long now) {
            note("net", new int[]{uid}, now);
        }

        @Override
        public void reportBinderTrans(int dstUid, int dstPid, int callerUid, int callerPid, int callerTid,
                boolean isOneway, long now, int buffer, int code) {
            // The boolean and the long ride in args, so in the log isOneway comes before now.
            note("trans", new int[]{dstUid, dstPid, callerUid, callerPid, callerTid, buffer, code}, isOneway, now);
        }

        @Override
        public void reportBinderState(int uid, int pid, int tid, int binderState, long now) {
            note("binder", new int[]{uid, pid, tid, binderState}, now);
        }

        @Override
        public List freezePids(int[] pids, long timeout, int module, String tag) {
            // The pids come back as the result, while the timeout, module and tag are checked only
            // through the log.
            return note("freezePids", pids, timeout, module, tag);
        }

        @Override
        public List freezeUids(int[] uids, long timeout, int module, String tag, boolean checkFrezeen) {
            return note("freezeUids", uids, timeout, module, tag, checkFrezeen);
        }

        @Override
        public List thawPids(int[] pids, int module, String tag) {
            return note("thawPids", pids, module, tag);
        }

        @Override
        public List thawUids(int[] uids, int module, String tag) {
            return note("thawUids", uids, module, tag);
        }

        @Override
        public List thawAll(int module, int delayMs, String tag) {
            // Module and delay are logged and returned as ids, so the returned list checks both
            // ints; passing GREEZER_MODULE_ALL shows up as 9999 in the expected log.
            return note("thawAll", new int[]{module, delayMs}, tag);
        }

        @Override
        public int[] getFrozenPids(int module) {
            return new int[]{module, 1};
        }

        @Override
        public int[] getFrozenUids(int module) {
            // Returning null for GREEZER_MODULE_UNKNOWN lets the test check that a null array
            // arrives as null rather than as an empty array.
            return module == GREEZER_MODULE_UNKNOWN ? null : new int[]{module, 2};
        }

        @Override
        public boolean isUidActive(int uid) {
            // Each yes/no query answers true for exactly one uid (10001 to 10004), so a true
            // result shows the uid arrived unchanged, and isUidFrozen(10001) checks the false
            // branch.
            return uid == 10001;
        }

        @Override
        public boolean registerMonitor(IMonitorToken token, int flag) {
            // True only for a non-null token with TYPE_MONITOR_NET; the test sends both a real
            // token and null.
            return token != null && flag == TYPE_MONITOR_NET;
        }

        @Override
        public void reportLoopOnce() {
            note("loop", new int[0]);
        }

        @Override
        public boolean registerCallback(IGreezeCallback callback, int module) {
            return callback != null && module == GREEZER_MODULE_GAME;
        }

        @Override
        public long getLastThawedTime(int uid, int module) {
            // The result is meant to exceed the int range: for uid 10005 and module 4 it is
            // 1,000,500,000,000,004, so a value cut to 32 bits would fail; the L suffix keeps the
            // multiply in long arithmetic.
            return uid * 100_000_000_000L + module;
        }

        @Override
        public boolean isUidFrozen(int uid) {
            return uid == 10002;
        }

        @Override
        public void updateAurogonUidRule(int uid, boolean allow) {
            note("rule", new int[]{uid}, allow);
        }

        @Override
        public void closeSocketForAurogon(int[] uids) {
            note("close", uids);
        }

        @Override
        public boolean isNeedCachedAlarmForAurogon(int uid) {
            return uid == 10003;
        }

        @Override
        public boolean isAllowWakeUpList(int uid) {
            return uid == 10004;
        }

        @Override
        public int[] getImportantApps() {
            return new int[]{1000, 1001};
        }

        @Override
        public void notifyGreezerMultiTaskActionStart() {
            note("start", new int[0]);
        }

        @Override
        public void notifyGreezerMultiTaskActionEnd() {
            note("end", new int[0]);
        }
    }

    @Test
    public void freezeThawAndQueriesCrossTheBinderIntact() throws Exception {
        Service service = new Service();
        // Every call below goes through the interface asInterface returns for the RemoteBinder
        // wrapper, never to the service object directly.
        IGreezeManager greeze = IGreezeManager.Stub.asInterface(RemoteBinder.of(service));

        assertEquals(Arrays.asList(101, 102), greeze.freezePids(new int[]{101, 102}, 5000L, 1, "power"));
        assertEquals(Arrays.asList(10001), greeze.freezeUids(new int[]{10001}, 6000L, 3, "game", true));
        assertEquals(Arrays.asList(101), greeze.thawPids(new int[]{101}, 2, "perf"));
        assertEquals(Arrays.asList(10001), greeze.thawUids(new int[]{10001}, 4, "preload"));
        assertEquals(Arrays.asList(IGreezeManager.GREEZER_MODULE_ALL, 300),
                greeze.thawAll(IGreezeManager.GREEZER_MODULE_ALL, 300, "all"));
        // The log is read after the five list calls and before the queries, which log nothing, so
        // it holds exactly these five entries in call order, tags included as sent.
        assertEquals(Arrays.asList("freezePids [101, 102] [5000, 1, power]", "freezeUids [10001] [6000, 3, game, true]",
                "thawPids [101] [2, perf]", "thawUids [10001] [4, preload]", "thawAll [9999, 300] [all]"), service.calls);
        assertArrayEquals(new int[]{2, 1}, greeze.getFrozenPids(2));
        assertArrayEquals(new int[]{3, 2}, greeze.getFrozenUids(3));
        assertNull(greeze.getFrozenUids(IGreezeManager.GREEZER_MODULE_UNKNOWN));
        assertTrue(greeze.isUidActive(10001));
        assertTrue(greeze.isUidFrozen(10002));
        assertTrue(greeze.isNeedCachedAlarmForAurogon(10003));
        assertTrue(greeze.isAllowWakeUpList(10004));
        assertFalse(greeze.isUidFrozen(10001));
        // Matches Service.getLastThawedTime: 10005 times 10^11, plus 4.
        assertEquals(10005 * 100_000_000_000L + 4, greeze.getLastThawedTime(10005, 4));
        assertArrayEquals(new int[]{1000, 1001}, greeze.getImportantApps());
        assertTrue(greeze.registerMonitor(new IMonitorToken.Stub() {
        }, IGreezeManager.TYPE_MONITOR_NET));
        // The null token must still be null on arrival for the service to answer false.
        assertFalse(greeze.registerMonitor(null, IGreezeManager.TYPE_MONITOR_NET));
        assertTrue(greeze.registerCallback(new IGreezeCallback.Stub() {
        }, IGreezeManager.GREEZER_MODULE_GAME));
    }

    @Test
    public void reportsAndNoticesArriveInTheOrderTheyWereSent() throws Exception {
        // A new service per test keeps this log free of the other test's calls.
        Service service = new Service();
        IGreezeManager greeze = IGreezeManager.Stub.asInterface(RemoteBinder.of(service));

        greeze.reportSignal(10001, 4321, 77L, 9);
        greeze.reportNet(10002, 88L);
        greeze.reportBinderTrans(10003, 11, 10004, 12, 13, true, 99L, 4096, 7);
        greeze.reportBinderState(10005, 14, 15, 2, 111L);
        greeze.reportLoopOnce();
        greeze.updateAurogonUidRule(10006, true);
        greeze.closeSocketForAurogon(new int[]{10007, 10008});
        greeze.notifyGreezerMultiTaskActionStart();
        greeze.notifyGreezerMultiTaskActionEnd();

        // Calls without arguments log as "loop [] []"; the list must follow the order of the calls
        // above, so any report dropped or reordered fails.
        assertEquals(Arrays.asList("signal [10001, 4321, 9] [77]", "net [10002] [88]",
                "trans [10003, 11, 10004, 12, 13, 4096, 7] [true, 99]", "binder [10005, 14, 15, 2] [111]",
                "loop [] []", "rule [10006] [true]", "close [10007, 10008] []", "start [] []", "end [] []"),
                service.calls);
    }
}
