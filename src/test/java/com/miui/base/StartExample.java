package com.miui.base;

import android.accounts.AccountStub;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, as the device's framework does it: the registry builds its map from
 * FrameworkManifestCollector; this prints each hook with the class that serves it, then calls a hook
 * the way stock Account does when it prints itself in a dump.
 * Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        Map<String, MiuiStubRegistry.ImplProvider<?>> providers =
                new TreeMap<>(MiuiStubRegistry.getProviders());
        for (Map.Entry<String, MiuiStubRegistry.ImplProvider<?>> entry : providers.entrySet()) {
            System.out.println(entry.getKey() + " -> "
                    + entry.getValue().provideSingleton().getClass().getName());
        }
        System.out.println(providers.size() + " hooks");
        AccountStub account = MiuiStubRegistry.get(AccountStub.class);
        System.out.println(account.hideNameToString("someone@example.com", "com.example"));
    }
}
