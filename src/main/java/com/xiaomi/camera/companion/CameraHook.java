package com.xiaomi.camera.companion;

import miui.os.Build;

/**
 * The hook points of the legacy camera API. The device's android.hardware.Camera hands each call
 * on a hooked camera to the camera's HookEventHandler as an event: the call's code, its int
 * arguments and its object argument.
 */
public final class CameraHook {
    public static final boolean IS_DEBUGGABLE = Build.IS_DEBUGGABLE;

    private CameraHook() {
    }

    /** The Camera call an event stands for. */
    public static String getEventName(int event) {
        switch (event) {
            case 1:
                return "SET_PREVIEW_SURFACE";
            case 2:
                return "SET_PREVIEW_TEXTURE";
            case 3:
                return "START_PREVIEW";
            case 4:
                return "STOP_PREVIEW";
            case 5:
                return "SET_DISPLAY_ORIENTATION";
            case 6:
                return "SET_PREVIEW_CALLBACK_FLAGS";
            case 11:
                return "AUTO_FOCUS";
            case 12:
                return "CANCEL_AUTO_FOCUS";
            case 14:
                return "START_FACE_DETECTION";
            case 15:
                return "STOP_FACE_DETECTION";
            case 17:
                return "ENABLE_SHUTTER_SOUND";
            case 18:
                return "TAKE_PICTURE";
            case 19:
                return "SET_PARAMETERS";
            case 20:
                return "GET_PARAMETERS";
            case 47806:
                return "SETUP";
            case 51950:
                return "RELEASE_ON_ERROR";
            case 57005:
                return "RELEASE";
            default:
                return "EVENT_" + event;
        }
    }

    public interface HookEventHandler {
        /** True when the call was handled by the hook and must not reach the real camera. */
        boolean handleEvent(int event, int arg1, int arg2, Object obj);
    }
}
