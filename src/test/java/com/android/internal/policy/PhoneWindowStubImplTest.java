package com.android.internal.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.Menu;

import com.miui.base.MiuiStubRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /**
     * A listed game keeps a black navigation bar; in dark mode an app's black bar turns white
     * unless the app handles dark mode itself.
     */
    @Test
    public void navigationBarColorFollowsListAndDarkMode() {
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
     * On large screens every key but menu is intercepted; the dim amount and the white-bar flag
     * stop at members that only the device framework adds (Intent.getMiuiFlags,
     * LayoutParams.extraFlags).
     */
    @Test
    public void menuInterceptAndDeviceOnlyMembers() {
        PhoneWindowStubImpl stub = (PhoneWindowStubImpl) MiuiStubRegistry.get(PhoneWindowStub.class);
        Activity activity = Robolectric.setupActivity(Activity.class);

        assertFalse(stub.interceptMenuOnXLagerScreen(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertTrue(stub.interceptMenuOnXLagerScreen(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertThrows(NoSuchMethodError.class, () -> stub.getDimAmount(activity, null));
        assertThrows(NoSuchFieldError.class,
                () -> stub.onNavigationBarColorChange((PhoneWindow) activity.getWindow()));
    }
}
