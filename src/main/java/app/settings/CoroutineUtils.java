/*
 * Forwards each static call to the matching kotlin-stdlib or kotlinx-coroutines function, so Java
 * callers get the Kotlin behaviour directly. Several methods are aliases that reach the same
 * library function, such as the three withContext forms, the three size forms, the three
 * one-element list forms and the two closeFinally forms. The builder wrappers take an int mask in
 * which a set bit swaps that argument for its Kotlin default, and a null context or start gets the
 * same default. No state is kept, so calls may come in any order.
 */
package app.settings;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.Grouping;
import kotlin.collections.GroupingKt;
import kotlin.collections.MapsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.ExceptionsKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.channels.ActorKt;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The Kotlin library calls the app's Java code makes (the compiled Kotlin facades and the
 * "$default" forms the Kotlin compiler would have filled in), each handed on to kotlin-stdlib or
 * kotlinx-coroutines. A call that passes a default mask gets the same defaults the Kotlin
 * declaration has.
 */
public final class CoroutineUtils {
    /**
     * Private so the class is only used through its static methods.
     */
    private CoroutineUtils() {
    }

    // kotlin.Result

    public static void throwOnFailure(Object result) {
        // The argument is a kotlin.Result held as Object. If it is a failure, the wrapped
        // exception is thrown; otherwise the call returns and leaves the value to the caller.
        ResultKt.throwOnFailure(result);
    }

    /**
     * Performs the same check as throwOnFailure under another name.
     */
    public static void checkResult(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /**
     * Wraps the exception as a failed Result value, the Object form that throwOnFailure later
     * unwraps and throws.
     */
    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    // kotlin.Lazy

    public static Lazy lazy(Function0 initializer) {
        // Uses the default synchronized mode, so the initializer runs at most once, on the first
        // read of value, and later reads return the cached result.
        return LazyKt.lazy(initializer);
    }

    // kotlinx.coroutines builders; mask bit 1 = context, bit 2 = start left at their defaults

    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block,
                             int mask, Object unused) {
        // Bit 1 or a null context selects EmptyCoroutineContext, so the coroutine runs on the
        // scope's own context alone; for example, mask 3 resets both context and start.
        if ((mask & 1) != 0 || context == null) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        // Bit 2 or a null start selects CoroutineStart.DEFAULT, which schedules the block at once.
        // The trailing Object is never read.
        if ((mask & 2) != 0 || start == null) {
            start = CoroutineStart.DEFAULT;
        }
        return BuildersKt.launch(scope, context, start, block);
    }

