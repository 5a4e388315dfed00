/*
 * Predicate over contact entities, checked against a captured list. It is true only when the list
 * holds an entity with the same crypto id whose isAccepted flag is false.
 */
package app.contacts.sync;

import app.contact2.ContactEntity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.List;

public final class UnignoredContactPredicate extends Lambda<Boolean> implements Function1<ContactEntity, Boolean> {
    public final List contacts;

    public UnignoredContactPredicate(List list) {
        super(1);
        this.contacts = list;
    }

    @Override
    public Boolean invoke(ContactEntity contactEntity) {
        Object obj;
        Intrinsics.checkNotNullParameter(contactEntity, "it");
        // Find the entry with the same crypto id
        Iterator it = this.contacts.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            // The first match wins; later entries with the same id are never looked at.
            if (Intrinsics.areEqual(contactEntity.cryptoId, ((ContactEntity) obj).cryptoId)) {
                break;
            }
        }
        ContactEntity match = (ContactEntity) obj;
        // No match gives false, and so does a match that is accepted.
        return Boolean.valueOf(match != null && !match.isAccepted);
    }
}
