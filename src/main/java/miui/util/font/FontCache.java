/*
 * Caches typefaces by family key in four maps split by bold and italic; each entry keeps six
 * weight-tagged slots, and a map that grows past mMaxCount loses its least recently accessed
 * entry. Lookups match on weight, stores pick a slot from the index and the current
 * FontSettings.sUiMode, and each cache operation locks on this, so the maps are only touched under
 * that lock.
 */
package miui.util.font;

import android.content.res.Configuration;
import android.graphics.Typeface;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

class FontCache {
    final Map<String, CacheItem> mCacheMap = new HashMap();
    final Map<String, CacheItem> mCacheBoldMap = new HashMap();
    final Map<String, CacheItem> mCacheItalicMap = new HashMap();
    final Map<String, CacheItem> mCacheBoldItalicMap = new HashMap();
    final int mMaxCount;

    /**
     * Slots 2*index hold day fonts and 2*index+1 night fonts for index 0 to 2; wghtArray runs
     * parallel to tfArray, with -1 marking an empty slot.
     */
    static class CacheItem {
        long lastAccessTime;
        Typeface[] tfArray = new Typeface[6];
        int[] wghtArray = new int[6];

        CacheItem() {
            Arrays.fill(this.tfArray, null);
            Arrays.fill(this.wghtArray, -1);
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("CacheItem{");
            sb.append(", wghtArray = ");
            sb.append(Arrays.toString(this.wghtArray));
            sb.append('}');
            return sb.toString();
        }
    }

    public FontCache(int maxCount) {
        this.mMaxCount = maxCount;
    }

    private Map<String, CacheItem> getCacheMap(boolean bold, boolean italic) {
        if (bold && italic) {
            return this.mCacheBoldItalicMap;
        }
        if (bold) {
            return this.mCacheBoldMap;
        }
        return italic ? this.mCacheItalicMap : this.mCacheMap;
    }

    /**
     * Collapses "miui" and "mipro-regular" into "mipro" so they share one item; names must have at
     * least one entry.
     */
    private String getStringKey(String[] names) {
        String key = names[0];
        if (key.equals("miui") || key.equals("mipro-regular")) {
            return "mipro";
        }
        return key;
    }

    private void removeOldestItemIfTooManyCached(Map<String, CacheItem> cache) {
        String oldestKey = null;
        // Runs after an insert, so a map can briefly hold mMaxCount+1 entries and drops back to
        // mMaxCount by evicting the least recently accessed item; on a tie, the entry HashMap
        // iteration reaches first is evicted.
        if (cache.size() > this.mMaxCount) {
            long oldest = Long.MAX_VALUE;
            for (Map.Entry<String, CacheItem> item : cache.entrySet()) {
                CacheItem cacheItem = item.getValue();
                if (cacheItem.lastAccessTime < oldest) {
                    oldest = cacheItem.lastAccessTime;
                    oldestKey = item.getKey();
                }
            }
            cache.remove(oldestKey);
        }
    }

    public void clear() {
        synchronized (this) {
            this.mCacheMap.clear();
            this.mCacheBoldMap.clear();
            this.mCacheItalicMap.clear();
            this.mCacheBoldItalicMap.clear();
        }
    }

    public Typeface getCachedFont(String[] names, int weight, boolean bold, boolean italic) {
        synchronized (this) {
            CacheItem item = getCacheMap(bold, italic).get(getStringKey(names));
            if (item == null) {
                return null;
            }
            // The first slot with the weight wins, so when day and night fonts share a weight the
            // day slot is returned; only a hit refreshes the access time, and a missing key or a
            // missing weight both yield null.
            for (int i = 0; i < item.wghtArray.length; i++) {
                if (item.wghtArray[i] == weight) {
                    item.lastAccessTime = System.currentTimeMillis();
                    return item.tfArray[i];
                }
            }
            return null;
        }
    }

    public void cacheFont(String[] names, Typeface font, int weight, int index, boolean bold, boolean italic) {
        synchronized (this) {
            Map<String, CacheItem> cache = getCacheMap(bold, italic);
            String key = getStringKey(names);
            CacheItem item = cache.get(key);
            if (item == null) {
                item = new CacheItem();
                cache.put(key, item);
            }
            // Two slots per index: the odd one holds the night-mode font
            int offset = index << 1;
            // Example: index 2 in night mode gives offset 4 | 1 = 5; index must be 0 to 2 or the
            // slot write throws, and an existing slot is overwritten.
            if (FontSettings.sUiMode == Configuration.UI_MODE_NIGHT_YES) {
                offset |= 1;
            }
            item.tfArray[offset] = font;
            item.wghtArray[offset] = weight;
            item.lastAccessTime = System.currentTimeMillis();
            removeOldestItemIfTooManyCached(cache);
        }
    }

    public boolean isFontCached(Typeface font) {
        synchronized (this) {
            // Only the map matching the font's own bold and italic flags is searched, and entries
            // are compared by identity.
            for (CacheItem item : getCacheMap(font.isBold(), font.isItalic()).values()) {
                for (Typeface cached : item.tfArray) {
                    if (cached == font) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
