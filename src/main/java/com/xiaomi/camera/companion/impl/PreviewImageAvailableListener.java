/*
 * Declares an empty final class with no fields or methods.
 */
package com.xiaomi.camera.companion.impl;

public final class PreviewImageAvailableListener {
}
