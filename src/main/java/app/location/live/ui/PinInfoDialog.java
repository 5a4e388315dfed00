/*
 * Bottom sheet showing one map pin's details: author, date, comment, an icon and a delete button.
 * setupDialog reads every value from the argument bundle, with defaults for missing ones. It then
 * inflates the sheet's layout into the dialog, fills the views and expands the sheet. Deletion is
 * left to the owner: the delete button runs DeleteClickListener, which passes the stored messageId
 * to onDeleteCallback and dismisses.
 */
package app.location.live.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.FileUtils;
import app.camera.logo.LogoIcons;

import com.biokoda.biocoded.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import androidx.core.content.ContextCompat;
import okio.ByteString;

public final class PinInfoDialog extends BottomSheetBase {
    public static final int DEFAULT_INT = 0;
    public TextView tvAuthor;
    public TextView tvComment;
    public TextView tvDate;
    public ImageView ivDelete;
    public ImageView ivImage;
    /**
     * Id of the pin message being shown. It is null when the arguments lack it, and the delete
     * button then does nothing.
     */
    public String messageId;
    /**
     * Set by the owner, called with messageId on delete, and allowed to be null.
     */
    public Function1<? super String, Unit> onDeleteCallback;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        String displayName;
        int epoch;
        String comment;
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Bundle bundle = this.getArguments();
        // Any value under icon that is not an okio ByteString is treated as no icon.
        Serializable serializable = bundle != null ? bundle.getSerializable("icon") : null;
        if (!(serializable instanceof ByteString)) {
            serializable = null;
        }
        ByteString icon = (ByteString) serializable;
        Bundle bundle2 = this.getArguments();
        if (bundle2 == null || (displayName = bundle2.getString("displayName")) == null) {
            displayName = "";
        }
        Bundle bundle3 = this.getArguments();
        // getInt also returns 0 for a missing key, so a missing epoch and missing arguments both
        // format the time 0.
        if (bundle3 != null) {
            epoch = bundle3.getInt("epoch");
        } else {
            epoch = 0;
        }
        Bundle bundle4 = this.getArguments();
        String string = bundle4 != null ? bundle4.getString("comment") : null;
        if (string != null) {
            comment = string;
        } else {
            comment = "";
        }
        Bundle bundle5 = this.getArguments();
        this.messageId = bundle5 != null ? bundle5.getString("messageId") : null;
        // Inflated without a parent view, then installed as the dialog's content.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.crypto_dialog_pin_info, null);
        dialog.setContentView(inflate);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        // clearBackground and expandSheet are inherited from BottomSheetBase and take the inflated
        // root view.
        clearBackground(inflate);
        View findViewById = inflate.findViewById(R.id.image);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.image)");
        this.ivImage = (ImageView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.author);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.author)");
        this.tvAuthor = (TextView) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.date);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.date)");
        this.tvDate = (TextView) findViewById3;
        View findViewById4 = inflate.findViewById(R.id.comment);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.comment)");
        this.tvComment = (TextView) findViewById4;
        View findViewById5 = inflate.findViewById(R.id.delete);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.delete)");
        ImageView imageView = (ImageView) findViewById5;
        this.ivDelete = imageView;
        // The listener reads messageId and the callback when it is tapped, not when it is attached
        // here.
        imageView.setOnClickListener(new DeleteClickListener(this));
        TextView textView = this.tvAuthor;
        if (textView != null) {
            textView.setText(displayName);
            TextView textView2 = this.tvDate;
            if (textView2 != null) {
                textView2.setText(FileUtils.formatTimestamp(epoch, getContext()));
                TextView textView3 = this.tvComment;
                if (textView3 != null) {
                    textView3.setText(comment);
                    // Without an icon argument, the image keeps whatever the layout sets.
                    if (icon != null) {
                        // BitmapFactory.decodeByteArray returns null for bytes it cannot decode,
                        // and that case falls back to the default logo icon.
                        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(icon.toByteArray(), 0, icon.size());
                        if (decodeByteArray != null) {
                            ImageView imageView2 = this.ivImage;
                            if (imageView2 != null) {
                                imageView2.setImageBitmap(decodeByteArray);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("ivImage");
                                throw null;
                            }
                        } else {
                            // Looks up the logo resource for the key default with the flag true,
                            // and loads it through the context's getDrawable.
                            int idIcon = LogoIcons.INSTANCE.iconResource("default", true);
                            Context context = requireContext();
                            Drawable drawable = context.getDrawable(idIcon);
                            ImageView imageView3 = this.ivImage;
                            if (imageView3 != null) {
                                imageView3.setImageDrawable(drawable);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("ivImage");
                                throw null;
                            }
                        }
                    }
                    // The sheet is expanded only after the content view is set and every view is
                    // filled.
                    expandSheet(dialog, inflate);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tvComment");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tvDate");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvAuthor");
        throw null;
    }

    public void onCleanup() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        // Only forwards to the base class after the non-null check on the dialog.
        super.onDismiss(dialogInterface);
    }
}
