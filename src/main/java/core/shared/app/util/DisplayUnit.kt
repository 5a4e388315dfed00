package core.shared.app.util

import android.content.res.Resources
import android.util.DisplayMetrics

/**
 * The device's display metrics, for converting dp sizes to pixels where no view or context is at
 * hand.
 */
object DisplayUnit {
    val displayMetrics: DisplayMetrics
        get() = Resources.getSystem().displayMetrics
}
