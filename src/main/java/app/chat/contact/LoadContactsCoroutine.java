/*
 * Wraps the contact loading in a coroutine body. invoke makes a new instance through create,
 * carrying the view model, the includeSelf flag and the scope as receiver. It then runs
 * invokeSuspend, which calls getContacts once and returns either its suspended marker or Unit.
 */
package app.chat.contact;

import app.settings.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend block launched by the add-participants screen: loads the contacts into the view model
 * (LoadContactsCoroutineKt.getContacts), including the own device for chat rooms.
 */
public final class LoadContactsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final AddParticipantsViewModel viewModel;
    public final boolean includeSelf;
    private int label;

    public LoadContactsCoroutine(AddParticipantsViewModel viewModel, boolean includeSelf, Continuation completion) {
        // Arity 2: the receiver scope and the continuation.
        super(2, completion);
        this.viewModel = viewModel;
        this.includeSelf = includeSelf;
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        LoadContactsCoroutine coroutine = new LoadContactsCoroutine(viewModel, includeSelf, completion);
        coroutine.scope = (CoroutineScope) receiver;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((LoadContactsCoroutine) (Continuation) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resume result goes to CoroutineUtils.throwOnFailure before any step runs.
        CoroutineUtils.throwOnFailure(result);
        // label moves to 1 before the call, so when the suspended getContacts resumes this method,
        // the branch is skipped and Unit is returned without loading again.
        if (label == 0) {
            label = 1;
            Object loaded = LoadContactsCoroutineKt.getContacts(viewModel, includeSelf, this);
            if (loaded == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return loaded;
            }
        }
        return Unit.INSTANCE;
    }
}
