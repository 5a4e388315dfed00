package app.attachment.confirm;

import app.core.FileUtils;

/**
 * Close action for FilesConfirmationDialog's reply preview: hides it and clears the selected reply
 * target.
 */
public final class ClearUriAction extends j1.s.b.l implements j1.s.a.a {
    public final FilesConfirmationDialog owner;

    @Override
    public Object d() {
        FileUtils.hideView(this.owner.replyView);

        this.owner.getViewModel().selectedMessage.k(null);
        return j1.m.a;
    }

    public ClearUriAction(FilesConfirmationDialog owner) {
        super(0);
        this.owner = owner;
    }
}
