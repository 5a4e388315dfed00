/*
 * LRU store of the last known connected flag for each identifier, keyed by the identifier's
 * toString.
 */
package app.network;

import androidx.collection.LruCache;

import java.util.LinkedHashMap;
import java.util.Map;

public class StateCache {
    public final int maxSize;
    public LruCache<String, Boolean> cache;

    public StateCache() {
        // The capacity is a tenth of the heap limit in kilobytes, counted in entries; a 256 MB
        // heap gives 262144 / 10 = 26214 entries.
        this.maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024);
        this.cache = new LruCache<>(maxSize / 10);
    }

    public boolean hasState(Object identifier) {
        // Copy the cached entries under the cache's lock before looking the key up
        Map<String, Boolean> snapshot;
        synchronized (cache) {
            snapshot = new LinkedHashMap<>(cache.snapshot());
        }
        return snapshot.containsKey(identifier.toString());
    }

    /**
     * A missing key reads as true, so callers cannot tell connected from unknown without calling
     * hasState.
     */
    public boolean getStateOrDefault(Object identifier) {
        if (hasState(identifier))
            return cache.get(identifier.toString());
        return true;
    }

    public void putState(Object identifier, boolean state) {
        cache.put(identifier.toString(), state);
    }
}
