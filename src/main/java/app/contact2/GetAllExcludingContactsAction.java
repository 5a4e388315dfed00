/*
 * Loads the contacts outside a given list of ids from the session DAO and wraps each one as a
 * CryptoContact, inside a suspend lambda. The id list is captured at construction and passed on
 * unchanged by create, so every run through invoke filters with that same list. The work finishes
 * in one call with no suspension.
 */
package app.contact2;

import app.core.ServiceProvider;
import app.contact.CryptoContact;
import app.settings.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactRepository$getAllExcludingContacts$2", f = "ContactRepository.kt", l = {}, m = "invokeSuspend")
public final class GetAllExcludingContactsAction  extends SuspendLambda  implements Function2<Object, Object, Object> {
    public CoroutineScope scope;

    // Raw List handed as is to getContactsExcluding; its element type is not checked here.
    public final  List excludedIds;

    public GetAllExcludingContactsAction( List excludedIds,  Continuation completion) {
        super(2,   completion);
        this.excludedIds = excludedIds;
    }


    @Override
    public final Continuation<Unit> create(Object value,  Continuation<?> completion) {
        GetAllExcludingContactsAction action = new GetAllExcludingContactsAction(this.excludedIds, completion);
        action.scope = (CoroutineScope)value;
        return (Continuation<Unit>)(Continuation)action;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Object result;
        result = ((GetAllExcludingContactsAction)(Continuation)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
        return result;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        Iterable contacts = ServiceProvider.getSessionDao().getContactsExcluding(this.excludedIds);
        // The capacity comes from CoroutineUtils.collectionSizeOrDefault, with 10 as its second
        // argument. It only sizes the list and does not change the result.
        Collection converted = (Collection)(new ArrayList(CoroutineUtils.collectionSizeOrDefault(contacts, 10)));

        for(Object o:contacts) {
            // Each element must be a ContactEntity, or this cast throws ClassCastException. The
            // DAO's order is kept, and an empty result gives an empty list.
            ContactEntity e = (ContactEntity)o;
            converted.add(new CryptoContact(e));
        }

        return converted;
    }
}
