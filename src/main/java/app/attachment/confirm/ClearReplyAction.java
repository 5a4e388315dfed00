package app.attachment.confirm;

import app.core.FileUtils;

/**
 * Close action for the image dialog's reply preview: hides it and drops the selected reply target.
 */
public final class ClearReplyAction extends j1.s.b.l implements j1.s.a.a {
    public final ImageSendDialog owner;

    @Override
    public Object d() {
        FileUtils.hideView(this.owner.replyView);
        this.owner.getViewModel().selectedMessage.k(null);
        return j1.m.a;
    }

    public ClearReplyAction(ImageSendDialog owner) {
        super(0);
        this.owner = owner;
    }
}
