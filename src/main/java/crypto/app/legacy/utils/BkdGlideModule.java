package crypto.app.legacy.utils;

import android.content.Context;

import d1.f.a.Glide;
import d1.f.a.GlideBuilder;
import d1.f.a.o.i.n.DiskCache;
import d1.f.a.o.i.n.DiskCacheAdapter;
import d1.f.a.q.GlideModule;

public class BkdGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Glide's DiskCacheAdapter ignores writes and finds nothing on reads, so images are never
        // cached on disk.
        builder.diskCacheFactory = new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                return new DiskCacheAdapter();
            }
        };
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
