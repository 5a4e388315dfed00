/*
 * Returns the custom name, or the user id if that name is null, when preferCustom is set.
 * Otherwise it returns the contact repository's display name with fallback.
 */
package app.conference

import app.core.ServiceProvider

internal suspend inline fun DisplayNameCoroutine(
    preferCustom: Boolean,
    customName: String?,
    userId: String,
): String = if (preferCustom) {
    customName ?: userId
} else {
    ServiceProvider.contactRepository.getContactWithFallback(userId).displayName
}
