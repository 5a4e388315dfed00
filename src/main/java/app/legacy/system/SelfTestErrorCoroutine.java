/*
 * Coroutine body that reports the self-test as ignored by passing Outcome.Ignored.instance to
 * SelfTestNew.statusListener. Calling invoke creates a new instance via create, keeps the given
 * scope on it, and runs invokeSuspend with Unit. There are no suspension points, so the listener
 * call and completion happen in one step.
 */
package app.legacy.system;

import app.data.model.Outcome;

import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(
	c = "crypto.app.legacy.system.SelfTestNew$error$1",
	f = "SelfTestNew.kt",
	l = {},
	m = "invokeSuspend"
)
public final class SelfTestErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	public CoroutineScope scope;

	@Override
	public final Object invoke(Object value, Object completion) {
		Intrinsics.checkNotNullParameter(completion, "completion");
		return ((SelfTestErrorCoroutine)create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	 final public Object invokeSuspend(Object result) {
		// A failure carried in the resumed value is rethrown here, so the listener is skipped.
		CoroutineUtils.throwOnFailure(result);
		Function1 listener = SelfTestNew.statusListener;
		// The listener is read once into a local, so a null check and the call see the same value.
		if (listener != null) {
			listener.invoke(Outcome.Ignored.instance);
		}

		return Unit.INSTANCE;
	}

	public SelfTestErrorCoroutine(Continuation completion) {
		// Arity 2 matches the Function2 shape of scope plus continuation.
		super(2, completion);
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		Intrinsics.checkNotNullParameter(completion, "completion");
		SelfTestErrorCoroutine coroutine = new SelfTestErrorCoroutine(completion);
		coroutine.scope = (CoroutineScope)value;
		return (Continuation)coroutine;
	}

}
