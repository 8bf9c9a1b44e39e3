/*
 * Covers how FontCache looks fonts up by name, weight, size grade, UI mode and style flags, and
 * how it evicts the least recently used name when full. FontSettings' UI mode is shared static
 * state, so tearDown resets it for later tests.
 */
package miui.util.font;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontCacheTest {
    @After
    public void tearDown() {
        FontSettings.updateUiMode(0);
    }

    /** One slot per size grade and mode; miui and mipro-regular share an entry; a style has its own map. */
    @Test
    public void fontsAreFoundByNameWeightAndStyle() {
        // A capacity of 10 is far above the number of names used here, so nothing is evicted in
        // this test.
        FontCache cache = new FontCache(10);
        Typeface small = Typeface.create("a", Typeface.NORMAL);
        Typeface large = Typeface.create("b", Typeface.NORMAL);
        Typeface night = Typeface.create("c", Typeface.NORMAL);

        cache.cacheFont(new String[] {"mipro-regular"}, small, 305, FontScaleRules.SIZE_SMALL, false, false);
        cache.cacheFont(new String[] {"miui"}, large, 380, FontScaleRules.SIZE_LARGE, false, false);
        // Night mode stays set for the caching and lookups below, and tearDown restores 0.
        FontSettings.updateUiMode(0x20);
        cache.cacheFont(new String[] {"mipro"}, night, 305, FontScaleRules.SIZE_LARGE, false, false);

        // Looking up mipro finds the font cached under mipro-regular, because the two names share
        // an entry.
        assertSame(small, cache.getCachedFont(new String[] {"mipro"}, 305, false, false));
        // Looking up mipro-regular at weight 380 finds the font cached under miui, because those
        // names share an entry too.
        assertSame(large, cache.getCachedFont(new String[] {"mipro-regular"}, 380, false, false));
        // Setting the first flag to true selects a separate style map, and that map holds nothing.
        assertNull(cache.getCachedFont(new String[] {"mipro"}, 380, true, false));
        // A name that was never cached gives null.
        assertNull(cache.getCachedFont(new String[] {"mitype"}, 305, false, false));
        // isFontCached finds a typeface by identity in any entry. clear empties all entries, so
        // even small is gone afterwards.
        assertTrue(cache.isFontCached(night));
        cache.clear();
        assertFalse(cache.isFontCached(small));
    }

    @Test
    public void theLeastRecentlyUsedNameIsEvicted() throws Exception {
        // A capacity of 2 with three names forces exactly one eviction.
        FontCache cache = new FontCache(2);
        Typeface font = Typeface.create("a", Typeface.NORMAL);
        for (String name : new String[] {"mipro-light", "mipro-bold", "mitype"}) {
            cache.cacheFont(new String[] {name}, font, 300, FontScaleRules.SIZE_NORMAL, false, false);
            // The short sleep keeps each access apart in time, so their order can be told apart.
            Thread.sleep(2);
            // mipro-light is touched after each insert, so it stays the most recent. When mitype
            // arrives, mipro-bold is the least recently used and is evicted.
            cache.getCachedFont(new String[] {"mipro-light"}, 300, false, false);
        }

        assertSame(font, cache.getCachedFont(new String[] {"mipro-light"}, 300, false, false));
        assertNull(cache.getCachedFont(new String[] {"mipro-bold"}, 300, false, false));
        assertSame(font, cache.getCachedFont(new String[] {"mitype"}, 300, false, false));
    }
}
