/*
 * Slot view shown while a connected conference waits for participants. It inflates its layout into
 * itself and takes the slot background.
 */
package crypto.app.conference.call.connected;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.biokoda.biocoded.R;

import kotlin.jvm.internal.Intrinsics;

public final class ConferenceConnectedWaitingParticipantsView extends androidx.constraintlayout.widget.ConstraintLayout {
    public ConferenceConnectedWaitingParticipantsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        View inflate = ConstraintLayout.inflate(getContext(), R.layout.crypto_conference_connected_waiting_participants_view, this);
        // The inflated root is this view. Making it clickable and focusable lets it consume
        // touches and focus instead of passing them to views beneath the slot.
        inflate.setClickable(true);
        inflate.setFocusable(true);
        inflate.setFocusableInTouchMode(true);
        setBackgroundResource(R.drawable.crypto_conference_slot_background);
    }
}
