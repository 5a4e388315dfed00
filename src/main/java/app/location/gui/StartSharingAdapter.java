package app.location.gui;

import android.view.View;

import com.biokoda.biocoded.R;

import kotlin.jvm.internal.Intrinsics;
import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.Item;

/**
 * Row inviting the user to start sharing. It binds no data, so c leaves the view untouched.
 */
public final class StartSharingAdapter extends Item {

    public static final class StartSharingViewHolder extends GroupieViewHolder {
        public StartSharingViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter((StartSharingViewHolder) viewHolder, "viewHolder");
    }

    @Override
    public GroupieViewHolder createViewHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "itemView");
        return new StartSharingViewHolder(view);
    }

    @Override
    public int getLayout() {
        return R.layout.crypto_location_live_start_sharing_item;
    }
}
