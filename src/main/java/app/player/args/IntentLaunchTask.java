/*
 * Dialog that, when confirmed, launches the stored intent from the raw file fragment for a result;
 * declining does nothing.
 */
package app.player.args;

import android.content.Context;
import android.content.Intent;

import crypto.app.player.RawFileFragment;

import app.account.ExternalShareDialog;

public final class IntentLaunchTask extends ExternalShareDialog {
    public final RawFileFragment fragment;
    public final Intent intent;

    public IntentLaunchTask(RawFileFragment rawFileFragment, Intent intent, Context context) {
        super(context);
        this.fragment = rawFileFragment;
        this.intent = intent;
    }

    @Override
    public void onPositiveClick() {
        // The result comes back to this fragment's onActivityResult tagged with request code 2.
        this.fragment.startActivityForResult(this.intent, 2);
    }

    @Override
    public void onNegativeClick() {
    }
}
