/*
 * Function0 that returns the given activity's default ViewModelProvider.Factory when invoked;
 * paired with ViewStoreProvider to build a ViewModelLazy.
 */
package crypto.app.conference.call;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public DefaultFactoryProvider(ComponentActivity activity2) {
        super(0);
        this.activity = activity2;
    }

    @Override
    public Object invoke() {
        // Read on each invoke rather than at construction, so the factory is fetched when the lazy
        // view model is first resolved.
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity.getDefaultViewModelProviderFactory();
        Intrinsics.checkExpressionValueIsNotNull(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
