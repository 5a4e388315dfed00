/*
 * Supplies the fragment's argument Bundle when NavArgsLazy in AddContactMainFragment first needs
 * it to build AddContactMainFragmentArgs.
 */
package crypto.app.legacy.contacts.add;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.ui.helpers.UiHelpers;

public final class AddContactArgumentsProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public AddContactArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        // The arguments are read on each call rather than in the constructor, so a Bundle attached
        // after construction is still seen. A null Bundle throws IllegalStateException with a
        // message naming the fragment.
        Bundle arguments = this.fragment.getArguments();
        if (arguments != null) {
            return arguments;
        }
        throw new IllegalStateException(UiHelpers.appendFragmentAndString(UiHelpers.builderOfString("Fragment "), this.fragment, " has null arguments"));
    }
}
