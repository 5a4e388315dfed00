/*
 * Hosts the contact-discovery screen: a three-page ViewPager2 with linked tabs, a toolbar whose
 * bulk-action menu items open confirmation dialogs, and a ViewModel shared through the main-screen
 * navigation graph's back-stack entry. The constructor sets up the lazy ViewModel. onViewCreated
 * binds the views, then the toolbar listeners, the pager adapter, the tab mediator and the page
 * callback. onActivityCreated then observes the ViewModel's action events to replace or clear the
 * toolbar menu. onDestroyView detaches the mediator, unregisters the callback and drops the view
 * references, so setup and teardown must stay paired.
 */
package crypto.app.legacy.contacts.discovery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.settings.CoroutineUtils;
import app.contacts.discovery.AcceptAllMenuAction;
import app.contacts.discovery.CancelAllConfirmAction;
import app.contacts.discovery.ContactDiscoveryViewModel;
import app.contacts.discovery.ContactPageChangeCallback;
import app.contacts.discovery.ContactTabConfigurator;
import app.contacts.discovery.HideAllConfirmAction;
import app.contacts.discovery.InviteAllMenuAction;
import app.contacts.discovery.RejectAllMenuAction;
import app.ui.base.BaseFragment;
import app.ui.drag.DialogBuilderBase;

import com.biokoda.biocoded.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.ranges.RangesKt;

public final class ContactDiscoveryFragmentContainer extends BaseFragment
{
	public static final int INITIAL_STATE = 0;
	/**
	 * Resolved on first getValue; before that no ViewModel or back-stack lookup exists.
	 */
	public final Lazy viewModel;
	public ViewPager2 viewPager;
	public Toolbar toolbar;
	public TabLayout tabLayout;
	public PagerAdapter pagerAdapter;
	private TabLayoutMediator mediator;
	private ContactPageChangeCallback pageChangeCallback;

