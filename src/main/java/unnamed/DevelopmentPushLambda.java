/*
 * Provides the no-argument actions behind the development settings screen, each working on the
 * owner, which must be a DevelopmentSettingsFragment. Selectors 0 and 1 both enable log sending
 * and launch DevelopmentSendLogTask in the fragment's lifecycle scope. Selector 2 asks the
 * background service to refresh the push token and shows a short toast. Selector 3 marks the
 * contact resync row as running and queues a contact sync. Every case returns Unit, and other
 * selectors throw a NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import crypto.app.legacy.service.BiocodedService;
import crypto.app.settings.advanced.DevelopmentSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.settings.CoroutineUtils;
import app.settings.adapter.RefreshItem;
import app.settings.advanced.tasks.DevelopmentSendLogTask;
import app.settings.advanced.tasks.ResyncContactsAction;
import app.core.ServiceProvider;
import app.contacts.usecase.ContactsUseCase;
import app.contacts.sync.ContactSyncer;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.GroupieViewHolder;

public final class DevelopmentPushLambda extends Lambda implements Function0 {
    public final int selector;
    public final Object owner;

    public DevelopmentPushLambda(int i, Object obj) {
        super(0);
        this.selector = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                // Logs are flagged as enabled before the task is scheduled. The task is tied to
                // the fragment's lifecycle and is cancelled when that lifecycle is destroyed.
                DevelopmentSettingsFragment.setSendLogsEnabled((DevelopmentSettingsFragment) this.owner, true);
                DevelopmentSettingsFragment developmentSettingsFragment = (DevelopmentSettingsFragment) this.owner;
                CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(developmentSettingsFragment), null, null, new DevelopmentSendLogTask(developmentSettingsFragment, null), 3, null);
                return Unit.INSTANCE;
            case 1:
                DevelopmentSettingsFragment.setSendLogsEnabled((DevelopmentSettingsFragment) this.owner, true);
                DevelopmentSettingsFragment developmentSettingsFragment2 = (DevelopmentSettingsFragment) this.owner;
                CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(developmentSettingsFragment2), null, null, new DevelopmentSendLogTask(developmentSettingsFragment2, null), 3, null);
                return Unit.INSTANCE;
            case 2:
                DevelopmentSettingsFragment developmentSettingsFragment3 = (DevelopmentSettingsFragment) this.owner;
                int i = DevelopmentSettingsFragment.DEFAULT_VALUE;
                Context context = developmentSettingsFragment3.getContext();
                // The service is started only when the fragment has a context.
                if (context != null) {
                    // The Intent names the service class explicitly, with the action string as its
                    // action and no data URI.
                    context.startService(new Intent("crypto.app.ACTION_REFRESH_GCM_PUSH_TOKEN", null, developmentSettingsFragment3.getActivity(), BiocodedService.class));
                }
                // The toast is shown as soon as the start request is sent, because startService
                // returns before the service does its work, not when the refresh completes.
                Toast.makeText(developmentSettingsFragment3.requireContext(), "Push token refreshed", Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
            // The resync item is marked running and handed to the adapter before the contact sync
            // is queued, so the running state is set before the job can report back through
            // ResyncContactsAction. An unset resyncContacts throws.
            case 3:
                DevelopmentSettingsFragment developmentSettingsFragment4 = (DevelopmentSettingsFragment) this.owner;
                RefreshItem item = developmentSettingsFragment4.resyncContactsItem;
                if (item != null) {
                    item.running = true;
                    GroupAdapter<GroupieViewHolder> itemAdapter = developmentSettingsFragment4.adapter;
                    // Rebinding the row at the item's adapter position lets it redraw with running
                    // set to true.
                    itemAdapter.notifyItemChanged(itemAdapter.getAdapterPosition(item));
                    ContactsUseCase contactsUseCase = ServiceProvider.getContactsUseCase();
                    ResyncContactsAction resyncContactsAction = new ResyncContactsAction(developmentSettingsFragment4);
                    // The sync goes through the notification helper of the shared ContactsUseCase
                    // rather than being run here.
                    contactsUseCase.notificationHelper.enqueueSync(new ContactSyncer.Sync(true, true, resyncContactsAction));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("resyncContacts");
                    throw null;
                }
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
