/*
 * Exercises the per-view force-dark state that ForceDarkHost returns for a view. It covers the
 * dirty flags and how they climb to parent layouts, the recorded layout XML name and index, keyed
 * tags, usage hints, and the class chain and background description of a view.
 */
package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewForceDarkStateImplTest {
    /**
     * A new view is dirty until cleaned; the first layout name and index stick; a reset drops the
     * tags and makes the view dirty again. Marking reaches up through the clean ancestors and
     * stops at the first dirty one. The usage hints are the render node's, whose natives answer
     * Robolectric's defaults here.
     */
    @Test
    public void dirtyFlagsXmlInfoAndTags() {
        Context context = RuntimeEnvironment.getApplication();
        View view = new View(context);
        ViewForceDarkStateImpl state = ForceDarkHost.stateOf(view);
        // On the fresh state both dirty flags read true, while the applied-config flag starts
        // false.
        assertTrue(state.isForceDarkViewTreeDirty());
        assertTrue(state.isForceDarkViewDirtyRoot());
        assertFalse(state.isApplyForceDarkConfig());

        // Clearing the tree-dirty flag leaves the applied-config flag alone, and that flag is then
        // set on its own.
        state.cleanForceDarkViewTreeDirty();
        state.markApplyForceDarkConfig();
        assertFalse(state.isForceDarkViewTreeDirty());
        assertTrue(state.isApplyForceDarkConfig());
        // Marking a dirty root raises the tree-dirty flag that was just cleared.
        state.markForceDarkDirtyRoot();
        assertTrue(state.isForceDarkViewTreeDirty());

        // The second call to each setter has no effect: after "activity_main" then "item", and 3
        // then 4, the getters still return the first values.
        state.setLayoutXmlName("activity_main");
        state.setLayoutXmlName("item");
        state.setXmlIndex(3);
        state.setXmlIndex(4);
        assertEquals("activity_main", state.getLayoutXmlName());
        assertEquals(3, state.getXmlIndex());

        Object config = new Object();
        state.setForceDarkKeyedTag(ForceDarkViewTagUtils.FORCE_DARK_VIEW_TAG_CONFIG, config);
        assertSame(config, state.getForceDarkTag(ForceDarkViewTagUtils.FORCE_DARK_VIEW_TAG_CONFIG));
        // The reset clears the tag stored just above and also the applied-config flag set earlier
        // in this test.
        state.resetForceDarkState();
        assertNull(state.getForceDarkTag(ForceDarkViewTagUtils.FORCE_DARK_VIEW_TAG_CONFIG));
        assertFalse(state.isApplyForceDarkConfig());

        // This builds the chain grandparent, parent, view, and all three are cleaned first so that
        // marking starts from a fully clean tree.
        FrameLayout parent = new FrameLayout(context);
        FrameLayout grandparent = new FrameLayout(context);
        parent.addView(view);
        grandparent.addView(parent);
        ViewForceDarkStateImpl parentState = ForceDarkHost.stateOf(parent);
        ViewForceDarkStateImpl grandparentState = ForceDarkHost.stateOf(grandparent);
        state.cleanForceDarkViewTreeDirty();
        parentState.cleanForceDarkViewTreeDirty();
        grandparentState.cleanForceDarkViewTreeDirty();
        state.markForceDarkViewTreeDirty();
        assertTrue(parentState.isForceDarkViewTreeDirty());
        assertTrue(grandparentState.isForceDarkViewTreeDirty());
        // Only the grandparent is clean now, so the upward walk stops at the parent, which is
        // still dirty, and never reaches it.
        grandparentState.cleanForceDarkViewTreeDirty();
        state.markForceDarkViewTreeDirty();
        assertFalse(grandparentState.isForceDarkViewTreeDirty());

        ForceDarkHost.hookOf(view);
        assertEquals(0, state.getUsageHint());
        assertEquals(0, state.getForceDarkUsageHint());
        assertFalse(state.hasText());
    }

    /**
     * The class chain and background of a view; a bitmap background, or a state list showing one,
     * has the palette of its pixels.
     */
    @Test
    public void viewClassAndBackground() {
        Context context = RuntimeEnvironment.getApplication();
        Button button = new Button(context);
        button.setBackground(new ColorDrawable(0xFFFFFFFF));
        // The state is fetched once and follows the button live, so each later setBackground shows
        // up in it without fetching again.
        ViewForceDarkStateImpl state = ForceDarkHost.stateOf(button);

        // The chain runs from the view's own class up to android.view.View, joined with '|'.
        assertEquals("android.widget.Button|android.widget.TextView|android.view.View", state.getViewClass());
        assertEquals(ColorDrawable.class.getName(), state.getBackgroundDrawableName());
        // For a ColorDrawable the palette is the color as a signed decimal int: 0xFFFFFFFF prints
        // as -1.
        assertEquals("-1", state.getBackgroundBitmapPalette());
        assertFalse(state.isBackgroundLoadedFromResources());
        // A drawable from the platform's resources turns this true, unlike the ColorDrawable built
        // in code.
        button.setBackground(context.getDrawable(android.R.drawable.btn_default));
        assertTrue(state.isBackgroundLoadedFromResources());

        // A 4×4 all-white bitmap gives "Light". The all-black one below sits in a state list whose
        // empty state set matches any state, so it is the drawable shown, and it gives "Dark".
        Bitmap white = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        button.setBackground(new BitmapDrawable(context.getResources(), white));
        assertEquals("Light", state.getBackgroundBitmapPalette());
        Bitmap black = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[0], new BitmapDrawable(context.getResources(), black));
        button.setBackground(states);
        assertEquals("Dark", state.getBackgroundBitmapPalette());
    }
}
