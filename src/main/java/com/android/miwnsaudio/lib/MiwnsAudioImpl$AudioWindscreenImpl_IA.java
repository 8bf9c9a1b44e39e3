/*
 * Empty final class with no fields, methods or declared constructors.
 */
package com.android.miwnsaudio.lib;

public final class MiwnsAudioImpl$AudioWindscreenImpl_IA {}
