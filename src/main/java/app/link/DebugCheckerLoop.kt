/*
 * Every 15 seconds while the scope is active, checks for an attached debugger, a rooted device or
 * instrumentation and, on any hit, sets a debugger popup state on the view model.
 */
package app.link

import android.os.Debug
import app.legacy.system.DebugUtils
import app.legacy.system.RiskCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class DebugCheckerLoop(private val viewModel: SecurityViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            val context = viewModel.appContext
            if (Debug.isDebuggerConnected() || DebugUtils.isRootedDevice(context) || DebugUtils.isInstrumented()) {
                // Only the state write is moved to the main dispatcher; the checks run on whatever
                // dispatcher the caller uses.
                withContext(Dispatchers.Main) {
                    viewModel.securityErrors.value = SecurityViewModel.SecurityState.ShowDebugFoundPopup(RiskCategory.DEBUGGER)
                }
            }
            // A hit does not end the loop, so the popup state is set again each cycle the
            // condition holds.
            delay(15000)
        }
    }
}
