package app.camera.logo;

import android.graphics.Bitmap;
import android.widget.ImageView;

import d1.t.a.h0;

import app.core.FileUtils;
import app.settings.CoroutineUtils;
import app.api.endpoint.DomainCheck;
import app.coroutines.g0;
import app.coroutines.q0;

/**
 * Suspend body of loadFromNetwork. It builds the logo URL and either serves a cached bitmap or
 * queues a request for LogoTarget.
 */
@j1.p.l.a.e(c = "crypto.app.legacy.utils.DomainLogo$loadFromNetwork$2", f = "DomainLogo.kt", l = {}, m = "invokeSuspend")
public final class LoadFromNetworkCoroutine extends j1.p.l.a.h implements j1.s.a.p {
    public g0 scope;
    public final DomainLogo domainLogo;

    public LoadFromNetworkCoroutine(DomainLogo domainLogo, j1.p.d completion) {
        super(2, completion);
        this.domainLogo = domainLogo;
    }

    @Override
    public final j1.p.d<j1.m> b(Object receiver, j1.p.d<?> completion) {
        j1.s.b.k.g(completion, "completion");
        LoadFromNetworkCoroutine coroutine = new LoadFromNetworkCoroutine(this.domainLogo, completion);
        coroutine.scope = (g0) receiver;
        return (j1.p.d) coroutine;
    }

    @Override
    public final Object l(Object receiver, Object completion) {
        LoadFromNetworkCoroutine coroutine = (LoadFromNetworkCoroutine) b(receiver, (j1.p.d) completion);
        j1.m unit = j1.m.a;
        coroutine.p(unit);
        return unit;
    }

    @Override
    public final Object p(Object result) {
        CoroutineUtils.throwOnFailure(result);
        d1.t.a.t picasso = this.domainLogo.picasso;
        DomainCheck domainCheck = DomainCheck.INSTANCE;
        String domain = this.domainLogo.domain;
        String logoName = this.domainLogo.logoName;
        j1.s.b.k.g(domain, "domain");
        j1.s.b.k.g(logoName, "logo");
        d1.t.a.x requestCreator = picasso.d("https://" + domain + "/static/" + logoName + ".png");
        LogoTarget logoTarget = new LogoTarget(this);
        long nanoTime = System.nanoTime();
        h0.b();
        if (requestCreator.b.a == null && requestCreator.b.b == 0) {
            // Nothing to load: just detach the target.
            requestCreator.a.a(logoTarget);
        } else {
            d1.t.a.w request = requestCreator.a(nanoTime);
            String requestKey = h0.e(request);
            Bitmap cachedBitmap;
            // The request is queued unless both the check passes and a bitmap is stored under
            // requestKey.
            if (!d1.t.a.p.b(0) || (cachedBitmap = requestCreator.a.e(requestKey)) == null) {
                requestCreator.a.c(new d1.t.a.d0(requestCreator.a, logoTarget, request, 0, 0, null, requestKey, null, 0));
            } else {
                // This cache-hit path repeats LogoTarget.b by hand: show, callback, then save.
                // Keep the two in step.
                requestCreator.a.a(logoTarget);
                ImageView imageView = logoTarget.coroutine.domainLogo.imageView;
                if (imageView != null) {
                    imageView.setImageBitmap(cachedBitmap);
                }
                FileUtils.showView(logoTarget.coroutine.domainLogo.imageView);
                j1.s.a.l<? super Bitmap, j1.m> callback = logoTarget.coroutine.domainLogo.onLoaded;
                if (callback != null) {
                    callback.n(cachedBitmap);
                }
                // A cache hit also rewrites the logo file.
                CoroutineUtils.launch$default(logoTarget.coroutine.domainLogo.coroutineScope, q0.b_4, null, new SaveLogoCoroutine(logoTarget, cachedBitmap, null), 2, null);
            }
        }
        return j1.m.a;
    }
}
