/*
 * Supplies a fragment's argument bundle on demand as a no-argument function;
 * ContactDetailsFragment hands it to NavArgsLazy, which parses the navigation arguments from it.
 */
package crypto.app.legacy.contacts.details;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgumentsProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public Bundle invoke() {
        Bundle arguments = this.fragment.getArguments();
        // Null arguments throw here rather than returning, so reading the args before the fragment
        // has arguments fails immediately.
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
        } else {
            return arguments;
        }
    }

    public ArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
