/*
 * Confirmation dialog for a server domain; its arguments carry the domain, a display name and a
 * certificate string. Confirming with both names present stores the certificate in the crypto
 * preferences and sends DomainConfirm to the shared AuthViewModel, and the dialog closes either
 * way. formatFingerprint turns a hex digest into colon-separated upper-case pairs for display.
 */
package app.auth.screens;

import android.os.Bundle;
import android.view.View;

import app.auth.AuthViewModel;

import app.auth.BaseAuthFragment;
import app.core.ServiceProvider;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class DomainFragment extends BaseAuthFragment {
    @Override
    public void onStarted() {
    }

    @Override
    public void onRightClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Bundle arguments = this.getArguments();
        String domainName = null;
        String domain;
        if (arguments != null) {
            domain = arguments.getString("domain");
        } else {
            domain = null;
        }

        Bundle nameArguments = this.getArguments();
        if (nameArguments != null) {
            domainName = nameArguments.getString("domainName");
        }

        // Both strings must be non-null and non-empty. A non-null domain also proves that
        // arguments is non-null for the call below.
        if (domain != null && domain.length() != 0 && domainName != null && domainName.length() != 0) {
            // the certificate trusted here is the one the settings' server fingerprint is worked out from
            ServiceProvider.getPrefsHelper().cryptoPrefs.edit().putString("serverCertificate", arguments.getString("certificate")).apply();
            this.getViewModel().onEvent(new AuthViewModel.AuthEvent.DomainConfirm(domain, domainName));
        }

        // dismiss runs whether or not the event was sent.
        this.dismiss();
    }

    /**
     * Formats a hex string as upper-case byte pairs separated by colons.
     */
    public final String formatFingerprint(String fingerprint) {
        // Strings shorter than two characters, such as "" or "a", are returned unchanged.
        if (fingerprint.length() < 2) {
            return fingerprint;
        } else {
            StringBuilder builder = new StringBuilder(fingerprint.length() / 2 - 1);
            builder.append(fingerprint.charAt(0));
            builder.append(fingerprint.charAt(1));

            // Reads two characters per step, so "a1b2c3" becomes "a1:b2:c3" and then "A1:B2:C3".
            for (int index = 2; index < fingerprint.length(); index += 2) {
                builder.append(":");
                builder.append(fingerprint.charAt(index));
                builder.append(fingerprint.charAt(index + 1));
            }

            String joined = builder.toString();
            Intrinsics.checkNotNullExpressionValue(joined, "builder.toString()");
            // Locale.US keeps the upper-casing independent of the device's language.
            Locale locale = Locale.US;
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.US");
            String upperCase = joined.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "(this as java.lang.String).toUpperCase(locale)");
            return upperCase;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
