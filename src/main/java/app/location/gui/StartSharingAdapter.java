package app.location.gui;

import android.view.View;

import com.biokoda.biocoded.R;

import j1.s.b.k;

/**
 * Row inviting the user to start sharing. It binds no data, so c leaves the view untouched.
 */
public final class StartSharingAdapter extends d1.v.a.d {

    public static final class StartSharingViewHolder extends d1.v.a.i {
        public StartSharingViewHolder(View view) {
            super(view);
            k.g(view, "view");
        }
    }

    @Override
    public void c(d1.v.a.i viewHolder, int position) {
        k.g((StartSharingViewHolder) viewHolder, "viewHolder");
    }

    @Override
    public d1.v.a.i d(View view) {
        k.g(view, "itemView");
        return new StartSharingViewHolder(view);
    }

    @Override
    public int g() {
        return R.layout.crypto_location_live_start_sharing_item;
    }
}
