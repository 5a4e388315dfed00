/*
 * Reports every dismissal of the dialog to its builder's onNegativeClick, whichever button or
 * action closed it.
 */
package app.ui.drag;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
   public final DialogBuilderBase builder;

   public final void onDismiss(DialogInterface dialogInterface) {
         this.builder.onNegativeClick();
   }

   public DialogDismissListener(DialogBuilderBase builder) {
      this.builder = builder;
   }

}
