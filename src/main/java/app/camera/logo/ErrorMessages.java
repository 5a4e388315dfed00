/*
 * Maps a numeric error code to a localized message string, returning an empty string when no
 * context is given.
 */
package app.camera.logo;

import android.content.Context;

import com.biokoda.biocoded.R;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorMessages {
    /**
     * Codes 1, 6, 119, 120, 123 and 129 each select their own string, -1 selects the no-error
     * string, and any other value falls back to the unknown-error string; for example, 500 yields
     * the unknown-error text.
     */
    public static final String getErrorMessage(Context context, int i) {
        String message;
        String expression;
        if (context == null) {
            return "";
        }
        if (i != 1) {
            if (i == 6) {
                message = context.getString(R.string.crypto_desc_error_no_internet);
                // The expression text is only the label the null check reports if getString
                // returned null; it has no effect on the result.
                expression = "ctx.getString(R.string.c…o_desc_error_no_internet)";
            } else if (i == 119) {
                message = context.getString(R.string.crypto_error_register_invalid_input);
                expression = "ctx.getString(R.string.c…r_register_invalid_input)";
            } else if (i == 120) {
                message = context.getString(R.string.crypto_error_register_number_email_taken);
                expression = "ctx.getString(R.string.c…ister_number_email_taken)";
            } else if (i != 123) {
                if (i == 129) {
                    message = context.getString(R.string.crypto_action_register_security_code_invalid);
                    expression = "ctx.getString(R.string.c…er_security_code_invalid)";
                } else if (i != -1) {
                    message = context.getString(R.string.crypto_desc_error_unknown);
                    expression = "ctx.getString(R.string.crypto_desc_error_unknown)";
                } else {
                    message = context.getString(R.string.crypto_desc_error_no_error);
                    expression = "ctx.getString(R.string.crypto_desc_error_no_error)";
                }
            } else {
                message = context.getString(R.string.crypto_error_password_change);
                expression = "ctx.getString(R.string.c…to_error_password_change)";
            }
            Intrinsics.checkNotNullExpressionValue(message, expression);
            return message;
        }
        // Code 1 skips the whole chain above and lands here with the server-error string.
        message = context.getString(R.string.crypto_desc_error_server);
        expression = "ctx.getString(R.string.crypto_desc_error_server)";
        Intrinsics.checkNotNullExpressionValue(message, expression);
        return message;
    }
}
