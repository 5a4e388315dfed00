/*
 * Holds a voice message row: it finds the player view in the sender layout and tints its playback
 * controls once, at construction.
 */
package app.chat.messages.viewholder;

import android.view.View;

import com.biokoda.biocoded.R;

import crypto.app.legacy.view.AudioPlayerView;

public final class VoiceMessageHolder extends SenderMessageViewHolder {
    public final AudioPlayerView voicePlayer;

    public VoiceMessageHolder(View itemView) {
        super(itemView);
        final AudioPlayerView view = itemView.findViewById(R.id.crypto_messageContent);
        // Passes the color resource id itself, not a resolved color value.
        view.setPlaybackControlsColor(R.color.primary);
        this.voicePlayer = view;
    }
}
