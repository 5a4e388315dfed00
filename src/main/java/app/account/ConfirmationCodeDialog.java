/*
 * Extends the base dialog builder with a typed-confirmation step. It generates a four-character
 * code, shows it in bold under the message, and keeps the positive button disabled until the
 * numeric input equals that code exactly. Each call to createDialogBuilder produces a new code,
 * and the input callback captures it, so each built dialog checks against its own code.
 */
package app.account;

import android.content.Context;
import android.text.Html;
import android.text.InputType;

import app.camera.logo.RandomStrings;
import app.ui.drag.DialogBuilderBase;
import com.biokoda.biocoded.R;

import java.security.SecureRandom;
import androidx.core.content.ContextCompat;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.util.DialogUtils;
import com.afollestad.materialdialogs.internal.MDTintHelper;

/**
 * Dialog that asks the user to type a random confirmation code
 */
public abstract class ConfirmationCodeDialog extends DialogBuilderBase {

    public ConfirmationCodeDialog(Context context, int messageRes) {
        super(context, messageRes);
    }

    @Override
    public MaterialDialog.Builder createDialogBuilder() {
        MaterialDialog.Builder builder = super.createDialogBuilder();

        String message = context.getString(getMessageRes());
        String codeLabel = context.getString(R.string.crypto_dialog_confirmation_code);
        SecureRandom random = RandomStrings.random;
        StringBuilder codeBuilder = new StringBuilder();
        // Each of the four characters is drawn independently from RandomStrings.digitChars with
        // the shared SecureRandom, so the same character can repeat.
        for (int i = 0; i < 4; i++) {
            char[] characters = RandomStrings.digitChars;
            codeBuilder.append(characters[RandomStrings.random.nextInt(characters.length)]);
        }
        String code = codeBuilder.toString().toUpperCase();
        // The whole string is parsed as HTML. The code label and the bold code follow the message
        // after a blank line.
        builder.content(Html.fromHtml(message
                + "<br><br> " + codeLabel
                + " <strong>" + code + "</strong>"));
        // Exactly four characters are allowed, matching the loop length above; keep the two in
        // step.
        builder.inputRange(4, 4, ContextCompat.getColor(builder.getContext(), R.color.md_edittext_error));
        builder.inputType(InputType.TYPE_CLASS_NUMBER);
        MaterialDialog.InputCallback callback1 = new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog builder, CharSequence s) {
                // Runs on every change because of alwaysCallInputCallback below. The button is
                // enabled only on an exact match; a partial or differing entry leaves it disabled.
                boolean valid = s.toString().equals(code);
                builder.getActionButton(DialogAction.POSITIVE).setEnabled(valid);
                // The error tint is applied only once the entry reaches full length and still
                // differs, so the field is not flagged while the user is still typing.
                if (s.length() == code.length()) {
                    if (!valid) {
                        MDTintHelper.setTint(builder.getInputEditText(),
                                ContextCompat.getColor(context, R.color.md_edittext_error));
                    }
                }
            }
        };
        CharSequence imeActionLabel = builder.getContext().getText(R.string.crypto_dialog_confirmation_code_hint);
        builder.input(imeActionLabel, null, false, callback1);
        // Without this the callback would not fire on each change, and the positive button would
        // not follow the input.
        builder.alwaysCallInputCallback();

        return builder;
    }
}
