package app.feature.location

/**
 * Hands the outcome of a screen's location permission request to its listener: the rationale to show
 * for the permissions the user refused before, and whether the request of a request code was granted.
 */
open class PermissionHelper(@JvmField val listener: IPermissionListener?) {
    interface IPermissionListener {
        fun showPermissionRationale(permissionsToExplain: List<String>)

        fun onSharingChanged(requestCode: Int, isGranted: Boolean)
    }
}
