/*
 * View holder whose three bind methods do nothing, so the row shows only its inflated layout with
 * no content, width or max width applied.
 */
package app.chat.messages.viewholder;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SpacerViewHolder extends MessageViewHolder {
    @Override
    public void bindWidth(int width) {
    }

    @Override
    public void bindContent() {
    }

    @Override
    public void bindMaxWidth(int maxWidth) {
    }

    public SpacerViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }
}
