/*
 * Shows a list of images with one selected, drawing the selected image fully opaque and the others
 * faded. Each item string is either "default", drawn from a bundled icon through LogoIcons, or a
 * file path loaded with Picasso. Each bind attaches an EventTypeClickListener that moves
 * selectedPosition and asks the adapter to rebind the old and new rows.
 */
package app.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.biokoda.biocoded.R;

import app.camera.logo.LogoIcons;

import com.squareup.picasso.Picasso;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import androidx.core.content.ContextCompat;

public final class EventTypeAdapter extends RecyclerView.Adapter {
    public final List<String> items = new ArrayList<>();

    /**
     * Defaults to 0, so the first item is drawn selected until a tap moves the selection.
     */
    public int selectedPosition;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        EventTypeViewHolder holder = (EventTypeViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Context context = holder.rootView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "holder.rootView.context");
        if (Intrinsics.areEqual(items.get(position), "default")) {
            int iconResId = LogoIcons.INSTANCE.iconResource("default", true);
            ImageView imageView = holder.imageView;
            imageView.setImageDrawable(context.getDrawable(iconResId));
        } else {
            Picasso.with(context).load(
                    new StringBuilder("file://")
                            .append(items.get(position))
                            .toString()
            ).into(holder.imageView, null);
        }

        // Alpha is set in both branches because a recycled view keeps the alpha of the row it
        // showed before.
        boolean isSelected = selectedPosition == position;
        if (isSelected) {
            holder.imageView.setAlpha(1.0F);
        } else if (isSelected==false) {
            holder.imageView.setAlpha(0.3F);
        }

        // The position is captured at bind time and becomes the new selectedPosition when this row
        // is tapped.
        holder.rootView.setOnClickListener(new EventTypeClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.crypto_item_event_type, (ViewGroup)null);
        Intrinsics.checkNotNullExpressionValue(v, "v");
        return new EventTypeViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static final class EventTypeViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final View rootView;


        public EventTypeViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View found = view.findViewById(R.id.rootView);
            Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.rootView)");
            this.rootView = found;
            found = view.findViewById(R.id.eventTypeImage);
            Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.eventTypeImage)");
            this.imageView = (ImageView)found;
        }
    }
}
