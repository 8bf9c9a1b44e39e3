/*
 * Declares an empty final class that has no fields or methods.
 */
package com.xiaomi.camera.companion.util;

/**
 * Java supplies only its implicit public no-argument constructor.
 */
public final class UsageStats_IA {
}
