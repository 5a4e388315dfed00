/*
 * Refreshes active users from the current video channels, keeping pending users.
 */
package app.conference

suspend fun ConferenceCall.incomingVideoEnabled() {
    this.updateActiveUsers(this.getActiveVideoChannels(), null, null, this.pendingUsers)
}
