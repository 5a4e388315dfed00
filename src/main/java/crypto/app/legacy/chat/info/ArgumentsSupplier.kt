/*
 * Supplies a fragment's arguments Bundle lazily for navigation-argument parsing; if the fragment
 * has no arguments, invoke throws IllegalStateException naming the fragment.
 */
package crypto.app.legacy.chat.info

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgumentsSupplier(private val fragment: Fragment) : Function0<Bundle> {
    override fun invoke(): Bundle {
        val args = fragment.getArguments()
        if (args != null) {
            return args
        } else {
            val sba = StringBuilder()
            sba.append("Fragment ")
            sba.append(fragment)
            sba.append(" has null arguments")
            val conStr = sba.toString()
            throw IllegalStateException(conStr)
        }
    }
}
