/*
 * Search screen view model that debounces query text and resets the screen state. Text offered to
 * queryFlow becomes a flow debounced by 500 ms. Each query that survives runs
 * SearchRefreshCoroutine, which sets uiState to the Idle state. The collection runs in the view
 * model's scope, so it stops when the view model is cleared, and the conflated channel keeps only
 * its latest query.
 */
package app.contacts.search2;

import androidx.lifecycle.ViewModel;
import androidx.paging.PagingConfig;

import app.camera.logo.SingleLiveEvent;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.channels.ConflatedBroadcastChannel;
import kotlinx.coroutines.flow.FlowKt;

import androidx.lifecycle.ViewModelKt;

public final class ContactSearchViewModel extends ViewModel {
    /**
     * Receives the shared Idle instance after each debounced query.
     */
    public final SingleLiveEvent<SearchUiState> uiState = new SingleLiveEvent<>();
    public final ConflatedBroadcastChannel<String> queryFlow = new ConflatedBroadcastChannel<>();
    /**
     * Arguments 20, 20, false, 40 are, in androidx paging's order, page size, prefetch distance,
     * placeholders off and initial load size.
     */
    public final PagingConfig pagingConfig = new PagingConfig(20, 20, false, 40);

    public abstract static class SearchUiState {
        public SearchUiState(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public SearchUiState() {
        }

        public static final class Idle extends SearchUiState {
            /**
             * Single shared instance, so every refresh posts the very same object.
             */
            public static final SearchUiState.Idle instance = new SearchUiState.Idle();

            public Idle() {
                super(null);
            }
        }
    }

    @DebugMetadata(c = "crypto.app.legacy.contacts.search.ContactSearchViewModel$1", f = "ContactSearchViewModel.kt", l = {}, m = "invokeSuspend")
    public final class SearchRefreshCoroutine extends SuspendLambda implements Function2<String, Continuation<? super Unit>, Object> {
        public String L$0;

        public SearchRefreshCoroutine(Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Continuation create(Object obj, Continuation<?> completion) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            SearchRefreshCoroutine searchRefreshCoroutine = new SearchRefreshCoroutine(completion);
            // The query text is kept in L$0; the refresh sets the same Idle state whatever the
            // text.
            searchRefreshCoroutine.L$0 = (String) obj;
            return searchRefreshCoroutine;
        }

        @Override
        public final Object invoke(String str, Continuation<? super Unit> continuation) {
            return ((SearchRefreshCoroutine) create(str, continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            CoroutineUtils.throwOnFailure(obj);
            ContactSearchViewModel.this.uiState.setValue(SearchUiState.Idle.instance);
            return Unit.INSTANCE;
        }
    }

    public ContactSearchViewModel() {
        // Reset the UI state once the query has been stable for 500 ms
        Flow debouncedQueries = CoroutineUtils.debounce(FlowKt.asFlow(queryFlow), 500L);
        SearchRefreshCoroutine refreshCoroutine = new SearchRefreshCoroutine(null);
        CoroutineUtils.launchIn(FlowKt.onEach(debouncedQueries, refreshCoroutine), ViewModelKt.getViewModelScope(this));
    }
}
