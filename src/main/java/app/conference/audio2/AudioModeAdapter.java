package app.conference.audio2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.conference.audio.AudioRoute;

import com.biokoda.biocoded.R;

import j1.m;
import j1.s.a.l;
import j1.s.b.k;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per audio route in modes. A tap reports that row's route through onModeSelected.
 */
public final class AudioModeAdapter extends RecyclerView.e {

    public final List<AudioRoute> modes = new ArrayList<>();

    public AudioRoute selectedMode;

    public static final class AudioModeViewHolder extends RecyclerView.b0 {


        public final View rootView;

        public final ImageView iconView;

        public final TextView nameView;


        public AudioModeViewHolder(View itemView) {
            super(itemView);
            k.g(itemView, "itemView");
            View found = itemView.findViewById(R.id.audio_mode_root_view);
            k.f(found, "itemView.findViewById(R.id.audio_mode_root_view)");
            this.rootView = found;
            found = itemView.findViewById(R.id.img_audio_mode_icon);
            k.f(found, "itemView.findViewById(R.id.img_audio_mode_icon)");
            this.iconView = (ImageView) found;
            found = itemView.findViewById(R.id.tv_audio_mode_name);
            k.f(found, "itemView.findViewById(R.id.tv_audio_mode_name)");
            this.nameView = (TextView) found;
        }
    }

    @Override
    public RecyclerView.b0 u(ViewGroup parent, int viewType) {
        k.g(parent, "parent");
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.crypto_item_conference_audio_mode, parent, false);
        k.f(view, "view");
        AudioModeViewHolder holder = new AudioModeViewHolder(view);
        // The listener is tied to the holder, not a fixed position, so it follows whatever row the
        // holder is later bound to.
        holder.rootView.setOnClickListener(new AudioModeClickListener(this, holder));
        return holder;
    }

    @Override
    public void s(RecyclerView.b0 viewHolder, int position) {
        AudioModeViewHolder holder = (AudioModeViewHolder) viewHolder;
        k.g(holder, "holder");
        AudioRoute mode = this.modes.get(position);
        k.g(mode, "mode");
        String label = "mode " + mode;
        holder.nameView.setText(mode.name());
        ImageView iconView = holder.iconView;
        int iconRes;
        // Codes 2, 3 and 4 get the bluetooth, headset and speaker icons. Every other code gets the
        // phone icon.
        switch (mode.code) {
            case 2 -> iconRes = R.drawable.crypto_ic_call_audio_bluetooth_blue;
            case 3 -> iconRes = R.drawable.crypto_ic_call_audio_headset_blue;
            case 4 -> iconRes = R.drawable.crypto_ic_call_audio_speaker_blue;
            default -> iconRes = R.drawable.crypto_ic_call_audio_phone_primary;
        }

        iconView.setImageResource(iconRes);
    }

    @Override
    public int f() {
        return this.modes.size();
    }

    /**
     * May be null. The click listener checks for null before invoking it.
     */
    public final l<AudioRoute, m> onModeSelected;

    @SuppressWarnings("unchecked")
    public AudioModeAdapter(l<? super AudioRoute, m> listener) {
        super();
        // The unchecked cast only narrows the wildcard, and no runtime check takes place.
        this.onModeSelected = (l<AudioRoute, m>) listener;
    }
}
