package app.camera.logo;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Utils;

import app.core.FileUtils;
import app.settings.CoroutineUtils;
import app.api.endpoint.DomainCheck;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.TargetAction;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Suspend body of loadFromNetwork. It builds the logo URL and either serves a cached bitmap or
 * queues a request for LogoTarget.
 */
@DebugMetadata(c = "crypto.app.legacy.utils.DomainLogo$loadFromNetwork$2", f = "DomainLogo.kt", l = {}, m = "invokeSuspend")
public final class LoadFromNetworkCoroutine extends SuspendLambda implements Function2 {
    public CoroutineScope scope;
    public final DomainLogo domainLogo;

    public LoadFromNetworkCoroutine(DomainLogo domainLogo, Continuation completion) {
        super(2, completion);
        this.domainLogo = domainLogo;
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        LoadFromNetworkCoroutine coroutine = new LoadFromNetworkCoroutine(this.domainLogo, completion);
        coroutine.scope = (CoroutineScope) receiver;
        return (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        LoadFromNetworkCoroutine coroutine = (LoadFromNetworkCoroutine) create(receiver, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        Picasso picasso = this.domainLogo.picasso;
        DomainCheck domainCheck = DomainCheck.INSTANCE;
        String domain = this.domainLogo.domain;
        String logoName = this.domainLogo.logoName;
        Intrinsics.checkNotNullParameter(domain, "domain");
        Intrinsics.checkNotNullParameter(logoName, "logo");
        RequestCreator requestCreator = picasso.d("https://" + domain + "/static/" + logoName + ".png");
        LogoTarget logoTarget = new LogoTarget(this);
        long nanoTime = System.nanoTime();
        Utils.b();
        if (requestCreator.b.a == null && requestCreator.b.b == 0) {
            // Nothing to load: just detach the target.
            requestCreator.a.a(logoTarget);
        } else {
            Request request = requestCreator.a(nanoTime);
            String requestKey = Utils.e(request);
            Bitmap cachedBitmap;
            // The request is queued unless both the check passes and a bitmap is stored under
            // requestKey.
            if (!MemoryPolicy.b(0) || (cachedBitmap = requestCreator.a.e(requestKey)) == null) {
                requestCreator.a.c(new TargetAction(requestCreator.a, logoTarget, request, 0, 0, null, requestKey, null, 0));
            } else {
                // This cache-hit path repeats LogoTarget.b by hand: show, callback, then save.
                // Keep the two in step.
                requestCreator.a.a(logoTarget);
                ImageView imageView = logoTarget.coroutine.domainLogo.imageView;
                if (imageView != null) {
                    imageView.setImageBitmap(cachedBitmap);
                }
                FileUtils.showView(logoTarget.coroutine.domainLogo.imageView);
                Function1<? super Bitmap, Unit> callback = logoTarget.coroutine.domainLogo.onLoaded;
                if (callback != null) {
                    callback.invoke(cachedBitmap);
                }
                // A cache hit also rewrites the logo file.
                CoroutineUtils.launch$default(logoTarget.coroutine.domainLogo.coroutineScope, Dispatchers.getIO(), null, new SaveLogoCoroutine(logoTarget, cachedBitmap, null), 2, null);
            }
        }
        return Unit.INSTANCE;
    }
}
