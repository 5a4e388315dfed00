package crypto.app.legacy.activity

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.legacy.system.RiskCategory
import app.link.DebugCheckerLoop

/** CryptoActivity's model: security events found while it runs. */
class CryptoViewModel(application: Application) : AndroidViewModel(application) {
    val appContext: Context get() = getApplication()
    val securityErrors = MutableLiveData<SecurityState>()

    /** Looks for a debugger every 15 seconds while the model lives. */
    suspend fun detectDebugger() = DebugCheckerLoop(this)(viewModelScope)

    sealed class SecurityState {
        data class DebuggerDetectedEvent(val securityError: RiskCategory) : SecurityState()
    }
}
