/*
 * ImageSendDialog installs this callback as its reply view's close action. It hides the reply view
 * and clears the selected message, so a later send carries no reply id.
 */
package app.attachment.confirm;

import app.core.FileUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearReplyAction extends Lambda implements Function0 {
    public final ImageSendDialog owner;

    @Override
    public Object invoke() {
        FileUtils.hideView(this.owner.replyView);
        this.owner.getViewModel().selectedMessage.setValue(null);
        return Unit.INSTANCE;
    }

    public ClearReplyAction(ImageSendDialog owner) {
        super(0);
        this.owner = owner;
    }
}
