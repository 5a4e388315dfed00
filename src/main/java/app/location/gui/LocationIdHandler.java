/*
 * Behaves the same as LocationIdCallback: a one-argument Kotlin function that deletes the pin with
 * the given id through the view model held by LocationDependencies, then returns Unit.
 */
package app.location.gui;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class LocationIdHandler extends Lambda implements Function1 {
    public final LocationDependencies $dependencies;

    public LocationIdHandler(LocationDependencies locationDependencies) {
        super(1);
        this.$dependencies = locationDependencies;
    }

    @Override // j1.s.a.l
    public Object invoke(Object obj) {
        String str = (String) obj;
        // Runs after the cast, so a null id throws here, while a non-String argument has already
        // failed at the cast.
        Intrinsics.checkNotNullParameter(str, "id");
        this.$dependencies.viewModel.deletePin(str);
        return Unit.INSTANCE;
    }
}
