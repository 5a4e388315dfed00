/*
 * Runs as a no-argument callback for an ImageConfirmDialog. It hides that dialog's reply view,
 * then sets the view model's selected message to null, and returns Unit.
 */
package app.attachment.confirm;

import app.core.FileUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearUriActionAlt extends Lambda implements Function0 {
    public final ImageConfirmDialog owner;

    @Override
    public Object invoke() {
        FileUtils.hideView(this.owner.replyView);

        this.owner.getViewModel().selectedMessage.setValue(null);
        return Unit.INSTANCE;
    }

    public ClearUriActionAlt(ImageConfirmDialog owner) {
        super(0);
        this.owner = owner;
    }
}
