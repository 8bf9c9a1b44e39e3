/*
 * Collects every framework manifest and, for each key each manifest registers, loads the class the
 * key names. It then checks that MiuiStubRegistry.get returns an instance of that class and
 * returns the same object when called again.
 */
package com.miui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameworkManifestCollectorTest {
    @Test
    public void everyKeyOfEveryManifestResolvesToOneInstanceOfItsHook() throws Exception {
        List<Object> manifests = new ArrayList<>();
        FrameworkManifestCollector.collectManifests(manifests);
        // The manifest count is pinned at 41, so adding or removing a manifest means changing this
        // number.
        assertEquals(41, manifests.size());
        for (Object manifest : manifests) {
            Map<String, MiuiStubRegistry.ImplProvider<?>> keys = new HashMap<>();
            ((MiuiStubRegistry.ImplProviderManifest) manifest).collectImplProviders(keys);
            for (String key : keys.keySet()) {
                // Keys are class names; a key that cannot be loaded throws here and fails the
                // test.
                Class<?> hook = Class.forName(key);
                Object impl = MiuiStubRegistry.get(hook);
                assertTrue(key, hook.isInstance(impl));
                // A second lookup must return the identical object, so each hook resolves to one
                // instance.
                assertSame(key, impl, MiuiStubRegistry.get(hook));
            }
        }
    }
}
