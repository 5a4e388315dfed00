/*
 * Shows a list screen for phone contacts: onCreateView inflates the layout, binds the toolbar,
 * list and empty-state views, and puts them in a loading state. Each onStart asks Permiso for
 * READ_CONTACTS. The shared permissionCallback answers rationale requests at once and, when the
 * permission is denied, switches the empty view to the no-contacts texts. The callback reads the
 * view fields, so it relies on onCreateView having run before any result arrives.
 */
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

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.biokoda.biocoded.R;

import com.greysonparrelli.permiso.Permiso;

import kotlin.jvm.internal.Intrinsics;
import com.greysonparrelli.permiso.Permiso;

public final class ContactsPhoneFragment extends BaseFragment
{
	public TextView titleView;
	public RecyclerView recyclerView;
	public View emptyView;
	public TextView emptyViewText;
	public TextView emptySubtextView;
	public ImageView emptyImageView;
	public Toolbar toolbar;

	/**
	 * The fields must be assigned before the setup below, since each step reads them through an
	 * uninitialized-property check.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
		ViewGroup container, Bundle savedInstanceState)
	{
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		View view = inflater
			.inflate(R.layout.crypto_fragment_phone_contacts,
			container, false);
		View findViewById = view
			.findViewById(R.id.toolbar);
		Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.toolbar)");
		toolbar = (Toolbar)findViewById;
		View findViewById2 = view
			.findViewById(R.id.toolbar_title);
		Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.toolbar_title)");
		titleView = (TextView)findViewById2;
		View findViewById3 = view.findViewById(
			R.id.contactsPhoneRecyclerView);
		Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.contactsPhoneRecyclerView)");
		recyclerView = (RecyclerView)findViewById3;
		View findViewById4 = view.findViewById(
			R.id.contactsPhoneEmptyView);
		Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.contactsPhoneEmptyView)");
		emptyView = findViewById4;
		View findViewById5 = view.findViewById(
			R.id.emptyViewText);
		Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.emptyViewText)");
		emptyViewText = (TextView)findViewById5;
		View findViewById6 = view.findViewById(
			R.id.emptySubtextView);
		Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.emptySubtextView)");
		emptySubtextView = (TextView)findViewById6;
		View findViewById7 = view.findViewById(
			R.id.emptyViewImage);
		Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.emptyViewImage)");
		emptyImageView = (ImageView)findViewById7;
		TextView tmp = titleView;
		if (tmp == null)
		{
			Intrinsics.throwUninitializedPropertyAccessException("mTitle");
			throw null;
		} else
		{
			tmp.setText(R.string.crypto_list_header_contacts_phone);
			Toolbar t;
			t = toolbar;
			if (t == null)
			{
				Intrinsics.throwUninitializedPropertyAccessException("mToolbar");
				throw null;
			} else
			{
				t.setNavigationOnClickListener(new View.OnClickListener()
				{
					@Override
					public final void onClick(View it)
					{
						ComponentActivity activity =
							ContactsPhoneFragment.this.getActivity();
						if (activity != null)
							activity.onBackPressed();
					}
				});
				ImageView iv = emptyImageView;
				if (iv == null)
				{
					Intrinsics.throwUninitializedPropertyAccessException("mContactsEmptyView");
					throw null;
				} else
				{
					iv.setImageResource(
						R.drawable.crypto_ic_contact_list_light_grey_blank_vector);
					tmp = emptyViewText;
					if (tmp == null)
					{
						Intrinsics.throwUninitializedPropertyAccessException("mEmptyViewText");
						throw null;
					} else
					{
						// The empty-state texts start as a loading message with a blank subtext;
						// only the permission callback changes them here.
						tmp.setText(R.string.crypto_loading_contacts);
						TextView tmp2 = emptySubtextView;
						if (tmp2 == null)
						{
							Intrinsics.throwUninitializedPropertyAccessException("mEmptySubtextViewText");
							throw null;
						} else
						{
							tmp2.setText("");
							Context context = requireContext();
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
								Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
								throw null;
							} else
							{
								rv.addItemDecoration(divider);
								rv = recyclerView;
								if (rv == null)
								{
									Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
									throw null;
								} else
								{
									// Orientation 1 is LinearLayoutManager.VERTICAL, and false
									// keeps the normal top-to-bottom order.
									rv.setLayoutManager(
										new LinearLayoutManager(getContext(), 1,
										false));
									rv = recyclerView;
									if (rv == null)
									{
										Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
										throw null;
									} else
									{
										// Tells RecyclerView that changes to the adapter's content
										// do not change the list's own size, so it can skip
										// re-measuring itself on such changes.
										rv.setHasFixedSize(true);
										rv = recyclerView;
										if (rv == null)
										{
											Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
											throw null;
										} else
										{
											rv.setItemAnimator(
												new DefaultItemAnimator());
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

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Logs the screen by its simple class name, once for each fragment creation.
		FileUtils.logScreenShown(ContactsPhoneFragment.class.getSimpleName());
	}

	@Override public void onDestroy()
	{
		super.onDestroy();
	}

	@Override public void onStart()
	{
		super.onStart();
		// Runs on every start, so returning to the screen asks again. The outcome is delivered to
		// permissionCallback.
		Permiso.getInstance().requestPermissions(permissionCallback, "android.permission.READ_CONTACTS");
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

	@Override
	public void onTeardown()
	{
	}

	@Override public void onDestroyView()
	{
		super.onDestroyView();
	}

	/**
	 * Created together with the fragment and reused for every request from onStart.
	 */
	public Permiso.IOnPermissionResult permissionCallback = new Permiso.IOnPermissionResult()
	{
		@Override
		public void onPermissionResult(Permiso.ResultSet resultSet)
		{
			Intrinsics.checkNotNullParameter(resultSet, "resultSet");
			// Only denial is handled. It makes the empty view visible and shows the no-contacts
			// text and subtext. A granted result leaves the views unchanged.
			if (!resultSet.areAllPermissionsGranted())
			{
				TextView tmp = null;
				View findViewById;
				findViewById = emptyView;
				if (findViewById == null)
				{
					Intrinsics.throwUninitializedPropertyAccessException("mEmptyView");
					throw null;
				}
				else {
					findViewById.setVisibility(View.VISIBLE);
					tmp = emptyViewText;
					if (tmp == null)
					{
						Intrinsics.throwUninitializedPropertyAccessException("mEmptyViewText");
						throw null;
					}
					else {
						tmp.setText(
							R.string.crypto_no_phone_contacts);
						tmp = emptySubtextView;
						if (tmp == null)
						{
							Intrinsics.throwUninitializedPropertyAccessException("mEmptySubtextViewText");
							throw null;
						}
						else {
							tmp.setText(
								R.string.crypto_no_phone_contacts_subtext);
							tmp = emptySubtextView;
							if (tmp == null)
							{
								Intrinsics.throwUninitializedPropertyAccessException("mEmptySubtextViewText");
								throw null;
							}
							else {
								tmp.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}
		}

		@Override
		public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions)
		{
			Intrinsics.checkNotNullParameter(callback, "callback");
			Intrinsics.checkNotNullParameter(permissions, "permissions");
			// Reports the rationale as given at once, without showing anything, so the request
			// goes on without an explanation step.
			callback.onRationaleProvided();
		}
	};
}
