/*
 * Function0 that returns the given activity's ViewModelStore when invoked, giving ViewModelLazy
 * the store that scopes the view model to that activity.
 */
package crypto.app.conference.call;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewStoreProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ViewStoreProvider(ComponentActivity activity2) {
        super(0);
        this.activity = activity2;
    }

    @Override
    public Object invoke() {
        // Fetched at invoke time. getViewModelStore throws if the activity isn't attached to its
        // application yet, so invoke only once the activity is created.
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
