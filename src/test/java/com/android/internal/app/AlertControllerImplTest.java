/*
 * Checks the haptic feedback a dialog button gets from the alert-controller stub, which the
 * registry supplies as a fresh instance. Each test sets device features, presses the shared button
 * through the stub and reads the last haptic constant the Robolectric shadow recorded. tearDown
 * clears the features so a flag set in one test does not carry into the next.
 */
package com.android.internal.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;

import com.miui.base.MiuiStubRegistry;

import miui.util.DeviceFeatures;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertControllerImplTest {
    /**
     * The button belongs to an activity Robolectric has set up, so its shadow can record haptic
     * calls.
     */
    private final Button mButton = new Button(Robolectric.setupActivity(Activity.class));
    private final AlertControllerStub mStub = (AlertControllerStub) MiuiStubRegistry.getProviders()
            .get(AlertControllerStub.class.getName()).provideNewInstance();

    @After
    public void tearDown() {
        DeviceFeatures.clear();
    }

    /**
     * Returns the constant of the last haptic performed on the button; the second test expects -1
     * when the stub performed none.
     */
    private int press() {
        mStub.performButtonHaptic(mButton);
        return shadowOf(mButton).lastHapticFeedbackPerformed();
    }

    /** A dialog button ticks the linear motor, with the confirm effect once positive was hit. */
    @Test
    public void buttonTicksAndPositiveConfirms() {
        DeviceFeatures.set("support_linear_motor_vibrate", true);
        assertEquals(0x10000001, press());
        // positiveClick changes the stub's state, so the next press gives a different constant;
        // the first press must come before it to see the plain tick.
        mStub.positiveClick();
        assertEquals(0x10000000, press());
    }

    /** Without the linear motor a button gives no haptic. */
    @Test
    public void noLinearMotorNoHaptic() {
        assertEquals(-1, press());
    }
}
