package crypto.app.legacy.contacts.phone;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.FileUtils;
import app.ui.base.BaseFragment;
import app.ui.drag.DividerDecoration;

import c1.z.b.h;

import com.biokoda.biocoded.R;

import d1.k.a.a$a;

import j1.s.b.k;

/**
 * Phone contacts list. It starts in a loading state and switches to an empty-state message when
 * the contacts permission result comes back false.
 */
public final class ContactsPhoneFragment extends BaseFragment
{
	public TextView titleView;
	public RecyclerView recyclerView;
	public View emptyView;
	public TextView emptyViewText;
	public TextView emptySubtextView;
	public ImageView emptyImageView;
	public Toolbar toolbar;

	@Override
	public View onCreateView(LayoutInflater inflater,
		ViewGroup container, Bundle savedInstanceState)
	{
		k.g(inflater, "inflater");
		View view = inflater
			.inflate(R.layout.crypto_fragment_phone_contacts,
			container, false);
		View findViewById = view
			.findViewById(R.id.toolbar);
		k.f(findViewById, "view.findViewById(R.id.toolbar)");
		toolbar = (Toolbar)findViewById;
		View findViewById2 = view
			.findViewById(R.id.toolbar_title);
		k.f(findViewById2, "view.findViewById(R.id.toolbar_title)");
		titleView = (TextView)findViewById2;
		View findViewById3 = view.findViewById(
			R.id.contactsPhoneRecyclerView);
		k.f(findViewById3, "view.findViewById(R.id.contactsPhoneRecyclerView)");
		recyclerView = (RecyclerView)findViewById3;
		View findViewById4 = view.findViewById(
			R.id.contactsPhoneEmptyView);
		k.f(findViewById4, "view.findViewById(R.id.contactsPhoneEmptyView)");
		emptyView = findViewById4;
		View findViewById5 = view.findViewById(
			R.id.emptyViewText);
		k.f(findViewById5, "view.findViewById(R.id.emptyViewText)");
		emptyViewText = (TextView)findViewById5;
		View findViewById6 = view.findViewById(
			R.id.emptySubtextView);
		k.f(findViewById6, "view.findViewById(R.id.emptySubtextView)");
		emptySubtextView = (TextView)findViewById6;
		View findViewById7 = view.findViewById(
			R.id.emptyViewImage);
		k.f(findViewById7, "view.findViewById(R.id.emptyViewImage)");
		emptyImageView = (ImageView)findViewById7;
		TextView tmp = titleView;
		if (tmp == null)
		{
			k.m("mTitle");
			throw null;
		} else
		{
			tmp.setText(R.string.crypto_list_header_contacts_phone);
			Toolbar t;
			t = toolbar;
			if (t == null)
			{
				k.m("mToolbar");
				throw null;
			} else
			{
				t.setNavigationOnClickListener(new View.OnClickListener()
				{
					@Override
					public final void onClick(View it)
					{
						ComponentActivity activity =
							ContactsPhoneFragment.this.D();
						if (activity != null)
							activity.onBackPressed();
					}
				});
				ImageView iv = emptyImageView;
				if (iv == null)
				{
					k.m("mContactsEmptyView");
					throw null;
				} else
				{
					iv.setImageResource(
						R.drawable.crypto_ic_contact_list_light_grey_blank_vector);
					tmp = emptyViewText;
					if (tmp == null)
					{
						k.m("mEmptyViewText");
						throw null;
					} else
					{
						// The loading state uses the loading text and an empty subtext, and the
						// permission callback may later replace both.
						tmp.setText(R.string.crypto_loading_contacts);
						TextView tmp2 = emptySubtextView;
						if (tmp2 == null)
						{
							k.m("mEmptySubtextViewText");
							throw null;
						} else
						{
							tmp2.setText("");
							Context context = N0();
							boolean intrinsicSize = false;
							boolean useFloatingPadding =
								true;
							DividerDecoration divider = new DividerDecoration(context,
								R.drawable.crypto_list_divider, intrinsicSize,
								useFloatingPadding);
							RecyclerView rv;
							rv = recyclerView;
							if (rv == null)
							{
								k.m("mRecyclerView");
								throw null;
							} else
							{
								rv.g(divider);
								rv = recyclerView;
								if (rv == null)
								{
									k.m("mRecyclerView");
									throw null;
								} else
								{
									rv.setLayoutManager(
										new LinearLayoutManager(1,
										false));
									rv = recyclerView;
									if (rv == null)
									{
										k.m("mRecyclerView");
										throw null;
									} else
									{
										// The list's own size does not depend on its contents, so
										// item changes do not force the RecyclerView itself to be
										// measured again.
										rv.setHasFixedSize(true);
										rv = recyclerView;
										if (rv == null)
										{
											k.m("mRecyclerView");
											throw null;
										} else
										{
											rv.setItemAnimator(
												new h());
											return view;
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	@Override public void m0(Bundle savedInstanceState)
	{
		super.m0(savedInstanceState);
		FileUtils.logScreenShown(ContactsPhoneFragment.class.getSimpleName());
	}

	@Override public void q0()
	{
		super.q0();
	}

	@Override public void E0()
	{
		super.E0();
		// The READ_CONTACTS outcome arrives through permissionCallback below.
		d1.k.a.a.f.b(permissionCallback, "android.permission.READ_CONTACTS");
	}

	@Override
	public IntentFilter createIntentFilter()
	{
		return null;
	}

	@Override
	public void onAction(String action, Intent intent)
	{
		k.g(action, "action");
	}

	@Override
	public void onTeardown()
	{
	}

	@Override public void r0()
	{
		super.r0();
	}

	/**
	 * Initialised as a field, so the instance exists before any lifecycle method hands it on.
	 */
	public d1.k.a.a.b permissionCallback = new d1.k.a.a.b()
	{
		@Override
		public void b(d1.k.a.a.e resultSet)
		{
			k.g(resultSet, "resultSet");
			// On a false result, the empty view is shown with the no-contacts text and a visible
			// subtext. A true result changes nothing here, so the loading text set in onCreateView
			// stays.
			if (!resultSet.a())
			{
				TextView tmp = null;
				View findViewById;
				findViewById = emptyView;
				if (findViewById == null)
				{
					k.m("mEmptyView");
					throw null;
				}
				else {
					// 0 is View.VISIBLE.
					findViewById.setVisibility(0);
					tmp = emptyViewText;
					if (tmp == null)
					{
						k.m("mEmptyViewText");
						throw null;
					}
					else {
						tmp.setText(
							R.string.crypto_no_phone_contacts);
						tmp = emptySubtextView;
						if (tmp == null)
						{
							k.m("mEmptySubtextViewText");
							throw null;
						}
						else {
							tmp.setText(
								R.string.crypto_no_phone_contacts_subtext);
							tmp = emptySubtextView;
							if (tmp == null)
							{
								k.m("mEmptySubtextViewText");
								throw null;
							}
							else {
								// 0 is View.VISIBLE, which makes the subtext show even if its
								// layout hid it.
								tmp.setVisibility(0);
							}
						}
					}
				}
			}
		}

		@Override
		public void a(d1.k.a.a.c callback, String... permissions)
		{
			k.g(callback, "callback");
			k.g(permissions, "permissions");
			((a$a)callback).a();
		}
	};
}
