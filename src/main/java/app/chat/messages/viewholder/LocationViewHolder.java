/*
 * View holder for a location message row. bindLocation puts the pin's comment into the inherited
 * message text and the message's bitmap into the icon, falling back to the default logo icon when
 * there is no bitmap. onLocationChanged only checks its argument and changes no view.
 */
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

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class LocationViewHolder extends SenderMessageViewHolder implements LocationListener {
    public final ImageView locationIcon;

    @Override
    public void onLocationChanged(LocationMessage locationMessage) {
        Intrinsics.checkNotNullParameter(locationMessage, "msg");
    }

    @Override
    public void bindLocation(LocationMessage2 msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        TextView messageText = this.messageText;
        if (messageText != null) {
            // A missing pin and a missing comment both give empty text; Wire.get substitutes ""
            // for a null comment.
            LocationPin pin =  msg.pin;
            if (pin != null) {
                messageText.setText(Wire.get(pin.pin_comment, ""));
            }
            else {
                messageText.setText("");
            }
        }
        // Without a bitmap, the default logo drawable is resolved against the icon view's own
        // context.
        Bitmap bitmap = msg.getBitmap();
        if (bitmap != null) {
            this.locationIcon.setImageBitmap(bitmap);
        }
        else {
            int iconRes = LogoIcons.INSTANCE.iconResource("default", true);
            ImageView mLocationIcon = this.locationIcon;
            Intrinsics.checkNotNullExpressionValue(mLocationIcon, "mLocationIcon");
            Context context = mLocationIcon.getContext();
            Drawable drawable = ContextCompat.getDrawable(context, iconRes);
            mLocationIcon.setImageDrawable(drawable);
        }
        // Every bind resets the inherited selected flag to false.
        this.selected = false;
    }

    public LocationViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // Not null-checked; a layout without crypto_locationIcon leaves this field null.
        this.locationIcon = (ImageView) itemView.findViewById(R.id.crypto_locationIcon);
    }
}
