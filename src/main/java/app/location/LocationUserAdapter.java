/*
 * Permission helper that also keeps its listener typed as SharingListener, which adds a callback
 * for a row position's sharing state changing.
 */
package app.location;

public class LocationUserAdapter extends app.feature.location.PermissionHelper {
    public SharingListener listener;

    public LocationUserAdapter(SharingListener sharingListener) {
        super(sharingListener);
        this.listener = sharingListener;
    }

    public interface SharingListener extends app.feature.location.PermissionHelper.IPermissionListener {
        void onSharingChanged(int position, boolean sharing);
    }
}
