package app.camera.logo;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.util.Objects;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;
import app.coroutines.g0;
import app.coroutines.q0;

/**
 * Loads one domain's logo through its own image loader, shows it in the optional view, reports it
 * to onLoaded and keeps a copy on disk.
 */
public final class DomainLogo {
    public final Context context;
    public final String domain;
    public final String logoName;
    public final g0 coroutineScope;
    public final boolean cacheOnly;
    public j1.s.a.l<? super Bitmap, j1.m> onLoaded;
    public final ImageView imageView;
    public final d1.t.a.t picasso;

    public DomainLogo(Context context, String domain, String logoName, g0 coroutineScope, boolean cacheOnly, j1.s.a.l onLoaded, ImageView imageView, int defaultsMask) {
        // Bits 32 and 64 of defaultsMask discard the passed callback and view, leaving those
        // fields null.
        j1.s.a.l loadedCallback = (defaultsMask & 32) != 0 ? null : onLoaded;
        ImageView targetView = (defaultsMask & 64) != 0 ? null : imageView;
        j1.s.b.k.g(context, "context");
        j1.s.b.k.g(domain, "domain");
        j1.s.b.k.g(logoName, "logoName");
        j1.s.b.k.g(coroutineScope, "coroutineScope");
        this.context = context;
        this.domain = domain;
        this.logoName = logoName;
        this.coroutineScope = coroutineScope;
        this.cacheOnly = cacheOnly;
        this.onLoaded = loadedCallback;
        this.imageView = targetView;
        // The loader and its cache get the application context, not the passed one.
        Context applicationContext = context.getApplicationContext();
        // Downloads use an HTTP client created for this domain.
        d1.m.a.a downloader = new d1.m.a.a(ServiceProvider.getAppModule().createHttpClient(domain));
        d1.t.a.m cache = new d1.t.a.m(applicationContext);
        d1.t.a.v executorService = new d1.t.a.v();
        d1.t.a.t.f_2 requestTransformer = d1.t.a.t.f_2.a;
        d1.t.a.a0 stats = new d1.t.a.a0(cache);
        this.picasso = new d1.t.a.t(applicationContext, new d1.t.a.i(applicationContext, executorService, d1.t.a.t.o, downloader, cache, stats), cache, null, requestTransformer, null, stats, null, false, false);
    }

    /**
     * Each domain maps to one file in the app's files directory: domain a.example gives
     * logo_a.example.png, and a later save for that domain replaces it.
     */
    public static final File getLogoFile(DomainLogo domainLogo) {
        Objects.requireNonNull(domainLogo);
        StringBuilder fileName = new StringBuilder("logo_");
        fileName.append(domainLogo.domain);
        fileName.append(".png");
        return new File(domainLogo.context.getFilesDir(), fileName.toString());
    }

    /**
     * Returns COROUTINE_SUSPENDED while the load is still pending, otherwise unit.
     */
    public final Object loadFromNetwork(j1.p.d<? super j1.m> continuation) {
        x0.a.e0 dispatcher = q0.a;
        Object result = CoroutineUtils.withContext(x0.a.a.p.b_4, new LoadFromNetworkCoroutine(this, null), continuation);
        return result == j1.p.k.a.COROUTINE_SUSPENDED ? result : j1.m.a;
    }
}
