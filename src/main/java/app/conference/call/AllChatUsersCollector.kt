package app.conference.call

import androidx.lifecycle.LiveDataScope
import app.conference.ConferenceCallStore
import app.conference.data.ConferenceListUser
import app.conference.data.ConferenceState
import app.conference.data.ConferenceUser

/** Emits the list of chat users.
 * <p/>
 * While a call is ongoing, all chat room users are listed with the call state of the matching [users] entry,
 * sorted by raised hand, audio and video (users having them first) and then by name.
 * */
class AllChatUsersCollector constructor(
    private val scope: LiveDataScope<List<ConferenceListUser>?>,
    private val viewModel: ConferenceViewModel,
    private val users: List<ConferenceUser>?
) {

    suspend operator fun invoke() {
        if (!ConferenceCallStore.isCallOngoing) {
            // not in call: only the given users are listed, unsorted
            scope.emit(users?.map {
                ConferenceListUser(
                    it.cryptoUserId,
                    it.displayName,
                    it.hasVideo,
                    it.raiseHand?.active ?: false,
                    it.isMicActive,
                    it.clientState
                )
            })
        } else {
            val allChatRoomUsers= viewModel.getAllChatRoomUsers()
            val userlist = allChatRoomUsers.map {
                // Chat room users without a matching entry, or all of them when users is null, get
                // no audio, video or raised hand and the UNKNOWN state; with duplicate ids the
                // first entry wins.
                val inCallUser = users?.firstOrNull { user -> user.cryptoUserId == it.cryptoId }
                ConferenceListUser(
                    it.cryptoId,
                    it.displayName,
                    inCallUser?.hasVideo ?: false,
                    inCallUser?.raiseHand?.active ?: false,
                    inCallUser?.isMicActive ?: false,
                    inCallUser?.clientState ?: ConferenceState.UNKNOWN
                )
            }

            // Descending on a Boolean puts true first, so a raised hand outranks users who only
            // have audio; equal flags fall back to name order.
            val comparator =
                compareByDescending<ConferenceListUser> { it.handRaise }
                    .thenByDescending { it.isMicActive }
                    .thenByDescending { it.hasVideo }
                    .thenBy { it.displayName }

            userlist.sortedWith(comparator).let {
                scope.emit(it)
            }
        }
    }
}
