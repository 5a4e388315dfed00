/*
 * Glide module that swaps Glide's disk cache for a DiskCacheAdapter, which stores nothing and
 * returns nothing, so Glide keeps no images on disk; it registers no extra components.
 */
package crypto.app.legacy.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskCacheAdapter;
import com.bumptech.glide.module.GlideModule;

public class BkdGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Glide calls this factory when it builds its engine, and each call returns a new adapter
        // that ignores writes and misses on every read.
        builder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                return new DiskCacheAdapter();
            }
        });
    }

    /**
     * Left empty, so Glide's default registry is used unchanged.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
