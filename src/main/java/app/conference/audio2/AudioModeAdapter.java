/*
 * Shows the available audio routes as a clickable list, one row per route. Whoever owns the
 * adapter fills the public modes list and calls notifyDataSetChanged; each bind sets the row's
 * name and picks an icon from the route's code. Each row gets an AudioModeClickListener when its
 * holder is created. At click time that listener looks up the row's position in modes and passes
 * the route to onModeSelected.
 */
package app.conference.audio2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.conference.audio.AudioRoute;

import com.biokoda.biocoded.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class AudioModeAdapter extends RecyclerView.Adapter {

    /**
     * Filled from outside and read by both binding and clicks by adapter position. Any change must
     * be followed by a notify call so that positions and rows stay in step.
     */
    public final List<AudioRoute> modes = new ArrayList<>();

    public AudioRoute selectedMode;

    /**
     * Looks up the three child views once per inflated row, so binding does not search the view
     * tree again.
     */
    public static final class AudioModeViewHolder extends RecyclerView.ViewHolder {


        public final View rootView;

        public final ImageView iconView;

        public final TextView nameView;


        public AudioModeViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // Each lookup goes through a Kotlin not-null check, so a layout missing any of these
            // ids fails here with a NullPointerException rather than later during binding.
            View found = itemView.findViewById(R.id.audio_mode_root_view);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.audio_mode_root_view)");
            this.rootView = found;
            found = itemView.findViewById(R.id.img_audio_mode_icon);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.img_audio_mode_icon)");
            this.iconView = (ImageView) found;
            found = itemView.findViewById(R.id.tv_audio_mode_name);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.tv_audio_mode_name)");
            this.nameView = (TextView) found;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.crypto_item_conference_audio_mode, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        AudioModeViewHolder holder = new AudioModeViewHolder(view);
        // One listener is attached per holder, not per bind. It resolves the position when the
        // click happens, so a recycled row still reports the route it currently shows.
        holder.rootView.setOnClickListener(new AudioModeClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AudioModeViewHolder holder = (AudioModeViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        AudioRoute mode = this.modes.get(position);
        Intrinsics.checkNotNullParameter(mode, "mode");
        String label = "mode " + mode;
        holder.nameView.setText(mode.name());
        ImageView iconView = holder.iconView;
        int iconRes;
        // Maps route codes to icons: code 2 gets the bluetooth icon, 3 the headset icon and 4 the
        // speaker icon. Any other code, for example 1, falls to the default phone icon.
        switch (mode.code) {
            case 2 -> iconRes = R.drawable.crypto_ic_call_audio_bluetooth_blue;
            case 3 -> iconRes = R.drawable.crypto_ic_call_audio_headset_blue;
            case 4 -> iconRes = R.drawable.crypto_ic_call_audio_speaker_blue;
            default -> iconRes = R.drawable.crypto_ic_call_audio_phone_primary;
        }

        iconView.setImageResource(iconRes);
    }

    @Override
    public int getItemCount() {
        return this.modes.size();
    }

    /**
     * Called by the row click listener with the route that was tapped. Its result is ignored.
     */
    public final Function1<AudioRoute, Unit> onModeSelected;

    @SuppressWarnings("unchecked")
    public AudioModeAdapter(Function1<? super AudioRoute, Unit> listener) {
        super();
        // The cast drops the wildcard so the listener can be invoked with an AudioRoute. A
        // function that accepts a supertype of AudioRoute also accepts an AudioRoute.
        this.onModeSelected = (Function1<AudioRoute, Unit>) listener;
    }
}
