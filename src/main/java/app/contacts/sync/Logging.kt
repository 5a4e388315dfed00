package app.contacts.sync

import timber.log.Timber

/** Logs the string at debug level: `"Response is $response".lg`. */
val String.lg: Unit
    get() = Timber.d(this)
