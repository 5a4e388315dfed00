/*
 * A full-screen dialog that lists the room's participants in two sections, online first and then
 * offline. It shares ConferenceViewModel with its host activity. onCreateView binds the toolbar,
 * the title and the list view. onViewCreated sets a zero-count title and asks the view model to
 * load contacts. onActivityCreated applies window flags and observes the room members. On each
 * change it rebuilds the sections, resets the adapter and switches between the list and the empty
 * view.
 */
package app.conference.call;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.biokoda.biocoded.R;

import app.conference.data.ConferenceListUser;
import app.core.ServiceProvider;
import app.link.ProximityCallbacks;
import app.ui.list.SectionHeaderItem;

import crypto.app.conference.call.ConferenceUserListView;

import kotlin.Lazy;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentViewModelLazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

public final class ConferenceUserListDialog extends DialogFragment {
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public ConferenceUserListView userListView;
    /**
     * The view model store and factory come from the activity, so this dialog gets the same
     * ConferenceViewModel instance as other fragments of that activity. It is created on the first
     * getValue call.
     */
    public final Lazy viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ConferenceViewModel.class), new ViewModelStoreGetter(this), this::getDefaultViewModelCreationExtras, new ViewModelFactoryGetter(this));

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(2, R.style.CryptoDialogFragmentConference);
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            bundle2.getInt("arg_max_size");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.crypto_fragment_conference_user_list, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.toolbar);
        this.toolbar = (Toolbar) findViewById;
        View findViewById2 = inflate.findViewById(R.id.toolbar_title);
        this.toolbarTitle = (TextView) findViewById2;
        inflate.findViewById(R.id.chatRootView);
        View findViewById3 = inflate.findViewById(R.id.conference_user_list_view);
        this.userListView = (ConferenceUserListView) findViewById3;
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Both the window flags and the screen-security flag are applied only when the host
        // activity implements ProximityCallbacks. Under any other host, neither is set.
        if (getActivity() != null && (getActivity() instanceof ProximityCallbacks)) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    // Show over the lock screen, wake and keep the screen on
                    window.addFlags(6815872);
                }
            }
            if (ServiceProvider.getPrefsHelper().isScreenSecurityEnabled()) {
                Dialog dialog2 = getDialog();
                if (dialog2 != null) {
                    Window window2 = dialog2.getWindow();
                    if (window2 != null) {
                        // FLAG_SECURE: block screenshots
                        window2.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    }
                }
            }
        }
        ((ConferenceViewModel) this.viewModel$delegate.getValue()).getRoomMembers().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                // Each change replaces all state in the list view. A null list is ignored and
                // leaves the previous content shown.
                List list = (List) o;
                if (list != null) {
                    ConferenceUserListDialog dialog = ConferenceUserListDialog.this;
                    TextView titleView = dialog.toolbarTitle;
                    // The title shows the participant count. For a list of 4 members, it is the
                    // participants title formatted with 4.
                    titleView.setText(dialog.getResources()
                            .getString(R.string.crypto_room_participants_title,
                            Integer.valueOf(list.size())));
                    ConferenceUserListView userList = dialog.userListView;
                    // The incoming list is copied into users, replacing the previous contents, so
                    // later changes to the posted list do not affect it.
                    List contacts = CollectionsKt.toList(list);
                    userList.users.clear();
                    userList.users.addAll(contacts);
                    ArrayList<ConferenceListUser> allContacts = userList.users;
                    // New section adapters are built on every update. Without clearing first, the
                    // sections from earlier updates would pile up.
                    userList.userAdapters.clear();
                    Context context = userList.getContext();
                    String offline = context.getResources().getString(R.string.crypto_offline);
                    SectionHeaderItem offlineHeader = new SectionHeaderItem(offline);
                    ConferenceUserListView.UserAdapter offlineSection = userList.new UserAdapter(offlineHeader);
                    // A section with no members hides itself, header included, so an empty online
                    // or offline section shows no bare header.
                    offlineSection.setHideWhenEmpty(true);
                    Context context1 = userList.getContext();
                    String online = context1.getResources().getString(R.string.crypto_online);
                    SectionHeaderItem onlineHeader = new SectionHeaderItem(online);
                    ConferenceUserListView.UserAdapter onlineSection = userList.new UserAdapter(onlineHeader);
                    onlineSection.setHideWhenEmpty(true);
                    // Each user becomes one ContactListAdapter row. A user whose state ordinal is
                    // anything other than 5 or 6 falls into the offline section.
                    for (ConferenceListUser contact : allContacts) {
                        Context context2 = userList.getContext();
                        ContactListAdapter item = new ContactListAdapter(context2, contact);
                        // Status ordinals 5 and 6 go to the online section
                        int ordinal = item.contact.conferenceState.ordinal();
                        if (ordinal != 5 && ordinal != 6) {
                            offlineSection.add(item);
                            continue;
                        }
                        onlineSection.add(item);
                    }
                    // This order sets the display order: the online section above the offline
                    // section.
                    userList.userAdapters.addAll(CollectionsKt.listOf(new ConferenceUserListView.UserAdapter[]{onlineSection, offlineSection}));
                    ArrayList<ConferenceUserListView.UserAdapter> sections = userList.userAdapters;
                    // The adapter is emptied and refilled with the new sections, and then attached
                    // again.
                    userList.adapter.clear();
                    userList.adapter.addAll(sections);
                    RecyclerView recycler = userList.recyclerContacts;
                    recycler.setAdapter(userList.adapter);
                    // This checks the copied users and not the sections. So any non-empty list
                    // shows the recycler, even though both empty sections hide themselves.
                    if (userList.users.isEmpty()) {
                        userList.recyclerContacts.setVisibility(View.GONE);
                        userList.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        userList.emptyView.setVisibility(View.GONE);
                        userList.recyclerContacts.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Toolbar toolbar2 = this.toolbar;
        toolbar2.setNavigationIcon(view.getContext().getDrawable(R.drawable.crypto_ic_camera_close));
        toolbar2.setNavigationOnClickListener(v -> dismiss());
        TextView textView = this.toolbarTitle;
        // The count shows 0 until the first member list is observed. The load is started after
        // this placeholder is set.
        textView.setText(getResources().getString(R.string.crypto_room_participants_title, new Object[]{Integer.valueOf(0)}));
        ((ConferenceViewModel) this.viewModel$delegate.getValue()).loadContacts();
    }
}
