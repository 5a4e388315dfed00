/*
 * Calls reset on the auth module returned by ServiceProvider.getAuthModule.
 */
package app.auth

import app.core.ServiceProvider

fun resetSessionCoroutine() {
    ServiceProvider.getAuthModule().reset()
}
