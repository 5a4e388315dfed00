/*
 * A single no-argument callback class serves three control events, chosen by the kind fixed at
 * construction. Each handled kind casts target to the video player fragment. Kind 1 sends a Stop
 * event to the fragment's view model rather than building a share intent. Kind 2 brings the
 * controls back after seeking ends.
 */
package crypto.app.player.video;

import app.file.download.FileDownloadViewModel;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// kind 0: back, 1: share, 2: seeking stopped
public final class ControlCallback extends Lambda implements Function0 {
    public final int kind;
    public final Object target;

    public ControlCallback(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    VideoPlayerFragmentNew videoPlayerFragmentNew = (VideoPlayerFragmentNew) this.target;
                    VideoPlayerControls videoPlayerControls = videoPlayerFragmentNew.playerControls;
                    videoPlayerControls.showControls();
                    return Unit.INSTANCE;
                }
                throw null;
            }
            ((VideoPlayerFragmentNew) this.target).getViewModel().handleEvent(FileDownloadViewModel.Event.Stop.INSTANCE);
            return Unit.INSTANCE;
        }
        // Going back pops one level from the navigation controller that hosts this fragment.
        NavHostFragment.findNavController((VideoPlayerFragmentNew) this.target).navigateUp();
        return Unit.INSTANCE;
    }
}
