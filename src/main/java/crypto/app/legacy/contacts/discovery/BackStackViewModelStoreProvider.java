package crypto.app.legacy.contacts.discovery;

import c1.w.i;

import j1.v.e;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the view model store of the lazily resolved back stack entry, so view models are scoped
 * to that graph entry.
 */
public final class BackStackViewModelStoreProvider extends Lambda implements Function0
{
	public final Lazy backStackEntry;

	public BackStackViewModelStoreProvider(Lazy backStackEntry, e property)
	{
		super(0);
		this.backStackEntry = backStackEntry;
	}

	@Override
	public Object invoke()
	{
		return d1.c.a.a.a.g(
			(i)backStackEntry.getValue(), "backStackEntry",
			"backStackEntry.viewModelStore");
	}
}
