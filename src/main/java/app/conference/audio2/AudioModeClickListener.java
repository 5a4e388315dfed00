/*
 * Turns a click on an audio-mode row into a call to the adapter's onModeSelected callback. It
 * reads the holder's current position and looks up that route in the adapter's modes list.
 */
package app.conference.audio2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.conference.audio.AudioRoute;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AudioModeClickListener implements View.OnClickListener {
    public AudioModeClickListener(AudioModeAdapter adapter, AudioModeAdapter.AudioModeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The position is read at click time, not captured at bind time, so the click still
        // matches the right row after items move.
        int position = holder.getAbsoluteAdapterPosition();
        // NO_POSITION means the holder is no longer tied to a row, for example while it is being
        // removed. Returning here avoids calling modes.get(-1).
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        AudioRoute mode = adapter.modes.get(position);
        Function1<AudioRoute, Unit> onModeSelected = adapter.onModeSelected;
        if (onModeSelected != null) {
            onModeSelected.invoke(mode);
        }
    }

    public final AudioModeAdapter adapter;

    public final AudioModeAdapter.AudioModeViewHolder holder;

}
