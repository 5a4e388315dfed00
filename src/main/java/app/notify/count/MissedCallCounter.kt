package app.notify.count

import android.content.Context

/**
 * Counts the missed calls of each chat: recordMissedCall adds one to [counts] for that chat id.
 */
class MissedCallCounter private constructor(val context: Context) {
    val counts: MutableMap<String, Int> = HashMap()

    @Synchronized
    fun recordMissedCall(chatId: String) {
        counts[chatId] = (counts[chatId] ?: 0) + 1
    }

    companion object {
        private var instance: MissedCallCounter? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): MissedCallCounter =
            instance ?: MissedCallCounter(context.applicationContext ?: context).also { instance = it }
    }
}
