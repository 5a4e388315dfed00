/*
 * Suspend block that starts the Picasso request for a DomainLogo. It builds the logo URL from the
 * domain and logo name and hands the request to a LogoTarget. It returns at once without
 * suspending, so success or failure is reported later through LogoTarget's callbacks rather than
 * through its result.
 */
package app.camera.logo;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.core.FileUtils;
import app.settings.CoroutineUtils;
import app.api.endpoint.DomainCheck;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "crypto.app.legacy.utils.DomainLogo$loadFromNetwork$2", f = "DomainLogo.kt", l = {}, m = "invokeSuspend")
public final class LoadFromNetworkCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only on instances made by create, from the receiver passed in; the instance built by
    // DomainLogo leaves it null.
    public CoroutineScope scope;
    public final DomainLogo domainLogo;

    public LoadFromNetworkCoroutine(DomainLogo domainLogo, Continuation completion) {
        super(2, completion);
        this.domainLogo = domainLogo;
    }

    @Override
    public final Continuation create(Object receiver, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // create returns a fresh instance bound to the given continuation, carrying over only the
        // DomainLogo reference.
        LoadFromNetworkCoroutine coroutine = new LoadFromNetworkCoroutine(this.domainLogo, completion);
        coroutine.scope = (CoroutineScope) receiver;
        return (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        LoadFromNetworkCoroutine coroutine = (LoadFromNetworkCoroutine) create(receiver, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend never returns the suspension marker, so Unit is returned directly.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        Picasso picasso = this.domainLogo.picasso;
        String domain = this.domainLogo.domain;
        String logoName = this.domainLogo.logoName;
        Intrinsics.checkNotNullParameter(domain, "domain");
        Intrinsics.checkNotNullParameter(logoName, "logo");
        RequestCreator requestCreator = picasso.load("https://" + domain + "/static/" + logoName + ".png");
        LogoTarget logoTarget = new LogoTarget(this);
        // Picasso holds its target weakly: the view keeps it, or a collection before the load ends drops the logo
        if (this.domainLogo.imageView != null) {
            this.domainLogo.imageView.setTag(logoTarget);
        }
        // A cache hit shows the bitmap through LogoTarget at once, which also rewrites the logo file.
        requestCreator.into(logoTarget);
        return Unit.INSTANCE;
    }
}
