/*
 * Shows a location message row. The pin comment goes into the message text, and the message bitmap
 * goes into the icon; when there is no bitmap, a default logo drawable is used. Of the two
 * LocationListener callbacks, only bindLocation does work, and change notifications are ignored.
 * Both extra views are looked up once, in the constructor.
 */
package app.chat.messages.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.message2.LocationMessage;
import app.chat.message2.LocationMessage2;
import app.camera.logo.LogoIcons;

import com.biokoda.biocoded.R;
import com.squareup.wire.Wire;

import crypto.app.proto.LocationPin;

public final class LocationMessageHolder extends BaseMessageViewHolder implements LocationListener {
    public final ImageView locationIcon;
    public final TextView locationActionText;

    @Override
    public void bindLocation(LocationMessage2 msg) {
        TextView textView = this.messageText;
        // The text is skipped when this layout has no message text view.
        if (textView != null) {
            LocationPin locationPin = msg.pin;
            // A missing pin or a null comment gives an empty string, so a recycled row never keeps
            // the comment of an earlier message.
            String comment = locationPin != null ? Wire.get(locationPin.pin_comment, "") : "";
            textView.setText(comment);
        }
        Bitmap bitmap = msg.getBitmap();
        if (bitmap != null) {
            locationIcon.setImageBitmap(bitmap);
        } else {
            int iconResource = LogoIcons.INSTANCE.iconResource("default", true);
            ImageView imageView = locationIcon;
            Context context = imageView.getContext();
            imageView.setImageDrawable(context.getDrawable(iconResource));
        }
        // Every bind clears the selected flag, whatever it was before.
        this.selected = false;
    }

    @Override
    public void onLocationChanged(LocationMessage msg) {
    }



    public LocationMessageHolder(View itemView) {
        super(itemView);
        this.locationIcon = (ImageView) itemView.findViewById(R.id.crypto_locationIcon);
        this.locationActionText = (TextView) itemView.findViewById(R.id.crypto_locationActionTextMe);
    }
}
