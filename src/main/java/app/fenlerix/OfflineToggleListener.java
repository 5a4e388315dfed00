/*
 * Handles the video player's offline button. For a message that expires, it animates the download
 * progress, and for expire type 3 it asks both services to keep the message offline.
 */
package app.fenlerix;

import android.content.Intent;
import android.view.View;

import crypto.app.legacy.service.BiocodedService;
import crypto.app.fenlerix.FenleRixService;
import crypto.app.fenlerix.FenleRixVideoPlayerActivity;

public final class OfflineToggleListener implements View.OnClickListener {
    public final FenleRixVideoPlayerActivity activity;

    public OfflineToggleListener(FenleRixVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FenleRixVideoPlayerActivity self = activity;
        // Expire type 0 means no action, which is also the state left after a request, so later
        // taps do nothing.
        if (self.message.mExpireType != 0) {
            final float downloadProgress = self.message.getProgress();
            // A finished download shows the offline state and runs the animation from 0 to 1;
            // partial progress animates up to that fraction; no progress animates nothing.
            if (downloadProgress == 1.0F) {
                self.showAvailableOffline();
                self.downloadAnimation.animateProgress(0.0F, 1.0F);
            } else if (downloadProgress > 0.0F) {
                self.downloadAnimation.animateProgress(0.0F, downloadProgress);
            }

            // FenleRixService gets the upload id and BiocodedService gets the chat and message
            // ids; the result is returned after the type is cleared.
            if (self.message.mExpireType == 3) {
                Intent msIntent = new Intent(
                        "crypto.app.ACTION_FENLERIX_MAKE_OFFLINE",
                        null,
                        self,
                        FenleRixService.class
                );
                msIntent.putExtra("fenlerixId", self.message.getUploadId());
                self.startService(msIntent);

                Intent biocodedIntent = new Intent(
                        "crypto.app.ACTION_FENLERIX_MAKE_OFFLINE",
                        null,
                        self,
                        BiocodedService.class
                );
                biocodedIntent.putExtra("chatId", self.message.mChatId);
                biocodedIntent.putExtra("messageId", self.message.mMessageId);
                self.startService(biocodedIntent);

                self.message.mExpireType = 0;
                self.returnMessageResult();
            }
        }
    }
}
