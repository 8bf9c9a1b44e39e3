/*
 * Adjusts phone-window appearance: navigation bar color and its light-appearance extra flag, dim
 * amount for split-mode intents, and menu-key interception. Navigation bar color passes through
 * modifyNavigationBarColorIfNeeded in two places: when a window asks for it through
 * isBlackNavigationBar, and when updateNavigationBarColorByDockMode reapplies it to every open
 * decor window.
 */
package com.android.internal.policy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.hardware.devicestate.DeviceStateManagerGlobal;
import android.util.ArraySet;
import android.util.Slog;
import android.view.ForceDarkHelperStub;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.miui.base.annotations.MiuiStubHead;

import java.util.ArrayList;

import miui.util.MiuiMultiDisplayTypeInfo;

@MiuiStubHead(manifestName = "com.android.internal.policy.PhoneWindowStub$$")
public class PhoneWindowStubImpl extends PhoneWindowStub {

    public static final String TAG = "PhoneWindowStubImpl";

    /**
     * Flattened component names whose activities always get a black navigation bar. This set is
     * checked before any other color rule.
     */
    private static final ArraySet<String> BLACK_NAVIGATIONBAR_COLOR = new ArraySet<>();
    static {
        BLACK_NAVIGATIONBAR_COLOR.add("com.miHoYo.Yuanshen/com.miHoYo.GetMobileInfo.MainActivity");
        BLACK_NAVIGATIONBAR_COLOR.add("com.miHoYo.ys.mi/com.miHoYo.GetMobileInfo.MainActivity");
    }

    public void onNavigationBarColorChange(PhoneWindow win) {
        // Keeps extra flag 0x100000 in step with the color. The flag is added only when missing
        // and the color is exactly white, and cleared only when present and the color is anything
        // else.
        if (win.getNavigationBarColor() == Color.WHITE) {
            // app set light navigationbar appearance
            if ((win.getAttributes().extraFlags & 0x100000) == 0) {
                win.addExtraFlags(0x100000);
            }
        } else if ((win.getAttributes().extraFlags & 0x100000) != 0) {
            // app has set extra light navigation bar appearance, clear its record
            win.clearExtraFlags(0x100000);
        }
    }



    public boolean interceptMenuOnXLagerScreen(KeyEvent event) {
        // Returns true for every key except menu.
        return event.getKeyCode() != KeyEvent.KEYCODE_MENU;
    }

    float getDimAmount(Context context, TypedArray typedArray) {
        if (context instanceof Activity) {
            Intent intent = ((Activity)context).getIntent();
            // Intent flag bit 4 forces no dim. Otherwise the first attribute in the typed array is
            // used, with a default of 0.5.
            if (intent != null && (intent.getMiuiFlags() & 4) != 0) {
                return 0;
            }
        }
        return typedArray.getFloat(0, 0.5f);
    }

    public int isBlackNavigationBar(Context context, int color) {
        if (context != null && context instanceof Activity) {
            Intent intent = ((Activity)context).getIntent();
            if (intent != null && intent.getComponent() != null && BLACK_NAVIGATIONBAR_COLOR.contains(intent.getComponent().flattenToString())) {
                return Color.BLACK;
            }
        }

        // Later rules win here. Dark-mode adjustment turns black into white, but a flip device in
        // device state 0 returns black regardless. For example, black in dark mode becomes white,
        // and then a folded flip device turns it back to black.
        color = modifyNavigationBarColorIfNeeded(color);

        DeviceStateManagerGlobal dsmGlobal = DeviceStateManagerGlobal.getInstance();
        if (dsmGlobal != null) {
            final boolean isFolded = MiuiMultiDisplayTypeInfo.isFlipDevice() && dsmGlobal.getCurrentState() == 0;
            if (isFolded) return Color.BLACK;
        }
        return color;
    }

    @Override
    public void updateNavigationBarColorByDockMode() {
        ArrayList<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        for (View v : views) {
            if (v instanceof DecorView) {
                PhoneWindow phoneWindow = ((DecorView) v).getPhoneWindow();
                if (phoneWindow != null) {
                    phoneWindow.setNavigationBarColor(modifyNavigationBarColorIfNeeded(phoneWindow.getNavigationBarColor()));
                }
            }
        }
    }



    private int modifyNavigationBarColorIfNeeded(int color) {
        // Only exact black is changed, and only when system dark mode is on while neither
        // force-dark origin nor app dark mode is active.
        if(ForceDarkHelperStub.getInstance().isDarkModeEnabled()
                && !ForceDarkHelperStub.getInstance().isForceDarkOrigin()
                && !ForceDarkHelperStub.getInstance().isAppDarkModeEnable() && color == Color.BLACK) {
            Slog.v(TAG, "modifyNavigationBarColor from " + color + " to " + Color.WHITE);
            return Color.WHITE;
        }
        return color;
    }
}
