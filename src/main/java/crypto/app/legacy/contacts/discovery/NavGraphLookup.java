/*
 * Returns the main-screen navigation graph's back-stack entry through the fragment's NavController
 * when invoked; the lookup id is that fixed graph id, and getBackStackEntry throws if that graph
 * is not on the back stack.
 */
package crypto.app.legacy.contacts.discovery;

import androidx.fragment.app.Fragment;

import androidx.navigation.fragment.NavHostFragment;

import com.biokoda.biocoded.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NavGraphLookup extends Lambda implements Function0
{
	public final Fragment fragment;

	public NavGraphLookup(Fragment fragment, int navGraphId)
	{
		super(0);
		this.fragment = fragment;
	}

	@Override
	public Object invoke()
	{
		return NavHostFragment.findNavController(fragment)
			.getBackStackEntry(R.id.crypto_nav_graph_main_screen);
	}
}
