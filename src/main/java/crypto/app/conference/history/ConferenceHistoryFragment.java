/*
 * Shows a conference's contacts as a selectable list and sends a contact request for a tapped
 * contact that is not in the address book. onCreate takes the conference id from the navigation
 * arguments. onViewCreated wires up the toolbar, the list and the click handling. onLoggedIn then
 * starts a background load on the IO dispatcher and hands it the fragment. requestedItemIds is
 * shared across clicks, so each item is sent at most one request per fragment instance. With an
 * empty id or a host that is not a ChatBaseActivity, the screen navigates up instead.
 */
package crypto.app.conference.history;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.conference.history.InviteSentReference;
import app.conference.history.LoadDataAction;
import app.contact.CryptoContact;
import app.contacts.list.ContactListItem;
import app.core.ServiceProvider;
import app.link.ChatBaseActivity;
import app.settings.CoroutineUtils;
import app.ui.base.BaseFragment;


import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavArgsLazy;

import com.biokoda.biocoded.R;



import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentActivity;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import kotlinx.coroutines.Dispatchers;
import timber.log.Timber;

public final class ConferenceHistoryFragment extends BaseFragment {
   public static final int REQUEST_CODE_UNUSED = 0;
   public TextView toolbarTitle;
   public Toolbar toolbar;
   public TextView participantsText;

   public RecyclerView recyclerView;

   /**
    * Identifiers of items that have already been sent a request. The list starts empty for each
    * new fragment instance, so a recreated screen can send again; each lookup scans it linearly.
    */
   public final List<Long> requestedItemIds = new ArrayList<>();
   public FastItemAdapter<ContactListItem> adapter;
   public final NavArgsLazy navArgs;
   public String conferenceId;

   @Override
   public IntentFilter createIntentFilter() {
      return null;
   }

   @Override
   public void onTeardown() {
   }

   @Override
   public void onAction(String action, Intent data) {
   }

   @Override
   public void onLoggedIn() {
      // conferenceId must already have been set by onCreate; a null or empty id only logs a
      // warning and then falls through to navigating up.
      String id = this.conferenceId;
      if (id == null || id.length() == 0) {
         Timber.w("Missing data", new Object[0]);
      } else {
         FragmentActivity hostActivity = this.getActivity();
         ChatBaseActivity activity = hostActivity instanceof ChatBaseActivity ? (ChatBaseActivity) hostActivity : null;
         if (activity != null) {
            // The load runs on the IO dispatcher within the fragment's lifecycle scope. The
            // activity check above only gates the launch, because the action receives just the
            // fragment.
            CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), null, new LoadDataAction(this), 2, null);
            return;
         }
      }

      // No data to show or no suitable host activity: leave the screen
      NavHostFragment.findNavController(this).navigateUp();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // Views are cast directly, so these ids must be present in the layout with matching view
      // types, or the cast throws.
      View found = view.findViewById(R.id.toolbar);
      this.toolbar = (Toolbar) found;
      this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            NavHostFragment.findNavController(ConferenceHistoryFragment.this).navigateUp();
         }
      });
      found = view.findViewById(R.id.toolbar_title);
      this.toolbarTitle = (TextView) found;
      // Reuses the call info title string, the same text the bitrate screen shows.
      this.toolbarTitle.setText(this.getResources().getString(R.string.crypto_call_info_title));
      found = view.findViewById(R.id.groupInfoParticipants);
      this.participantsText = (TextView) found;
      found = view.findViewById(R.id.contactsRecyclerView);
      this.recyclerView = (RecyclerView) found;
      // A vertical LinearLayoutManager lays out the contacts one per row.
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
      linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      this.recyclerView.setLayoutManager(linearLayoutManager);

      FastItemAdapter<ContactListItem> itemAdapter = new FastItemAdapter<>();
      this.adapter = itemAdapter;
      if (itemAdapter != null) {
         itemAdapter.withSelectable(true);
      }

      // The adapter is attached before the listener is set; FastItemAdapter is a FastAdapter, so
      // the same object receives the click listener.
      this.recyclerView.setAdapter(this.adapter);
      FastAdapter fastAdapter = this.adapter;
      if (fastAdapter != null) {
         // Tapping a contact that is not in the address book sends one request per item
         fastAdapter.withOnClickListener(new com.mikepenz.fastadapter.listeners.OnClickListener() {
            @Override
            public boolean onClick(View v, IAdapter adapter, IItem item, int position) {
               ContactListItem contactListItem = (ContactListItem) item;
               CryptoContact contact = contactListItem.contact;
               // All three checks must hold: the contact exists, it is not in the address book,
               // and its identifier has not been requested yet. A second tap on the same row finds
               // the id in requestedItemIds and does nothing. The long identifier is boxed, so
               // contains compares Long values.
               if (contact != null && !contact.inAddressBook && !ConferenceHistoryFragment.this.requestedItemIds.contains(contactListItem.getIdentifier())) {
                  ServiceProvider.getContactsUseCase().invite(contact, new InviteSentReference(ConferenceHistoryFragment.this));
                  // The id is recorded as soon as invite returns, whatever the outcome, so
                  // repeated taps on that row never send a second request.
                  ConferenceHistoryFragment.this.requestedItemIds.add(Long.valueOf(contactListItem.getIdentifier()));
               }

               // Returning true marks the click as consumed for every row, including rows that
               // send nothing.
               return true;
            }
         });
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // navArgs resolves lazily here; a missing arguments bundle makes HistoryFragmentArgs throw
      // IllegalStateException.
      this.conferenceId = ((app.conference.history.HistoryFragmentArgs) this.navArgs.getValue()).conferenceId;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   public ConferenceHistoryFragment() {
      super(R.layout.crypto_fragment_conference_history);
      // navArgs pairs the args class with a supplier of this fragment's bundle; nothing is read
      // until onCreate calls getValue.
      this.navArgs = new NavArgsLazy(Reflection.getOrCreateKotlinClass(app.conference.history.HistoryFragmentArgs.class), new ConferenceHistoryFragment.HistoryFragmentArgs(this));
   }

   // Supplies the fragment's arguments bundle to the navigation arguments holder
   public static final class HistoryFragmentArgs extends Lambda implements Function0 {
      /**
       * The fragment whose arguments are supplied; the bundle is read when invoke runs, not at
       * construction.
       */
      public final Fragment $this_navArgs;

      @Override
      public Object invoke() {
         Bundle arguments = this.$this_navArgs.getArguments();
         // A missing bundle is treated as an error rather than as empty arguments, so this screen
         // cannot open without navigation arguments.
         if (arguments == null) {
            throw new IllegalStateException("Fragment " + this.$this_navArgs + " has null arguments");
         } else {
            return arguments;
         }
      }

      public HistoryFragmentArgs(Fragment $receiver) {
         super(0);
         this.$this_navArgs = $receiver;
      }
   }
}
