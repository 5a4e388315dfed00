/*
 * Handles clicks on the two contact action rows, choosing its action by an index fixed at
 * construction. Index 0 marks the refresh row as running and queues a contact sync, and index 1
 * marks the rediscover row as running and starts discovery. Each job receives a done reference
 * that holds the fragment, which is how completion can reach the fragment again.
 */
package crypto.app.settings.contact;

import app.core.ServiceProvider;
import app.contacts.usecase.ContactsUseCase;
import app.contacts.sync.ContactSyncer;
import app.settings.contacts.ContactsSyncDoneReference;
import app.settings.contacts.DiscoveryDoneReference;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

// Click handler for the refresh (0) and rediscover (1) contact items
public final class ItemClickListener extends Lambda implements Function1 {
  /**
   * The index selects the branch in invoke, and the owner must be a ContactsSettingsFragment or
   * the cast in invoke throws ClassCastException.
   */
  public final int index;
  public final Object owner;

  public ItemClickListener(int index, Object owner) {
    // An arity of 1 matches the single Boolean argument the row passes on click.
    super(1);
    this.index = index;
    this.owner = owner;
  }

  @Override
  public final Object invoke(Object value) {
    switch (index) {
      case 0:
        {
          boolean enabled = ((Boolean) value).booleanValue();
          ContactsSettingsFragment fragment = (ContactsSettingsFragment) owner;
          // The row is marked running before the sync is queued, so the spinner shows even if the
          // sync finishes quickly.
          fragment.updateRefreshStatus(2, fragment.refreshContacts);
          ContactsUseCase contactsUseCase = ServiceProvider.getContactsUseCase();
          ContactsSyncDoneReference servicesCallback = new ContactsSyncDoneReference(fragment);
          // The sync goes through the contacts use case's notification helper. The callback
          // carries the fragment so the refresh row can be updated when the sync is done.
          contactsUseCase.notificationHelper.enqueueSync(new ContactSyncer.Sync(true, false, servicesCallback));
          return Unit.INSTANCE;
        }
      case 1:
        {
          boolean enabled2 = ((Boolean) value).booleanValue();
          ContactsSettingsFragment owner2 = (ContactsSettingsFragment) owner;
          // The rediscover row shows only a spinner here, because updateRefreshStatus adds the
          // loading text only for the refresh row.
          owner2.updateRefreshStatus(2, owner2.rediscoverContacts);
          // Discovery starts with 0L and true, and the done reference carries the fragment back
          // for the result.
          ServiceProvider.getContactDiscoveryUseCase().discoverContacts(0L, true, new DiscoveryDoneReference(owner2));
          return Unit.INSTANCE;
        }
      default:
        break;
    }
    // Any index other than 0 or 1 ends in a thrown exception instead of a result.
    throw null;
  }
}
