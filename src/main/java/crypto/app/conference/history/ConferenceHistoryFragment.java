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

import app.conference.history.ConferenceHistoryFragmentArgs;
import app.conference.history.InviteSentReference;
import app.conference.history.LoadDataAction;
import app.contact.CryptoContact;
import app.contacts.list.ContactListItem;
import app.core.ServiceProvider;
import app.link.ChatBaseActivity;
import app.settings.CoroutineUtils;
import app.ui.base.BaseFragment;

import c1.j.b.e;
import c1.r.t;
import c1.w.f_2;

import com.biokoda.biocoded.R;

import d1.p.a.o.g;

import j1.s.a.a;
import j1.s.b.l;
import j1.s.b.s;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a conference's participants. Tapping a contact that is not in the address book sends a
 * contact request.
 */
public final class ConferenceHistoryFragment extends BaseFragment {
   public static final int REQUEST_CODE_UNUSED = 0;
   public TextView toolbarTitle;
   public Toolbar toolbar;
   public TextView participantsText;

   public RecyclerView recyclerView;

   /**
    * Item ids already requested by this fragment instance. Repeat taps therefore send nothing. A
    * recreated fragment starts with an empty list.
    */
   public final List<Long> requestedItemIds = new ArrayList<>();
   public d1.p.a.m.a.a<ContactListItem> adapter;
   public final f_2 navArgs;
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
   public void onReady() {
      String id = this.conferenceId;
      if (id == null || id.length() == 0) {
         p1.a.a.d.i("Missing data", new Object[0]);
      } else {
         c1.o.b.e hostActivity = this.D();
         ChatBaseActivity activity = hostActivity instanceof ChatBaseActivity ? (ChatBaseActivity) hostActivity : null;
         if (activity != null) {
            // Unlike the bitrate screen, the host activity is only checked here. It is not passed
            // to LoadDataAction.
            CoroutineUtils.launch(t.a(this), x0.a.q0.b_4, null, new LoadDataAction(this, null), 2, null);
            return;
         }
      }

      // No data to show or no suitable host activity: leave the screen
      NavHostFragment.findNavController(this).l();
   }

   @Override
   public void G0(View view, Bundle savedInstanceState) {
      View found = view.findViewById(R.id.toolbar);
      this.toolbar = (Toolbar) found;
      this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            e.z(ConferenceHistoryFragment.this).l();
         }
      });
      found = view.findViewById(R.id.toolbar_title);
      this.toolbarTitle = (TextView) found;
      this.toolbarTitle.setText(this.S().getString(R.string.crypto_call_info_title));
      found = view.findViewById(R.id.groupInfoParticipants);
      this.participantsText = (TextView) found;
      found = view.findViewById(R.id.contactsRecyclerView);
      this.recyclerView = (RecyclerView) found;
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.H());
      linearLayoutManager.E1(1);
      this.recyclerView.setLayoutManager(linearLayoutManager);

      d1.p.a.m.a.a<ContactListItem> itemAdapter = new d1.p.a.m.a.a<>();
      this.adapter = itemAdapter;
      if (itemAdapter != null) {
         itemAdapter.A(true);
      }

      this.recyclerView.setAdapter(this.adapter);
      d1.p.a.b fastAdapter = this.adapter;
      if (fastAdapter != null) {
         // Tapping a contact that is not in the address book sends one request per item
         fastAdapter.k = new g() {
            @Override
            public boolean a(View v, d1.p.a.c adapter, d1.p.a.k item, int position) {
               ContactListItem contactListItem = (ContactListItem) item;
               CryptoContact contact = contactListItem.contact;
               // Nothing is sent in three cases: the contact is null, it is already in the address
               // book, or its item id was requested before.
               if (contact != null && !contact.inAddressBook && !ConferenceHistoryFragment.this.requestedItemIds.contains(contactListItem.itemId)) {
                  ServiceProvider.getContactsUseCase().requestContact(contact, new InviteSentReference(ConferenceHistoryFragment.this));
                  // The id is recorded only after requestContact returns. If that call throws, a
                  // later tap tries again.
                  ConferenceHistoryFragment.this.requestedItemIds.add(Long.valueOf(contactListItem.itemId));
               }

               // The click counts as handled whether or not a request was sent.
               return true;
            }
         };
      }

   }

   @Override
   public void m0(Bundle savedInstanceState) {
      super.m0(savedInstanceState);
      // The id is read here, before onReady checks it. Reading navArgs throws
      // IllegalStateException if the fragment has no arguments bundle.
      this.conferenceId = ((ConferenceHistoryFragmentArgs) this.navArgs.getValue()).conferenceId;
   }

   @Override
   public void r0() {
      super.r0();
   }

   public ConferenceHistoryFragment() {
      super(R.layout.crypto_fragment_conference_history);
      this.navArgs = new f_2(s.a(ConferenceHistoryFragmentArgs.class), new ConferenceHistoryFragment.HistoryFragmentArgs(this));
   }

   // Supplies the fragment's arguments bundle to the navigation arguments holder
   public static final class HistoryFragmentArgs extends l implements a {
      public final Fragment $this_navArgs;

      @Override
      public Object d() {
         Bundle arguments = this.$this_navArgs.k_2;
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