	public ContactDiscoveryFragmentContainer()
	{
		super(R.layout.crypto_fragment_contact_discovery);
		int navGraphId = R.id.crypto_nav_graph_main_screen;
		// The back-stack lookup is wrapped in a Lazy because findNavController needs the fragment
		// to be inside a NavHost, which is not yet true while the constructor runs.
		Lazy backStackEntry = CoroutineUtils.lazy(new NavGraphLookup(this,
			navGraphId));
		BackStackViewModelStoreProvider storeProducer = new BackStackViewModelStoreProvider(backStackEntry,
			null);
		// Store and factory both come from the nav-graph entry, while creation extras come from
		// this fragment, so every fragment resolving the same entry gets the same
		// ContactDiscoveryViewModel instance.
		viewModel = androidx.fragment.app.FragmentViewModelLazyKt
			.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ContactDiscoveryViewModel.class), storeProducer, this::getDefaultViewModelCreationExtras,
				new BackStackViewModelFactoryProvider(null,
					backStackEntry, null));
	}

	/**
	 * Calling this triggers the lazy resolution on first use and returns the same instance on
	 * later calls.
	 */
	public static final ContactDiscoveryViewModel getViewModel(ContactDiscoveryFragmentContainer container)
	{
		return (ContactDiscoveryViewModel)container.viewModel.getValue();
	}

	public final ContactDiscoveryViewModel obtainViewModel()
	{
		return getViewModel(this);
	}

	/**
	 * All four view fields are assigned first, because everything after them in this method reads
	 * those fields.
	 */
	@Override public void onViewCreated(View view, Bundle savedInstanceState)
	{
		Intrinsics.checkNotNullParameter(view, "view");
		View findViewById = view.findViewById(R.id.viewPager);
		Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.viewPager)");
		this.viewPager = (ViewPager2)findViewById;
		View findViewById2 = view.findViewById(R.id.toolbar);
		Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.toolbar)");
		this.toolbar = (Toolbar)findViewById2;
		View findViewById3 = view.findViewById(R.id.tabLayout);
		Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.tabLayout)");
		this.tabLayout = (TabLayout)findViewById3;
		View findViewById4 = view.findViewById(
			R.id.toolbar_title);
		Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById<TextView>(R.id.toolbar_title)");
		((TextView)findViewById4).setText(getString(
			R.string.crypto_title_contacts_fragment));
		// Looks up the same toolbar again; the listeners are set on this local, which is the view
		// stored in the toolbar field.
		Toolbar it = (Toolbar)view.findViewById(
			R.id.toolbar);
		it.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public final void onClick(View it)
			{
				ComponentActivity activity =
					ContactDiscoveryFragmentContainer.this.getActivity();
				if (activity != null)
					activity.onBackPressed();
			}
		});
		// Each bulk action disables its menu item before showing the dialog, so a second tap
		// cannot open another dialog while one is open. The item itself is passed to the dialog
		// object. Returning false reports the click as not consumed, and ids not listed here fall
		// through with no effect.
		it.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
		{
			@Override
			public final boolean onMenuItemClick(MenuItem it)
			{
				DialogBuilderBase
					dialogWrapper;

				if (it != null)
				{
					ContactDiscoveryFragmentContainer container = ContactDiscoveryFragmentContainer.this;
					int initialState = ContactDiscoveryFragmentContainer.INITIAL_STATE;
					Objects.requireNonNull(container);
					int id = it.getItemId();

					if (id == R.id.action_accept_all)
					{
						it.setEnabled(false);
						dialogWrapper = new AcceptAllMenuAction(
							ContactDiscoveryFragmentContainer.this,  it,
							ContactDiscoveryFragmentContainer.this.requireContext(),
							R.string.crypto_action_accept_all);
						dialogWrapper.show();
					}
					else if (id == R.id.action_reject_all)
					{
						it.setEnabled(false);
						dialogWrapper = new RejectAllMenuAction(
							ContactDiscoveryFragmentContainer.this,  it,
							ContactDiscoveryFragmentContainer.this.requireContext(),
							R.string.crypto_action_reject_all);
						dialogWrapper.show();
					}
					else if (id == R.id.action_invite_all)
					{
						it.setEnabled(false);
						dialogWrapper = new InviteAllMenuAction(
							ContactDiscoveryFragmentContainer.this,  it,
							ContactDiscoveryFragmentContainer.this.requireContext(),
							R.string.crypto_action_invite_all);
						dialogWrapper.show();
					}
					else if (id == R.id.action_hide_all)
					{
						it.setEnabled(false);
						dialogWrapper = new HideAllConfirmAction(
							ContactDiscoveryFragmentContainer.this,  it,
							ContactDiscoveryFragmentContainer.this.requireContext(),
							R.string.crypto_action_hide_all);
						dialogWrapper.show();
					}
					else if (id == R.id.action_cancel_all)
					{
						it.setEnabled(false);
						dialogWrapper = new CancelAllConfirmAction(
							ContactDiscoveryFragmentContainer.this,  it,
							ContactDiscoveryFragmentContainer.this.requireContext(),
							R.string.crypto_action_cancel_all);
						dialogWrapper.show();
					}
				}
				return false;
			}
		});
		// The adapter is created with this fragment, so the pages are child fragments tied to this
		// fragment's lifecycle.
		pagerAdapter = new PagerAdapter(this);
		ViewPager2 tmp = viewPager;
		if (tmp == null)
		{
			Intrinsics.throwUninitializedPropertyAccessException("viewPager");
			throw null;
		}
		tmp.setAdapter(pagerAdapter);
		tmp = viewPager;
		if (tmp == null)
		{
			Intrinsics.throwUninitializedPropertyAccessException("viewPager");
			throw null;
		}
		// Applies the fade effect defined in FadePageTransformer below.
		tmp.setPageTransformer(new FadePageTransformer());
		TabLayout tabs = tabLayout;
		if (tabs == null)
		{
			Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
			throw null;
		}
		tmp = viewPager;
		if (tmp == null)
		{
			Intrinsics.throwUninitializedPropertyAccessException("viewPager");
			throw null;
		}
		// Link the tab layout with the pager
		ContactTabConfigurator configurator = new ContactTabConfigurator(this);
		// The mediator must be attached after the adapter is set, since it reads the pager's
		// adapter to build the tabs.
		mediator = new TabLayoutMediator(tabs, tmp, configurator);
		mediator.attach();
		tmp = viewPager;
		if (tmp == null)
		{
			Intrinsics.throwUninitializedPropertyAccessException("viewPager");
			throw null;
		}
		// The callback is kept in a field so onDestroyView can unregister the same instance.
		pageChangeCallback = new ContactPageChangeCallback(this);
		tmp.registerOnPageChangeCallback(pageChangeCallback);
	}

	/**
	 * Observing with the view lifecycle owner removes the observer when the view is destroyed, so
	 * events cannot reach the toolbar after onDestroyView has nulled it.
	 */
	@Override public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		((ContactDiscoveryViewModel)viewModel.getValue()).getActionEvents().observe(getViewLifecycleOwner(), new Observer()
		{
			@Override
			public void onChanged(Object o)
			{
				ContactDiscoveryViewModel.ContactDiscoveryAction action =
					(ContactDiscoveryViewModel.ContactDiscoveryAction)o;
				// DismissAction clears the toolbar menu. ShowMenu replaces it with the menu
				// resource it carries. Any other action is ignored.
				if (action instanceof ContactDiscoveryViewModel.ContactDiscoveryAction.DismissAction)
					ContactDiscoveryFragmentContainer.setMenuResource(
						ContactDiscoveryFragmentContainer.this,  null);
				else if (action instanceof ContactDiscoveryViewModel.ContactDiscoveryAction.ShowMenu)
					ContactDiscoveryFragmentContainer.setMenuResource(
						ContactDiscoveryFragmentContainer.this,
						((ContactDiscoveryViewModel.ContactDiscoveryAction.ShowMenu)action).getMenuResId());
			}
		});
	}

	/**
	 * The menu is always cleared first, so repeated ShowMenu events replace the items instead of
	 * adding to them. A null id leaves the menu empty. The toolbar must be bound, or the call
	 * throws an uninitialized-property exception.
	 */
	public static final void setMenuResource(ContactDiscoveryFragmentContainer container, Integer menuResourceId)
	{
		Toolbar tmp = container.toolbar;
		if (tmp == null)
		{
			Intrinsics.throwUninitializedPropertyAccessException("toolbar");
			throw null;
		}
		tmp.getMenu().clear();
		if (menuResourceId != null)
		{
			menuResourceId.intValue();
			tmp = container.toolbar;
			if (tmp == null)
			{
				Intrinsics.throwUninitializedPropertyAccessException("toolbar");
				throw null;
			}
			// The Integer is auto-unboxed to the int resource id; it is not null here.
			tmp.inflateMenu(menuResourceId);
		}
	}

	@Override
	public void onTeardown()
	{
	}

	@Override
	public IntentFilter createIntentFilter()
	{
		return null;
	}

	@Override
	public void onAction(String action, Intent intent)
	{
		Intrinsics.checkNotNullParameter(action, "action");
	}

	/**
	 * The mediator is detached and the callback unregistered before the fields are nulled. After
	 * this, any access through the guarded fields throws instead of touching views that no longer
	 * exist.
	 */
	@Override public void onDestroyView()
	{
		if (mediator != null)
		{
			mediator.detach();
			mediator = null;
		}
		if (viewPager != null && pageChangeCallback != null)
			viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
		pageChangeCallback = null;
		viewPager = null;
		toolbar = null;
		tabLayout = null;
		super.onDestroyView();
	}

	/**
	 * Fades pages by their offset from the center. Position 0 gives alpha 1. Position 0.5 gives
	 * 0.5. Position 0.9 gives 0.1, which is raised to the floor of 0.2. Pages with positions
	 * outside [-1, 1] get 0.1.
	 */
	public final class FadePageTransformer implements ViewPager2.PageTransformer
	{
		@Override
		public void transformPage(final View page, final float position)
		{
			Intrinsics.checkNotNullParameter(page, "page");
			float alpha = 0.1F;
			// True only for positions in [-1, 1], the pages that are partly visible.
			if (!(position < -1) && position <= 1) {
				alpha = RangesKt
					.coerceAtLeast(0.2F, 1 - Math.abs(position));
			}
			page.setAlpha(alpha);
		}
	}

	/**
	 * Serves a fixed set of three pages, created as they are needed.
	 */
	public final class PagerAdapter extends FragmentStateAdapter
	{
		public PagerAdapter(Fragment fa)
		{
			super(fa);
			Intrinsics.checkNotNullParameter(fa, "fa");
		}

		@Override
		public int getItemCount()
		{
			return 3;
		}

		@Override
		public Fragment createFragment(int position)
		{
			// Pages follow the tabs: suggestions, pending, invited.
			if (position == 0)
			{
				return new app.contacts.discovery.ContactSuggestionsFragment();
			}
			// Any position other than 0 or 1 yields the invites page, so only counts up to 3 map
			// to distinct pages.
			return position == 1 ? new app.contacts.discovery.ContactPendingFragment() : new app.contacts.discovery.ContactInvitesFragment();
		}
	}
}
