/*
 * Supplies the list row that invites the user to start sharing. LiveSharingList adds it when its
 * data is empty, or in place of the user's own entry when that entry is not sharing.
 */
package app.location.gui;

import android.view.View;

import com.biokoda.biocoded.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.Item;

/**
 * Row inviting the user to start sharing. It binds no data; a tap on it calls onStartSharing.
 */
public final class StartSharingAdapter extends Item {
    /**
     * Runs on each tap of the row. In LiveSharingList this is the list's onStartSharing lambda.
     */
    public final Function0<Unit> onStartSharing;

    public StartSharingAdapter(Function0<Unit> onStartSharing) {
        this.onStartSharing = onStartSharing;
    }

    public static final class StartSharingViewHolder extends GroupieViewHolder {
        public StartSharingViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter((StartSharingViewHolder) viewHolder, "viewHolder");
        // The listener is set on the whole row view and replaces any earlier one when Groupie
        // rebinds a recycled holder.
        viewHolder.itemView.setOnClickListener(view -> onStartSharing.invoke());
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
