/*
 * Stand-in for the device framework's hook registry (host code, not part of this project).
 * On first use it loads com.miui.base.FrameworkManifestCollector by name, as the framework does,
 * collects every manifest, asks each for its providers, and hands out a provider's singleton
 * for a hook interface's name.
 */
package com.miui.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MiuiStubRegistry {
    private static final String COLLECTOR = "com.miui.base.FrameworkManifestCollector";
    private static Map<String, ImplProvider<?>> sProviders;

    /** Gives one implementation of a hook and creates it when asked. */
    public interface ImplProvider<T> {
        T provideSingleton();

        T provideNewInstance();
    }

    /** A manifest: puts the providers of one feature module under their hook names. */
    public interface ImplProviderManifest {
        void collectImplProviders(Map<String, ImplProvider<?>> providers);
    }

    private MiuiStubRegistry() {
    }

    /** The map of hook name to provider, built once from the collector's manifests. */
    public static synchronized Map<String, ImplProvider<?>> getProviders() {
        if (sProviders == null) {
            Map<String, ImplProvider<?>> providers = new HashMap<>();
            List<Object> manifests = new ArrayList<>();
            try {
                Class.forName(COLLECTOR).getMethod("collectManifests", List.class)
                        .invoke(null, manifests);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot collect manifests from " + COLLECTOR, e);
            }
            for (Object manifest : manifests) {
                ((ImplProviderManifest) manifest).collectImplProviders(providers);
            }
            sProviders = providers;
        }
        return sProviders;
    }

    /** The shared implementation of a hook, or null when no manifest puts one. */
    public static <T> T get(Class<T> stubClass) {
        ImplProvider<?> provider = getProviders().get(stubClass.getName());
        return provider == null ? null : stubClass.cast(provider.provideSingleton());
    }
}
