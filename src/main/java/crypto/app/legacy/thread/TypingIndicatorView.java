/*
 * Builds a typing indicator of three dot images. The constructor inflates its layout into this
 * view and binds each dot to its own field, failing fast if any of the three ids is missing from
 * the layout.
 */
package crypto.app.legacy.thread;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.biokoda.biocoded.R;

import kotlin.jvm.internal.Intrinsics;

public final class TypingIndicatorView extends ConstraintLayout {
    public ImageView dot1;
    public ImageView dot2;
    public ImageView dot3;
    public AnimatorSet typingAnimator;

    public TypingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this as root the inflated children join this view, so the lookups below find the
        // dots inside it.
        View view = View.inflate(getContext(), R.layout.crypto_chat_item_other_typing, this);
        View viewById = view.findViewById(R.id.messageTypingAnimation1);
        Intrinsics.checkNotNullExpressionValue(viewById, "view.findViewById(R.id.messageTypingAnimation1)");
        this.dot1 = (ImageView) viewById;
        View viewById2 = view.findViewById(R.id.messageTypingAnimation2);
        Intrinsics.checkNotNullExpressionValue(viewById2, "view.findViewById(R.id.messageTypingAnimation2)");
        this.dot2 = (ImageView) viewById2;
        View viewById3 = view.findViewById(R.id.messageTypingAnimation3);
        Intrinsics.checkNotNullExpressionValue(viewById3, "view.findViewById(R.id.messageTypingAnimation3)");
        this.dot3 = (ImageView) viewById3;
    }
}
