/*
 * Holds no members at all; it is only a named final type.
 */
package com.android.ozoaudio.lib;

public final class OzoAudioImpl$AGCImpl_IA {}
