/*
 * Shared function from a contact entity to a Boolean: it returns the entity's isAccepted flag and
 * rejects a null entity.
 */
package app.contacts.sync;

import app.contact2.ContactEntity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HiddenFlagSelector extends Lambda<Boolean> implements Function1<ContactEntity, Boolean> {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final HiddenFlagSelector instance = new HiddenFlagSelector();

    public HiddenFlagSelector() {
        super(1);
    }

    @Override
    public Boolean invoke(ContactEntity contactEntity) {
        Intrinsics.checkNotNullParameter(contactEntity, "it");
        return Boolean.valueOf(contactEntity.isAccepted);
    }
}
