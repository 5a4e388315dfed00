/*
 * Turns chat messages from the thread database into popup items for the conference screen. invoke
 * observes the thread DAO starting at the current epoch, drops consecutive repeats, runs the query
 * on the IO dispatcher and passes each emission to MessageFlowCollector. The collector skips
 * nulls, resolves a sender name, builds a message description and sends a
 * ConferenceMessagePopupData into the caller's ProducerScope. The name cache is created fresh for
 * each invoke call and shared by all emissions of that call.
 */
package app.conference.call

import app.auth.session.BaseData
import app.auth.session.TimeSync
import app.conference.data.ConferenceMessagePopupData
import app.core.ServiceProvider
import app.data.message.ThreadDbHelper
import app.data.message.ThreadEntity
import app.settings.CoroutineUtils
import com.biokoda.biocoded.R
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers

class ChatMessagesCollector(
    private val viewModel: ConferenceViewModel,
    private val messageRepository: ThreadDbHelper
) {

    inner class MessageFlowCollector(
        private val scope: ProducerScope<ConferenceMessagePopupData>,
        private val contactNameCache: HashMap<String, String>
    ) : FlowCollector<ThreadEntity?> {
        override suspend fun emit(value: ThreadEntity?) {
            value ?: return
            // A cached name is used first. If the author equals
            // BaseData.baseUserData.getOsVersion(), the localized crypto_you text is used and not
            // cached. Any other author is looked up once through the contact repository and stored
            // for later messages.
            val senderName = contactNameCache[value.authorId] ?: if (value.authorId != BaseData.baseUserData.getOsVersion()) {
                ServiceProvider.getContactRepository().getContactWithFallback(value.authorId).displayName.also { name ->
                    contactNameCache[value.authorId] = name
                }
            } else {
                viewModel.appContext.getString(R.string.crypto_you)
            }
            val crypto = messageRepository.createMessageFromThreadEntity(value)
            val messageDescription = crypto.getMessageDescription(viewModel.appContext)
            val callSuccess = ConferenceMessagePopupData(senderName, messageDescription)
            scope.send(callSuccess)
        }
    }

    suspend operator fun invoke(scope: ProducerScope<ConferenceMessagePopupData>) {
        val contactNameCache = HashMap<String, String>()
        val monitor = messageRepository.threadDao.observeMessage(TimeSync.currentEpoch())
        CoroutineUtils.distinctUntilChanged(monitor.flowOn(Dispatchers.IO)).collect(MessageFlowCollector(scope, contactNameCache))
    }
}
