package app.location;

/**
 * The listener goes to the superclass and is also kept here for onSharingChanged.
 */
public class LocationUserAdapter extends d1.n.a.a.d.b {
    public SharingListener listener;

    public LocationUserAdapter(SharingListener sharingListener) {
        super(sharingListener);
        this.listener = sharingListener;
    }

    public interface SharingListener extends d1.n.a.a.d.a {
        /**
         * Receives the row position and the new sharing state.
         */
        void onSharingChanged(int position, boolean sharing);
    }
}
