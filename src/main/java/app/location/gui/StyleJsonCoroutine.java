/*
 * Loads the map style JSON bundled in the app's assets and points it at the live map data served
 * by the current API domain. create and invoke follow the usual suspend-lambda pattern: each makes
 * a fresh copy bound to the scope. invoke then runs invokeSuspend directly, which has no
 * suspension point and returns the finished string.
 */
package app.location.gui;

import android.content.Context;

import app.api.endpoint.DomainCheck;
import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import crypto.app.location.gui.LocationFragment;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/* compiled from: LocationFragment.kt */
@DebugMetadata(c = "crypto.app.location.gui.LocationFragment$getStyleJson$2", f = "LocationFragment.kt", l = {}, m = "invokeSuspend")
public final class StyleJsonCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final LocationFragment fragment;

    public StyleJsonCoroutine(LocationFragment locationFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = locationFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        StyleJsonCoroutine styleJsonCoroutine = new StyleJsonCoroutine(this.fragment, completion);
        styleJsonCoroutine.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) styleJsonCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        Continuation continuation = (Continuation) completion;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        StyleJsonCoroutine styleJsonCoroutine = new StyleJsonCoroutine(this.fragment, continuation);
        styleJsonCoroutine.scope = (CoroutineScope) obj;
        return styleJsonCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        Context context = this.fragment.requireContext();
        StringBuffer stringBuffer = new StringBuffer(1000);
        String styleJson = null;
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open("bright_latin.json")));
            char[] chars = new char[1024];
            // Reads chunks of 1024 chars until read returns -1, appending only the count actually
            // read, so a short final chunk adds no stale characters.
            for (int read = bufferedReader.read(chars); read != -1; read = bufferedReader.read(chars)) {
                stringBuffer.append(String.valueOf(chars, 0, read));
                chars = new char[1024];
            }
            bufferedReader.close();
            styleJson = stringBuffer.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // When the asset is missing or unreadable, the replace below runs on an empty string and
        // the caller receives an empty style.
        if (styleJson == null) {
            styleJson = "";
        }
        DomainCheck domainCheck = DomainCheck.instance;
        // The base URL is rebuilt on every call from the API client's current domain, so a domain
        // change takes effect the next time this runs.
        String baseUrl = "https://" + ServiceProvider.getApiClient().getDomain() + "/";
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        // Replaces every $$URL$$ token with the base URL followed by the live map storage path.
        // The match is case-sensitive because ignoreCase is false.
        return StringsKt.replace(styleJson, "$$URL$$", baseUrl + "api/v1/storage/map/live/v3.json", false);
    }
}
