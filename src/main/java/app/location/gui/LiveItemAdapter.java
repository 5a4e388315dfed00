package app.location.gui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.biokoda.biocoded.R;
import com.google.android.material.imageview.ShapeableImageView;

import app.core.FileUtils;
import app.location.LocationUserData;

import j1.m;
import j1.s.a.l;
import j1.s.b.k;

/**
 * One row for a single live sharer: name, formatted epoch, initial avatar, and a stop link shown
 * only on the user's own row.
 */
public final class LiveItemAdapter extends d1.v.a.d {
    public final Context context;
    public final LocationUserData item;
    public final l<LocationUserData, m> onStopSharing;

    public static final class LiveItemViewHolder extends d1.v.a.i {
        public ShapeableImageView avatarImage;
        public TextView dateText;
        public TextView nameText;
        public TextView stopSharingText;

        public LiveItemViewHolder(View view) {
            super(view);
            k.g(view, "view");
            View findViewById = view.findViewById(R.id.img_initials);
            k.f(findViewById, "view.findViewById(R.id.img_initials)");
            this.avatarImage = (ShapeableImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_name);
            k.f(findViewById2, "view.findViewById(R.id.tv_name)");
            this.nameText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_date);
            k.f(findViewById3, "view.findViewById(R.id.tv_date)");
            this.dateText = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tv_stop_sharing);
            k.f(findViewById4, "view.findViewById(R.id.tv_stop_sharing)");
            this.stopSharingText = (TextView) findViewById4;
        }
    }

    /**
     * All three arguments are required. The stop callback is kept to be handed to the row's click
     * listener.
     */
    public LiveItemAdapter(LocationUserData item, Context context, l<? super LocationUserData, m> onStopSharing) {
        k.g(item, "item");
        k.g(context, "context");
        k.g(onStopSharing, "onStopSharing");
        this.item = item;
        this.context = context;
        this.onStopSharing = (l<LocationUserData, m>) onStopSharing;
    }

    @Override
    public d1.v.a.i d(View view) {
        k.g(view, "itemView");
        return new LiveItemViewHolder(view);
    }

    @Override
    public int g() {
        return R.layout.crypto_location_live_item;
    }

    @Override
    public void c(d1.v.a.i viewHolder, int position) {
        LiveItemViewHolder liveItemViewHolder = (LiveItemViewHolder) viewHolder;
        k.g(liveItemViewHolder, "viewHolder");
        liveItemViewHolder.nameText.setText(this.item.name);
        TextView textView = liveItemViewHolder.dateText;
        Integer epoch = this.item.epoch;
        // A missing epoch is formatted as 0.
        textView.setText(FileUtils.formatTimestamp(epoch != null ? epoch.intValue() : 0, this.context));
        ShapeableImageView shapeableImageView = liveItemViewHolder.avatarImage;
        // The name may be null, in which case "U" is passed as the default.
        String capitalizeOrDefault = FileUtils.capitalizeOrDefault(this.item.name, "U");
        String color = this.item.color;
        boolean hasColor = true;
        // A null or empty colour uses the dark blue resource. Any other string goes to
        // Color.parseColor, which throws IllegalArgumentException for a value it cannot parse.
        if (color == null || color.length() == 0) {
            hasColor = false;
        }
        shapeableImageView.setImageDrawable(FileUtils.createOvalAvatar(capitalizeOrDefault, !hasColor ? c1.j.c.a.b(this.context, R.color.crypto_blue_dark) : Color.parseColor(this.item.color)));
        // Visibility is set in both branches, so the link never keeps a state from an earlier
        // bind.
        if (this.item.isMe) {
            FileUtils.showView(liveItemViewHolder.stopSharingText);
        } else {
            FileUtils.hideView(liveItemViewHolder.stopSharingText);
        }
        // The listener is attached even when the link is hidden. It receives this adapter, which
        // holds item and onStopSharing.
        liveItemViewHolder.stopSharingText.setOnClickListener(new ViewClickListener(this));
    }
}
