package com.xiaomi.camera.companion;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Who an app is: its package, version and signing certificates (as strings), enough to tell a
 * later use by the same app from one by another.
 */
public class AppEntityInfo {
    public String packageName;
    public long versionCode;
    public Collection<String> signatures = new ArrayList<>();
}
