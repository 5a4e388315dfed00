/*
 * Hosts the authentication navigation graph in a window that blocks screenshots. It passes the
 * intent's extras, plus any deep-link URI under "applink_data", to the graph as its start
 * arguments. It also watches the shared orientation state: Idle locks phones to portrait, Loading
 * forces landscape, and Failed releases the lock.
 */
package crypto.app.auth

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager
import androidx.navigation.fragment.NavHostFragment
import androidx.appcompat.app.AppCompatActivity
import com.biokoda.biocoded.R
import app.core.ServiceProvider
import app.core.UiState

class AuthActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set on every launch, so screenshots and the recent-apps preview never show auth content.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        setContentView(R.layout.crypto_auth_activity)

        val deepLinkData: Uri? = intent.data
        val deeplinkOrNot = deepLinkData != null

        // A deep link URI is passed on to the navigation graph with the intent extras
        val bundle = when (deeplinkOrNot) {
            true -> {
                // With no extras, a new Bundle is made so the URI still reaches the graph.
                val extras = intent.extras ?: Bundle()
                extras.putParcelable("applink_data", deepLinkData)
                extras
            }
            // Without a deep link the extras go through unchanged and may be null.
            false -> intent.extras
        }

        val host = supportFragmentManager.findFragmentById(R.id.nav_auth_host_fragment) as NavHostFragment
        val navController = host.navController
        // This must run after setContentView, because the host fragment only exists once the
        // layout is inflated.
        navController.setGraph(R.navigation.crypto_auth_nav_graph, bundle)

        //Handle Orientation Lock By Service Provider
        ServiceProvider.orientationState.observe(this) {
            if (it == UiState.Idle.INSTANCE) {
                this.requestedOrientation = if (this.resources.configuration.smallestScreenWidthDp < 600) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } else if (it == UiState.Loading.INSTANCE) {
                if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // A screen that is already landscape keeps whatever orientation was last
                    // requested.
                    this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            } else if (it == UiState.Failed.INSTANCE) {
                // The lock is released only when auto-rotate is on (1; a missing setting reads as
                // 0) and an orientation is actually locked.
                if (Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1 && this.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                }
            }
        }
    }
}
