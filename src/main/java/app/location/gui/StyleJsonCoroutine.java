package app.location.gui;

import android.content.Context;

import app.api.endpoint.DomainCheck;
import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import crypto.app.location.gui.LocationFragment;

import j1.s.b.k;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import app.coroutines.g0;

/* compiled from: LocationFragment.kt */
@j1.p.l.a.e(c = "crypto.app.location.gui.LocationFragment$getStyleJson$2", f = "LocationFragment.kt", l = {}, m = "invokeSuspend")
public final class StyleJsonCoroutine extends j1.p.l.a.h implements j1.s.a.p {
    public g0 scope;
    public final LocationFragment fragment;

    public StyleJsonCoroutine(LocationFragment locationFragment, j1.p.d continuation) {
        super(2, continuation);
        this.fragment = locationFragment;
    }

    @Override
    public final j1.p.d<j1.m> b(Object obj, j1.p.d<?> completion) {
        k.g(completion, "completion");
        StyleJsonCoroutine styleJsonCoroutine = new StyleJsonCoroutine(this.fragment, completion);
        styleJsonCoroutine.scope = (g0) obj;
        return (j1.p.d<j1.m>) (j1.p.d) styleJsonCoroutine;
    }

    @Override
    public final Object l(Object obj, Object completion) {
        j1.p.d continuation = (j1.p.d) completion;
        k.g(continuation, "completion");
        StyleJsonCoroutine styleJsonCoroutine = new StyleJsonCoroutine(this.fragment, continuation);
        styleJsonCoroutine.scope = (g0) obj;
        return styleJsonCoroutine.p(j1.m.a);
    }

    // Reads the "bright_latin.json" asset and passes its text, the "$$URL$$" token and a storage
    // path built from baseUrl to j1.x.i.y.
    @Override
    public final Object p(Object result) {
        CoroutineUtils.throwOnFailure(result);
        Context context = this.fragment.N0();
        StringBuffer stringBuffer = new StringBuffer(1000);
        String styleJson = null;
        try {
            // Reads with the platform default charset.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open("bright_latin.json")));
            char[] chars = new char[1024];
            // Only the chars read in each pass are appended, so a short final read adds no
            // leftover characters.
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
        // A read failure is only logged. The style text then becomes empty, and the call below
        // still runs.
        if (styleJson == null) {
            styleJson = "";
        }
        DomainCheck domainCheck = DomainCheck.INSTANCE;
        String baseUrl = ServiceProvider.getInstance().config.server.baseUrl;
        k.g(baseUrl, "baseUrl");
        // The path is appended directly, so baseUrl must end with "/". For example, "s/" yields
        // "s/api/v1/storage/map/live/v3.json".
        return j1.x.i.y(styleJson, "$$URL$$", baseUrl + "api/v1/storage/map/live/v3.json", false, 4);
    }
}
