/*
 * Describes one domain's logo and loads it. The constructor binds the target view, the completion
 * callback and a Picasso loader shared by every logo of the same domain. loadFromNetwork starts
 * the download on the main dispatcher through LoadFromNetworkCoroutine, and the resulting bitmap
 * is shown and saved to the file that getLogoFile names.
 */
package app.camera.logo;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;
import kotlinx.coroutines.CoroutineScope;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class DomainLogo {
    public final Context context;
    public final String domain;
    public final String logoName;
    public final CoroutineScope coroutineScope;
    public final boolean cacheOnly;
    /**
     * Receives the bitmap on success or null on failure; when this field is null, no one is told.
     */
    public Function1<? super Bitmap, Unit> onLoaded;
    public final ImageView imageView;
    public final Picasso picasso;
    /**
     * Guarded by synchronizing on the map itself, so constructors racing on a new domain build
     * only one loader for it.
     */
    private static final Map<String, Picasso> PICASSO_BY_DOMAIN = new HashMap<>();

    public DomainLogo(Context context, String domain, String logoName, CoroutineScope coroutineScope, boolean cacheOnly, Function1 onLoaded, ImageView imageView, int defaultsMask) {
        // Bit 32 of defaultsMask discards the given callback and bit 64 discards the given view,
        // whatever values were passed; for example, a mask of 96 leaves both null.
        Function1 loadedCallback = (defaultsMask & 32) != 0 ? null : onLoaded;
        ImageView targetView = (defaultsMask & 64) != 0 ? null : imageView;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(domain, "domain");
        Intrinsics.checkNotNullParameter(logoName, "logoName");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.context = context;
        this.domain = domain;
        this.logoName = logoName;
        this.coroutineScope = coroutineScope;
        this.cacheOnly = cacheOnly;
        this.onLoaded = loadedCallback;
        this.imageView = targetView;
        // The shared loader is built on the application context, so the cached instance references
        // that context rather than the one passed in.
        Context applicationContext = context.getApplicationContext();
        // Downloads use an HTTP client created for this domain; one loader is kept per domain.
        synchronized (PICASSO_BY_DOMAIN) {
            Picasso shared = PICASSO_BY_DOMAIN.get(domain);
            if (shared == null) {
                OkHttp3Downloader downloader = new OkHttp3Downloader(ServiceProvider.getAppModule().clientFor(domain));
                LruCache cache = new LruCache(applicationContext);
                shared = new Picasso.Builder(applicationContext).downloader(downloader).memoryCache(cache).build();
                PICASSO_BY_DOMAIN.put(domain, shared);
            }
            this.picasso = shared;
        }
    }

    public static final File getLogoFile(DomainLogo domainLogo) {
        Objects.requireNonNull(domainLogo);
        StringBuilder fileName = new StringBuilder("logo_");
        fileName.append(domainLogo.domain);
        fileName.append(".png");
        // For domain "example.com" this gives logo_example.com.png in the app's private files
        // directory; there is one file per domain, replaced on every successful load.
        return new File(domainLogo.context.getFilesDir(), fileName.toString());
    }

    public final Object loadFromNetwork(Continuation<? super Unit> continuation) {
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        Object result = CoroutineUtils.withContext(Dispatchers.getMain(), new LoadFromNetworkCoroutine(this, null), continuation);
        // Passes the suspension marker through when the block suspended; otherwise it reports
        // completion as Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
