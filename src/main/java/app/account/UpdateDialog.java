/*
 * Update prompt built on BaseSimpleDialog. newInstance stores the URL, a direct-update flag and a
 * required flag alongside the standard title, HTML release notes and Cancel/Upgrade button keys.
 * Cancel keeps the base behaviour and only dismisses. Upgrade either opens SecureUpdateActivity or
 * hands the URL to an app that can view it, and keeps the dialog open when the URL cannot be
 * opened.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.biokoda.biocoded.R;
import crypto.app.legacy.activity.SecureUpdateActivity;
import androidx.core.text.HtmlCompat;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog with update links and release notes
 */
public final class UpdateDialog extends BaseSimpleDialog {

    public static final UpdateDialog newInstance(Context context, final String releaseNotes,
            final String updateUrl, boolean autoUpdateFlag, boolean required) {

        // A null context, release notes or URL throws before any argument is written.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(releaseNotes, "releaseNotes");
        Intrinsics.checkNotNullParameter(updateUrl, "updateUrl");

        UpdateDialog frag = new UpdateDialog();
        Bundle args = new Bundle();

        args.putString("updateUrl", updateUrl);
        args.putBoolean("direct", autoUpdateFlag);
        args.putBoolean("required", required);

        args.putString("title", context.getString(R.string.crypto_upgrade_required_title));
        // an update that is offered, not required, is titled as the update screen is
        if (!required) args.putString("title", context.getString(R.string.crypto_title_update));

        CharSequence sequence;
        // Release notes are parsed as HTML into a styled CharSequence, and putCharSequence keeps
        // that styling so the base dialog shows the formatting.
        sequence = HtmlCompat.fromHtml(releaseNotes, 63);
        args.putCharSequence("description", sequence);
        // Overrides the base default of centred text, so multi-line notes align to the start edge.
        args.putInt("descriptionAlignment", Gravity.START);

        args.putString("btnLeftText", context.getString(R.string.crypto_dialog_button_cancel));
        args.putString("btnRightText", context.getString(R.string.crypto_dialog_button_upgrade));
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onRightClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // When direct is true, the in-app update screen opens and the dialog then dismisses; the
        // URL is not used.
        if (this.getArguments() != null && this.getArguments().getBoolean("direct")) {
            startActivity(new Intent(getActivity(), SecureUpdateActivity.class));
        } else {
            String updateUrl;
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                updateUrl = bundle.getString("updateUrl");
                // A missing bundle or URL skips opening anything and falls through to dismiss.
                if (updateUrl != null) {
                    Intrinsics.checkNotNullExpressionValue(updateUrl, "arguments?.getString(EXTRA_UPDATE_URL) ?: return");
                    Intent startActivity = new Intent(Intent.ACTION_VIEW);

                    // Any exception while parsing or launching shows the URL in a long toast and
                    // returns without dismissing, leaving the prompt up.
                    try {
                        startActivity.setData(Uri.parse(updateUrl));
                        try {
                            startActivity(startActivity);
                        } catch (Exception exc) {
                            Toast.makeText(view.getContext(), updateUrl, Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception exc) {
                        Toast.makeText(view.getContext(), updateUrl, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }
        }
        // Reached after a successful launch, or when there was nothing to open.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
