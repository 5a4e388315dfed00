/*
 * Supplies a navigation back-stack entry's ViewModelStore on demand, so ViewModels created through
 * it live in that entry's store and not in the store of the fragment asking for them.
 */
package crypto.app.legacy.contacts.discovery;

import androidx.navigation.NavBackStackEntry;

import kotlin.reflect.KProperty;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackStackViewModelStoreProvider extends Lambda implements Function0
{
	public final Lazy backStackEntry;

	public BackStackViewModelStoreProvider(Lazy backStackEntry, KProperty property)
	{
		super(0);
		this.backStackEntry = backStackEntry;
	}

	@Override
	public Object invoke()
	{
		return ((NavBackStackEntry)backStackEntry.getValue()).getViewModelStore();
	}
}
