package app.attachment.confirm;

import app.core.FileUtils;

import j1.m;
import j1.s.a.a;
import j1.s.b.l;

/**
 * Callback with no arguments that undoes the reply state of one VoiceConfirmDialog. It always
 * returns m.a.
 */
public final class ResetViewModelAction extends l implements a {
    public final VoiceConfirmDialog fragment;

    // Hides the reply view and clears the selected message
    @Override
    public Object d() {
        FileUtils.hideView(this.fragment.replyView);
        this.fragment.getViewModel().selectedMessage.k(null);

        return m.a;
    }

    public ResetViewModelAction(VoiceConfirmDialog fragment) {
        super(0);
        this.fragment = fragment;
    }
}
