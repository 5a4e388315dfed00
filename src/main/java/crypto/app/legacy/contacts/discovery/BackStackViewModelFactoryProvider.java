/*
 * Supplies a navigation back-stack entry's default ViewModel factory on demand: invoke reads the
 * Lazy entry, so the entry is looked up no earlier than the first call, and returns that entry's
 * getDefaultViewModelProviderFactory().
 */
package crypto.app.legacy.contacts.discovery;

import androidx.navigation.NavBackStackEntry;

import kotlin.reflect.KProperty;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackStackViewModelFactoryProvider extends Lambda implements Function0
{
	public final Lazy backStackEntry;

	public BackStackViewModelFactoryProvider(Function0 factoryProducer, Lazy backStackEntry, KProperty property)
	{
		super(0);
		this.backStackEntry = backStackEntry;
	}

	@Override
	public Object invoke()
	{
		return ((NavBackStackEntry)backStackEntry.getValue()).getDefaultViewModelProviderFactory();
	}
}
