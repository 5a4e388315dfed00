/*
 * Runs as a no-argument callback for a FilesConfirmationDialog. It hides that dialog's reply view,
 * then sets the view model's selected message to null, and returns Unit.
 */
package app.attachment.confirm;

import app.core.FileUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearUriAction extends Lambda<Unit> implements Function0<Unit> {
    public final FilesConfirmationDialog owner;

    @Override
    public Unit invoke() {
        FileUtils.hideView(this.owner.replyView);

        this.owner.getViewModel().selectedMessage.setValue(null);
        return Unit.INSTANCE;
    }

    public ClearUriAction(FilesConfirmationDialog owner) {
        super(0);
        this.owner = owner;
    }
}
