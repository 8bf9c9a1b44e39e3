/*
 * Stand-in for the device framework's hook interface (host code) of the wallpaper service's
 * cropper; the project's code calls none of its members.
 */
package com.android.server.wallpaper;

public interface WallpaperCropperStub {
}
