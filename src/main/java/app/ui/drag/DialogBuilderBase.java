/*
 * Base for MaterialDialog prompts with OK and Cancel buttons. Subclasses supply the message
 * resource and the click handlers. createDialogBuilder applies a fixed light theme, colors, fonts
 * and button texts. show builds the dialog on first use and reuses it afterwards, attaching a
 * dismiss listener that runs onNegativeClick on every dismissal, however it is caused.
 */
package app.ui.drag;

import android.content.Context;
import android.graphics.Typeface;

import com.biokoda.biocoded.R;

import java.util.Objects;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

public abstract class DialogBuilderBase {
   public MaterialDialog dialog;
   public Context context;
   /**
    * 0 means no title is set.
    */
   public int titleRes = 0;

   public DialogBuilderBase(Context context, int titleRes) {
      this.context = context;
      this.titleRes = titleRes;
   }

   public abstract void onPositiveClick();

   public void onNeutralClick() {
   }

   public abstract void onNegativeClick();

   public abstract int getMessageRes();

   public int getOkButtonRes() {
      return R.string.crypto_dialog_button_ok;
   }

   public int getCancelButtonRes() {
      return R.string.crypto_dialog_button_cancel;
   }

   public MaterialDialog.Builder createDialogBuilder() {
      MaterialDialog.Builder builder = new MaterialDialog.Builder(this.context);
      if (this.titleRes != 0) {
         builder.title(this.titleRes);
      }

      Typeface mediumFace = null;

      // If font creation fails, the face stays null instead of stopping the dialog from being
      // built.
      try {
         mediumFace = Typeface.create("sans-serif-medium", Typeface.NORMAL);
      } catch (Exception mediumError) {
      }

      Typeface lightFace = null;

      try {
         lightFace = Typeface.create("sans-serif-light", Typeface.NORMAL);
      } catch (Exception lightError) {
      }

      // -1 means no message body. getMessageRes is called twice here, so it must return the same
      // value each time.
      if (this.getMessageRes() != -1) {
         builder.content(this.getMessageRes());
      }

      builder.theme(Theme.LIGHT);
      builder.contentColorRes(R.color.crypto_grey_zambezi);
      builder.backgroundColorRes(R.color.crypto_white);
      builder.linkColorRes(R.color.crypto_primary);
      builder.positiveColorRes(R.color.crypto_primary);
      builder.neutralColorRes(R.color.crypto_primary);
      builder.negativeColorRes(R.color.crypto_primary);
      builder.widgetColorRes(R.color.crypto_primary);
      builder.typeface(mediumFace, lightFace);
      builder.positiveText(this.getOkButtonRes());
      MaterialDialog.Builder buttonBuilder = builder.negativeText(this.getCancelButtonRes());
      buttonBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
         @Override
         public void onClick(MaterialDialog dialog, DialogAction which) {
            onPositiveClick();
         }
      });
      buttonBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
         @Override
         public void onClick(MaterialDialog dialog, DialogAction which) {
            onNeutralClick();
         }
      });
      buttonBuilder.onNeutral(new MaterialDialog.SingleButtonCallback() {
         @Override
         public void onClick(MaterialDialog dialog, DialogAction which) {
            // this button has no action
         }
      });
      return builder;
   }

   /**
    * Only the first call builds the dialog. Later calls show the same instance, so anything a
    * subclass returns differently after that first show is ignored.
    */
   public void show() {
      if (this.dialog == null) {
         MaterialDialog.Builder builder = this.createDialogBuilder();
         Objects.requireNonNull(builder);
         this.dialog = builder.build();
         this.dialog.setOnDismissListener(new DialogDismissListener(this));
      }

      this.dialog.show();
   }
}