    /**
     * Forwards unchanged to launch, so both names share the same mask rules.
     */
    public static Job launch$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
                                     Function2 block, int mask, Object unused) {
        return launch(scope, context, start, block, mask, unused);
    }

    /**
     * Another name for launch, with the same mask rules.
     */
    public static Job launchCoroutine(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
                                      Function2 block, int mask, Object unused) {
        return launch(scope, context, start, block, mask, unused);
    }

    /**
     * Suspending call: it runs block in context and returns its result, or COROUTINE_SUSPENDED
     * when it suspends and later resumes through continuation.
     */
    public static Object withContext(CoroutineContext context, Function2 block, Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }

    /**
     * Alias of withContext.
     */
    public static Object runOnContext(CoroutineContext context, Function2 block, Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }

    /**
     * Alias of withContext.
     */
    public static Object runInContext(CoroutineContext context, Function2 block, Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }

    /** runBlocking; mask bit 1 = context left at its default. */
    public static Object modifyResponse(CoroutineContext context, Function2 block, int mask, Object unused)
            throws InterruptedException {
        // Bit 1 or a null context gives EmptyCoroutineContext, and runBlocking then runs the block
        // on an event loop in the calling thread.
        if ((mask & 1) != 0 || context == null) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        // Blocks the calling thread until block completes. An interrupt while waiting surfaces as
        // InterruptedException.
        return BuildersKt.runBlocking(context, block);
    }

    /** actor; mask bits 1 = context, 4 = start, 8 = onCompletion left at their defaults. */
    public static SendChannel actor(CoroutineScope scope, CoroutineContext context, int capacity, CoroutineStart start,
                                    Function1 onCompletion, Function2 block, int mask) {
        // Bit 1 or a null context gives EmptyCoroutineContext. Capacity is taken as passed
        // whatever the mask; for example, mask 13 resets context, start and onCompletion but keeps
        // capacity.
        if ((mask & 1) != 0 || context == null) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        // Bit 4 or a null start gives CoroutineStart.DEFAULT.
        if ((mask & 4) != 0 || start == null) {
            start = CoroutineStart.DEFAULT;
        }
        // Bit 8 drops any handler that was passed; a null handler stays null either way.
        if ((mask & 8) != 0) {
            onCompletion = null;
        }
        // Returns the actor's mailbox, and block receives the messages sent to it within scope.
        return ActorKt.actor(scope, context, capacity, start, onCompletion, block);
    }

    // jobs and scopes

    public static CompletableJob createJob(Job parent, int mask) {
        // Bit 1 ignores parent and makes a root job. Otherwise the new job is a child of parent
        // and is cancelled along with it.
        return JobKt.Job((mask & 1) != 0 ? null : parent);
    }

    /**
     * Wraps context as a scope. The library adds a new Job when context has none, so cancelling
     * the scope cancels its children.
     */
    public static CoroutineScope createScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static void cancel(Job job, CancellationException cause, int mask, Object unused) {
        // Bit 1 drops cause, so the job is cancelled with a default CancellationException. The
        // trailing Object is never read.
        job.cancel((mask & 1) != 0 ? null : cause);
    }

    public static CancellationException catchToCause(String message, Throwable cause) {
        // Gives a cancellation both a message and an underlying cause.
        return ExceptionsKt.CancellationException(message, cause);
    }

    public static boolean isActive(CoroutineScope scope) {
        // True while the scope's Job is active. A scope whose context holds no Job counts as
        // active.
        return CoroutineScopeKt.isActive(scope);
    }

    public static boolean isActive(CoroutineContext context) {
        // Context form of isActive: true when the context holds no Job.
        return JobKt.isActive(context);
    }

    public static void ensureActive(CoroutineScope scope) {
        // Throws the Job's CancellationException once the scope's Job is no longer active. Without
        // a Job it does nothing.
        CoroutineScopeKt.ensureActive(scope);
    }

    public static void ensureActive(CoroutineContext context) {
        // Context form of ensureActive.
        JobKt.ensureActive(context);
    }

    /** Reports a failure the caller has caught and goes on from. */
    public static void reportFailure(Throwable exception) {
        // Only prints the stack trace to standard error; nothing is rethrown or stored.
        exception.printStackTrace();
    }

    // flows

    public static Flow debounce(Flow flow, long timeoutMillis) {
        // While the flow keeps running, a value is emitted only after timeoutMillis pass with no
        // newer value. For example, values at 0 and 100 ms with a timeout of 300 give just the
        // second, at 400 ms.
        return FlowKt.debounce(flow, timeoutMillis);
    }

    public static Flow distinctUntilChanged(Flow flow) {
        // Drops any value equal, by equals, to the one just emitted; for example, 1, 1, 2, 1 gives
        // 1, 2, 1.
        return FlowKt.distinctUntilChanged(flow);
    }

    public static Job launchIn(Flow flow, CoroutineScope scope) {
        // Starts collecting in a new coroutine of scope and returns its Job. Cancelling that Job
        // or the scope stops the collection.
        return FlowKt.launchIn(flow, scope);
    }

    // collections

    public static int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        // Returns the size of a Collection, or defaultSize for any other iterable, for use as a
        // capacity guess.
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int sizeOrDefault(Iterable iterable, int defaultSize) {
        // Alias of collectionSizeOrDefault.
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int sizeOf(Iterable iterable, int defaultSize) {
        // Alias of collectionSizeOrDefault.
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int mapCapacity(int expectedSize) {
        // Returns a HashMap capacity that holds expectedSize entries under the 0.75 load factor
        // without rehashing. For example, 6 gives 9 (6 / 0.75 + 1), and sizes below 3 give size +
        // 1.
        return MapsKt.mapCapacity(expectedSize);
    }

    public static List listOf(Object element) {
        // Returns an immutable one-element list.
        return CollectionsKt.listOf(element);
    }

    public static List singletonList(Object element) {
        // Alias of listOf.
        return CollectionsKt.listOf(element);
    }

    public static List setEmptyAdapter(Object element) {
        // Alias of listOf.
        return CollectionsKt.listOf(element);
    }

    public static Map eachCount(Grouping grouping) {
        // Counts elements per key of the grouping; for example, apple, avocado and beet grouped by
        // first letter give {a=2, b=1}.
        return GroupingKt.eachCount(grouping);
    }

    // comparisons

    public static int compareValues(Comparable a, Comparable b) {
        // Null-safe compare: null sorts before any value, two nulls are equal, and otherwise
        // a.compareTo(b) decides.
        return ComparisonsKt.compareValues(a, b);
    }

    public static int compare(int a, int b) {
        // Returns -1, 0 or 1 as a is below, equal to or above b, without the overflow that a - b
        // can hit.
        return Intrinsics.compare(a, b);
    }

    public static int compareBooleans(boolean a, boolean b) {
        // The booleans are boxed and compared as Comparable, so false sorts before true.
        return ComparisonsKt.compareValues(a, b);
    }

    // streams

    public static void closeFinally(Closeable closeable, Throwable cause) {
        // Closes closeable. If cause is non-null, an exception from close is added to cause as
        // suppressed instead of thrown; if cause is null, that exception propagates.
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void closeWithCause(Closeable closeable, Throwable cause) {
        // Alias of closeFinally.
        CloseableKt.closeFinally(closeable, cause);
    }

    public static long copyStream(InputStream input, OutputStream output, int bufferSize) {
        // Copies in chunks of bufferSize bytes until input ends and returns the number of bytes
        // copied. Neither stream is closed.
        return ByteStreamsKt.copyTo(input, output, bufferSize);
    }
}
