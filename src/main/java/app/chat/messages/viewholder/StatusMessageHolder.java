/*
 * Status rows add one status icon to the base holder's shared views; all three bind hooks are
 * empty, so content, width and padding calls leave the layout untouched.
 */
package app.chat.messages.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.biokoda.biocoded.R;

public final class StatusMessageHolder extends MessageViewHolder {
    public final ImageView statusIcon;

    @Override
    public void bindContent() {

    }


    @Override
    public void bindWidth(int width) {
    }

    @Override
    public void bindMaxWidth(int maxWidth) {

    }

    public StatusMessageHolder(View itemView) {
        super(itemView);
        statusIcon = itemView.findViewById(R.id.crypto_statusIcon);
    }
}
