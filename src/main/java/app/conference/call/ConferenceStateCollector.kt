package app.conference.call

import app.conference.data.ConferenceMessagePopupData
import kotlinx.coroutines.flow.FlowCollector

/** Collects the chat room messages of the view model and shows each one on the fragment, clearing it again right after. */
class ConferenceStateCollector constructor(
    private val viewModel: ConferenceViewModel,
    private val repository: ConferenceCallFragment
) {
    suspend operator fun invoke() {
        // A null flow means nothing is collected and this returns at once.
        viewModel.observeChatRoomMessages()?.collect(
            StateFlowCollector(repository)
        )
    }

    private class StateFlowCollector constructor(private val repository: ConferenceCallFragment) :
        FlowCollector<ConferenceMessagePopupData?> {
        override suspend fun emit(value: ConferenceMessagePopupData?) {
            repository.showLastMessage(value)
            // Clearing with null right after each value leaves no message set between emissions.
            repository.showLastMessage(null)
        }
    }
}
