/*
 * Custom view for a conference chat message popup. Its constructor inflates the popup layout into
 * itself, gives it the popup background and keeps the author and message text views for callers to
 * fill.
 */
package crypto.app.conference.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.biokoda.biocoded.R;

import kotlin.jvm.internal.Intrinsics;

public final class ConferenceMessagePopupView extends androidx.constraintlayout.widget.ConstraintLayout {
    public TextView authorText;
    public TextView messageText;

    public ConferenceMessagePopupView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        // attrs must be non-null, so the view can only be built through layout inflation; passing
        // null throws.
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        // With this as root, the layout is attached here and the returned view is this view
        // itself, so the background below lands on the popup.
        View inflate = ConstraintLayout.inflate(getContext(), R.layout.crypto_conference_call_message_popup, this);
        inflate.setBackgroundResource(R.drawable.crypto_conference_message_popup);
        View findViewById = inflate.findViewById(R.id.tv_message_author);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tv_message_author)");
        this.authorText = (TextView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.tv_message_text);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tv_message_text)");
        this.messageText = (TextView) findViewById2;
    }
}
