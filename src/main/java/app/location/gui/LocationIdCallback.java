/*
 * One-argument Kotlin function that takes a pin id, rejects null through Intrinsics, asks the
 * shared view model to delete that pin and returns Unit.
 */
package app.location.gui;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class LocationIdCallback extends Lambda implements Function1 {
    public final LocationDependencies $dependencies;

    public LocationIdCallback(LocationDependencies locationDependencies) {
        super(1);
        this.$dependencies = locationDependencies;
    }

    @Override // j1.s.a.l
    public Object invoke(Object obj) {
        // A non-String argument fails here with ClassCastException before the null check runs.
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "id");
        this.$dependencies.viewModel.deletePin(str);
        return Unit.INSTANCE;
    }
}
