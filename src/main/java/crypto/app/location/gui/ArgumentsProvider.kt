/*
 * Supplies a fragment's arguments Bundle as a function value, throwing IllegalStateException when
 * the fragment has no arguments set.
 */
package crypto.app.location.gui

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        val args = fragment.arguments
        if (args == null) {
            throw IllegalStateException("Fragment ${fragment} has null arguments")
        }

        return args
    }
}
