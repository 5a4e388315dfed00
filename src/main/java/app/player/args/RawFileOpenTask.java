/*
 * Confirmation dialog that, when accepted, hands its stored fragment and Uri to
 * RawFileFragment.openFileWith; a negative click does nothing.
 */
package app.player.args;

import android.content.Context;
import android.net.Uri;

import crypto.app.player.RawFileFragment;

import app.account.ExternalShareDialog;

public final class RawFileOpenTask extends ExternalShareDialog {
    public final RawFileFragment fragment;
    public final Uri uri;

    public RawFileOpenTask(RawFileFragment rawFileFragment, Uri uri, Context context) {
        super(context);
        this.fragment = rawFileFragment;
        this.uri = uri;
    }

    /**
     * Declining leaves the file unopened; no other step is taken here.
     */
    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onPositiveClick() {
        RawFileFragment.openFileWith(fragment, uri);
    }
}
