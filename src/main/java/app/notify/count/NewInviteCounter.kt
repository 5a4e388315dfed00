package app.notify.count

import android.content.Context

/**
 * Counts the contact invites that arrived and were not yet seen. Each crypto id is counted once:
 * [invites] holds the ids already counted, and [remove] takes ids (accepted or removed contacts)
 * out of the count again.
 */
class NewInviteCounter private constructor(val context: Context) {
    var count: Int = 0
    val invites: MutableMap<String, Boolean> = HashMap()

    @Synchronized
    fun remove(cryptoIds: List<String>) {
        for (cryptoId in cryptoIds) {
            if (invites.remove(cryptoId) != null && count > 0) {
                count -= 1
            }
        }
    }

    companion object {
        private var instance: NewInviteCounter? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): NewInviteCounter =
            instance ?: NewInviteCounter(context.applicationContext ?: context).also { instance = it }
    }
}
