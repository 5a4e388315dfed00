/*
 * Maps a participant to its contact id, used when joining participant lists.
 */
package app.service.messages

import app.data.model.Participant

fun ContactIdSelector(it: Participant): String {
    return it.mContactId
}
