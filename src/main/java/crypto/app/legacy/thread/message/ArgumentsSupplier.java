/*
 * Returns the arguments Bundle of the fragment it was built with, as the source that
 * MessageInfoFragment's NavArgsLazy parses into MessageInfoFragmentArgs.
 */
package crypto.app.legacy.thread.message;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgumentsSupplier extends Lambda implements Function0 {
    public final /* synthetic */ Fragment $this_navArgs;

    public ArgumentsSupplier(Fragment receiver$0) {
        super(0);
        this.$this_navArgs = receiver$0;
    }

    @Override
    public Object invoke() {
        Fragment fragment = this.$this_navArgs;
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            return bundle;
        }
        // A fragment with no arguments cannot yield navigation args, so this throws
        // IllegalStateException naming the fragment instead of returning null.
        throw new IllegalStateException(new StringBuilder("Fragment ").append(this.$this_navArgs).append(" has null arguments").toString());
    }
}
