package lib.shared.core.util

/**
 * Unsent input text per chat id, kept for the life of the process: the thread screen saves it as
 * the user types and puts it back into the input when the chat is opened again.
 */
class DraftStore private constructor() {
    val drafts = HashMap<String, String>()

    companion object {
        private val INSTANCE = DraftStore()

        @JvmStatic
        fun instance() = INSTANCE
    }
}
