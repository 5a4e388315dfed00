package app.chat.messages.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biokoda.biocoded.R;
import com.squareup.wire.Wire;

import crypto.app.proto.LocationPin;

import app.chat.message2.LocationMessage;
import app.chat.message2.LocationMessage2;
import app.camera.logo.LogoIcons;

import j1.s.b.k;

/**
 * Shows a location message: the pin comment as text, and either the message's own bitmap or a
 * fallback icon. Every bind resets selection.
 */
public final class LocationViewHolder extends SenderMessageViewHolder implements LocationListener {
    public final ImageView locationIcon;

    @Override
    public void onLocationChanged(LocationMessage locationMessage) {
        k.g(locationMessage, "msg");
    }

    @Override
    public void bindLocation(LocationMessage2 msg) {
        k.g(msg, "msg");
        TextView messageText = this.messageText;
        if (messageText != null) {
            LocationPin pin =  msg.pin;
            if (pin != null) {
                // A pin without a comment shows an empty string instead of text left over from an
                // earlier bind.
                messageText.setText((String) Wire.get(pin.pin_comment, ""));
            }
            else {
                // Cleared on every path so a reused holder never keeps the previous message's
                // text.
                messageText.setText("");
            }
        }
        Bitmap bitmap = msg.getBitmap();
        if (bitmap != null) {
            this.locationIcon.setImageBitmap(bitmap);
        }
        else {
            // With no bitmap, the "default" logo icon resource is loaded from the icon view's own
            // context.
            int iconRes = LogoIcons.instance.iconResource("default", true);
            ImageView mLocationIcon = this.locationIcon;
            k.f(mLocationIcon, "mLocationIcon");
            Context context = mLocationIcon.getContext();
            Object resourceValue = c1.j.c.a.a;
            Drawable drawable = context.getDrawable(iconRes);
            mLocationIcon.setImageDrawable(drawable);
        }
        this.selected = false;
    }

    public LocationViewHolder(View itemView) {
        super(itemView);
        k.g(itemView, "itemView");
        this.locationIcon = (ImageView) itemView.findViewById(R.id.crypto_locationIcon);
    }
}
