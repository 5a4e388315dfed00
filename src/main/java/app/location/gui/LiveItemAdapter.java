/*
 * A Groupie row for one person in the live-location list. It shows their name, the time of their
 * last update, a round initial avatar, and a stop-sharing link that is visible only on the user's
 * own row. Groupie inflates the layout from getLayout, passes the view to createViewHolder, and
 * calls bind each time the row is shown or recycled, so bind resets every view it touches.
 */
package app.location.gui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.biokoda.biocoded.R;
import com.google.android.material.imageview.ShapeableImageView;

import app.core.FileUtils;
import app.location.LocationUserData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.Item;

public final class LiveItemAdapter extends Item {
    public final Context context;
    public final LocationUserData item;
    /**
     * LiveSharingList passes a StopSharingReference here, which forwards to that list's
     * stopSharingCallback.
     */
    public final Function1<LocationUserData, Unit> onStopSharing;

    /**
     * Caches the four child views once per inflated row, so bind does no lookups. Each lookup
     * throws if the layout lacks the id.
     */
    public static final class LiveItemViewHolder extends GroupieViewHolder {
        public ShapeableImageView avatarImage;
        public TextView dateText;
        public TextView nameText;
        public TextView stopSharingText;

        public LiveItemViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.img_initials);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.img_initials)");
            this.avatarImage = (ShapeableImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_name);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tv_name)");
            this.nameText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_date);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.tv_date)");
            this.dateText = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tv_stop_sharing);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.tv_stop_sharing)");
            this.stopSharingText = (TextView) findViewById4;
        }
    }

    public LiveItemAdapter(LocationUserData item, Context context, Function1<? super LocationUserData, Unit> onStopSharing) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onStopSharing, "onStopSharing");
        this.item = item;
        this.context = context;
        this.onStopSharing = (Function1<LocationUserData, Unit>) onStopSharing;
    }

    @Override
    public GroupieViewHolder createViewHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "itemView");
        return new LiveItemViewHolder(view);
    }

    @Override
    public int getLayout() {
        return R.layout.crypto_location_live_item;
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        LiveItemViewHolder liveItemViewHolder = (LiveItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(liveItemViewHolder, "viewHolder");
        liveItemViewHolder.nameText.setText(this.item.name);
        TextView textView = liveItemViewHolder.dateText;
        Integer epoch = this.item.epoch;
        // A missing epoch is formatted as 0 rather than skipped, so the date text never keeps a
        // previous row's value.
        textView.setText(FileUtils.formatTimestamp(epoch != null ? epoch.intValue() : 0, this.context));
        ShapeableImageView shapeableImageView = liveItemViewHolder.avatarImage;
        // The avatar letter is derived from the name, with U passed as the fallback.
        String capitalizeOrDefault = FileUtils.capitalizeOrDefault(this.item.name, "U");
        String color = this.item.color;
        boolean hasColor = true;
        // Null and empty colours both fall back to the app's dark blue. Any other value goes to
        // Color.parseColor, which throws IllegalArgumentException on a string it cannot parse,
        // such as a colour name without a leading #.
        if (color == null || color.length() == 0) {
            hasColor = false;
        }
        shapeableImageView.setImageDrawable(FileUtils.createOvalAvatar(capitalizeOrDefault, !hasColor ? ContextCompat.getColor(this.context, R.color.crypto_blue_dark) : Color.parseColor(this.item.color)));
        // Both branches set the visibility, because a recycled holder may still show the link from
        // another person's row.
        if (this.item.isMe) {
            FileUtils.showView(liveItemViewHolder.stopSharingText);
        } else {
            FileUtils.hideView(liveItemViewHolder.stopSharingText);
        }
        // The listener is replaced on every bind, even while the link is hidden, so it always
        // wraps the item that is currently bound.
        liveItemViewHolder.stopSharingText.setOnClickListener(new ViewClickListener(this));
    }
}
