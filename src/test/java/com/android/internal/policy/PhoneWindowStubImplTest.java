package com.android.internal.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.hardware.devicestate.DeviceStateService;
import android.os.StandInServices;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;

import com.miui.base.MiuiStubRegistry;

import java.util.ArrayList;
import java.util.List;

import miui.os.StaticFinals;
import miui.util.MiuiMultiDisplayTypeInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PhoneWindowStubImplTest {
    /** An activity that records the menus it is asked for and shown. */
    public static class MenuActivity extends Activity {
        final List<String> mMenus = new ArrayList<>();

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            mMenus.add("create");
            menu.add("Settings");
            return true;
        }

        @Override
        public boolean onMenuOpened(int featureId, Menu menu) {
            mMenus.add("opened");
            return super.onMenuOpened(featureId, menu);
        }
    }

    /** The maker's extra window flags, which only the device framework adds to LayoutParams. */
    private static int extraFlags(Window window) {
        return ReflectionHelpers.getField(window.getAttributes(), "extraFlags");
    }

    @After
    public void tearDown() {
        StandInServices.restore();
    }

    /**
     * A listed game keeps a black navigation bar; in dark mode an app's black bar turns white,
     * in the shown windows too when the dock mode changes; a folded flip device keeps it black.
     */
    @Test
    public void navigationBarColorFollowsListDarkModeAndFold() {
        StandInServices.add(Context.DEVICE_STATE_SERVICE, new DeviceStateService(0));
        PhoneWindowStub stub = MiuiStubRegistry.get(PhoneWindowStub.class);
        Activity game = Robolectric.buildActivity(Activity.class, new Intent().setComponent(
                new ComponentName("com.miHoYo.Yuanshen", "com.miHoYo.GetMobileInfo.MainActivity")))
                .setup().get();
        Activity app = Robolectric.setupActivity(Activity.class);

        assertEquals(Color.BLACK, stub.isBlackNavigationBar(game, Color.RED));
        assertEquals(Color.BLACK, stub.isBlackNavigationBar(app, Color.BLACK));
        RuntimeEnvironment.setQualifiers("+night");
        assertEquals(Color.WHITE, stub.isBlackNavigationBar(app, Color.BLACK));
        assertEquals(Color.BLACK, stub.isBlackNavigationBar(game, Color.BLACK));
        app.getWindow().setNavigationBarColor(Color.BLACK);
        stub.updateNavigationBarColorByDockMode();
        assertEquals(Color.WHITE, app.getWindow().getNavigationBarColor());
        Object deviceType = StaticFinals.set(MiuiMultiDisplayTypeInfo.class, "sDeviceType", 4);
        try {
            assertEquals(Color.BLACK, stub.isBlackNavigationBar(app, Color.RED));
        } finally {
            StaticFinals.set(MiuiMultiDisplayTypeInfo.class, "sDeviceType", deviceType);
        }
    }

    /** The app-switch key of the device's window opens the options menu as the menu key does. */
    @Test
    public void appSwitchKeyOpensTheMenu() {
        MenuActivity activity = Robolectric.setupActivity(MenuActivity.class);
        MiuiPhoneWindow window = new MiuiPhoneWindow(activity);
        window.setCallback(activity);
        window.getDecorView();
        activity.mMenus.clear();

        assertTrue(window.onKeyDown(-1, KeyEvent.KEYCODE_APP_SWITCH,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_APP_SWITCH)));
        assertTrue(window.onKeyUp(-1, KeyEvent.KEYCODE_APP_SWITCH,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_APP_SWITCH)));

        assertEquals(List.of("create", "opened"), activity.mMenus);
    }

    /**
     * On large screens every key but menu is intercepted; an activity started without dimming
     * gets none, others the window's dim amount; a white navigation bar sets the white-bar flag
     * and another colour clears it.
     */
    @Test
    public void menuInterceptDimAmountAndWhiteBarFlag() {
        PhoneWindowStubImpl stub = (PhoneWindowStubImpl) MiuiStubRegistry.get(PhoneWindowStub.class);
        Activity activity = Robolectric.setupActivity(Activity.class);
        PhoneWindow window = (PhoneWindow) activity.getWindow();
        TypedArray dim = activity.obtainStyledAttributes(new int[] {android.R.attr.backgroundDimAmount});

        assertFalse(stub.interceptMenuOnXLagerScreen(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertTrue(stub.interceptMenuOnXLagerScreen(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(0.6f, stub.getDimAmount(activity, dim), 0f);
        ReflectionHelpers.setField(activity.getIntent(), "mMiuiFlags", 4);
        assertEquals(0f, stub.getDimAmount(activity, dim), 0f);
        window.setNavigationBarColor(Color.WHITE);
        stub.onNavigationBarColorChange(window);
        assertEquals(0x100000, extraFlags(window));
        window.setNavigationBarColor(Color.BLACK);
        stub.onNavigationBarColorChange(window);
        assertEquals(0, extraFlags(window));
    }
}
