package com.android.internal.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.SuspendDialogInfo;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuspendedAppActivityStubImplTest {
    /**
     * An app suspended by the screen-time limit (the marker message) jumps to the usage timer,
     * which opens for that package in a new task kept out of recents; other suspensions keep the stock dialog.
     */
    @Test
    public void screenTimeSuspensionJumpsToTheTimer() {
        SuspendedAppActivityStub stub = MiuiStubRegistry.get(SuspendedAppActivityStub.class);

        assertTrue(stub.ensureJumpToAppTimer(
                new SuspendDialogInfo.Builder().setMessage("!miui_Suspended!").build()));
        assertFalse(stub.ensureJumpToAppTimer(
                new SuspendDialogInfo.Builder().setMessage("Paused by admin").build()));
        assertFalse(stub.ensureJumpToAppTimer(null));
        Intent timer = stub.getTimerTargetIntent("com.example.game");
        assertEquals("miui.intent.action.USAGE_STATS_TIMEOVER", timer.getAction());
        assertEquals("com.example.game", timer.getStringExtra("pkgName"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS,
                timer.getFlags());
    }
}
