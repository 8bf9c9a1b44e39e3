/*
 * Checks AppBehavior events. Chain and count events from the two factory methods must keep their
 * fields through a parcel and print in their toString form. Validity depends on the behavior code
 * and its fields, and the static helpers map app-op codes and intents to behaviors and strings.
 */
package miui.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.os.ParcelRoundTrip;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppBehaviorTest {
    @Test
    public void eventsCrossAParcelWhole() {
        AppBehavior chain = ParcelRoundTrip.of(AppBehavior.buildChainEvent(AppBehavior.BEHAVIOR_ALIVE_CHAIN_UPSTREAM,
                "com.example.a", "com.example.b", ".SyncService"), AppBehavior.CREATOR);
        assertEquals("com.example.a@com.example.b/.SyncService", chain.getChain());
        assertEquals("behavior:Alive-ChainUpstream caller: com.example.a callee: com.example.b className: .SyncService extra: null",
                chain.toString());
        AppBehavior count = ParcelRoundTrip.of(AppBehavior.buildCountEvent(AppBehavior.BEHAVIOR_PRIVACY_LOCATION_READ,
                "com.example.a", 3, "gps"), AppBehavior.CREATOR);
        assertEquals("behavior:Privacy-AccessLocation packageName: com.example.a times: 3 extra: gps", count.toString());
        // A count event has no callee, so the callee reads null after the round trip.
        assertNull(count.getCalleePkg());
    }

    @Test
    public void validityFollowsTheBehaviorType() {
        assertTrue(AppBehavior.buildChainEvent(AppBehavior.BEHAVIOR_ALIVE_CHAIN, "a", "b", "c").isValid());
        // An empty class name makes a chain event invalid.
        assertFalse(AppBehavior.buildChainEvent(AppBehavior.BEHAVIOR_ALIVE_CHAIN, "a", "b", "").isValid());
        assertTrue(AppBehavior.buildCountEvent(AppBehavior.BEHAVIOR_NOTICE_PUSH, "a", 1, null).isValid());
        // A count of 0 makes a count event invalid, and so does an empty package on the next line.
        assertFalse(AppBehavior.buildCountEvent(AppBehavior.BEHAVIOR_NOTICE_PUSH, "a", 0, null).isValid());
        assertFalse(AppBehavior.buildCountEvent(AppBehavior.BEHAVIOR_NOTICE_PUSH, "", 1, null).isValid());
        // A code without a type is never valid.
        assertFalse(AppBehavior.buildCountEvent(AppBehavior.BEHAVIOR_LEAD_CLOSE_OPTIMIZATION, "a", 1, null).isValid());
        assertEquals("Danger-CloseMiuiOptimization", AppBehavior.behaviorToName(AppBehavior.BEHAVIOR_LEAD_CLOSE_OPTIMIZATION));
        // A code with no name comes back as its decimal number, here "24".
        assertEquals("24", AppBehavior.behaviorToName(AppBehavior.BEHAVIOR_APP_LAUNCHED_MODE));
    }

    @Test
    public void opsAndIntentsMapToBehaviors() {
        // Each pair is an op code and the behavior it must map to; op 3 is expected to give 0.
        Map<Integer, Integer> ops = Map.of(0, 12, 42, 12, 4, 10, 8, 14, 14, 13, 51, 15, 10022, 16, 3, 0);
        ops.forEach((op, behavior) -> assertEquals((int) behavior, AppBehavior.switchOpToBehavior(op)));
        // A component intent yields the package and the class shortened against it
        // ("com.example/.Main"); an action-only intent yields its action; null yields null.
        assertEquals("com.example/.Main", AppBehavior.parseIntent(new Intent().setComponent(
                new ComponentName("com.example", "com.example.Main"))));
        assertEquals(Intent.ACTION_VIEW, AppBehavior.parseIntent(new Intent(Intent.ACTION_VIEW)));
        assertNull(AppBehavior.parseIntent(null));
    }
}
