package app

import android.os.Bundle
import androidx.navigation.NavController

/**
 * Navigates to [action] with [args]; a null controller does nothing.
 */
fun NavController?.navigateTo(action: Int, args: Bundle? = null) {
    this?.navigate(action, args)
}
