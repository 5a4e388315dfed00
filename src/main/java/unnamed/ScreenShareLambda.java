/*
 * Supplies the no-argument actions behind conference call controls, with the owner a
 * ConferenceCallFragment. Selector 3 flips the view model's micRequested flag, and selector 1
 * switches camera for the display the call view is on. Selector 2 starts or stops screen sharing
 * depending on ConferenceCallStore.muted. Selector 0 either disables camera streams or asks the
 * call service to turn incoming video on, depending on the active call's showAll flag. State is
 * read from the shared ConferenceCallStore and the fragment's ConferenceViewModel; every case
 * returns Unit and other selectors throw a NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.view.Display;

import crypto.app.conference.ConferenceCallService;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.settings.CoroutineUtils;
import app.conference.ConferenceCall;
import app.conference.ConferenceCallStore;
import app.conference.call.ConferenceCallFragment;
import app.conference.call.ConferenceViewModel;
import app.conference.call.DisableCameraStreamsAction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

public final class ScreenShareLambda extends Lambda implements Function0 {
    public final int selector;
    public final Object owner;

    public ScreenShareLambda(int i, Object obj) {
        super(0);
        this.selector = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        boolean z = true;
        switch (this.selector) {
            case 3:
                ConferenceCallFragment conferenceCallFragment = (ConferenceCallFragment) this.owner;
                int i2 = ConferenceCallFragment.DEFAULT_INDEX;
                ConferenceViewModel viewModel = conferenceCallFragment.getViewModel();
                MutableLiveData<Boolean> micRequested = viewModel.micRequested;
                Boolean d = ((ConferenceCallFragment) this.owner).getViewModel().micRequested.getValue();
                // z starts true and is cleared when the current value is null or true, so false
                // becomes true, true becomes false and an unset value becomes false.
                if (d == null || d.booleanValue()) {
                    z = false;
                }
                micRequested.setValue(Boolean.valueOf(z));
                return Unit.INSTANCE;
            case 1:
                ConferenceCallFragment conferenceCallFragment2 = (ConferenceCallFragment) this.owner;
                int i3 = ConferenceCallFragment.DEFAULT_INDEX;
                ConferenceViewModel viewModel2 = conferenceCallFragment2.getViewModel();
                // requireView throws if the fragment has no view, and the null check below throws
                // if the view is not attached to a display.
                Display display = ((ConferenceCallFragment) this.owner).requireView().getDisplay();
                Intrinsics.checkNotNullExpressionValue(display, "callRootView.display");
                // The camera switch is keyed to the id of that display.
                viewModel2.switchCamera(display.getDisplayId());
                return Unit.INSTANCE;
            case 2:
                ConferenceCallStore conferenceCallStore = ConferenceCallStore.INSTANCE;
                Boolean d2 = ConferenceCallStore.muted.getValue();
                // Only an explicit TRUE or FALSE triggers an action; a null muted value does
                // nothing.
                if (Intrinsics.areEqual(d2, Boolean.TRUE)) {
                    ConferenceCallFragment conferenceCallFragment3 = (ConferenceCallFragment) this.owner;
                    Context serviceContext = conferenceCallFragment3.requireContext();
                    Context intentContext = ((ConferenceCallFragment) this.owner).requireContext();
                    Intrinsics.checkNotNullExpressionValue(intentContext, "requireContext()");
                    Intrinsics.checkNotNullParameter(intentContext, "context");
                    // TRUE sends the stopScreenShare action to ConferenceCallService as an
                    // explicit intent.
                    serviceContext.startService(new Intent("stopScreenShare", null, intentContext, ConferenceCallService.class));
                } else if (Intrinsics.areEqual(d2, Boolean.FALSE)) {
                    ConferenceCallFragment conferenceCallFragment4 = (ConferenceCallFragment) this.owner;
                    // FALSE asks the user for screen capture permission, and the result comes back
                    // to the fragment with request code 1. Nothing happens when the projection
                    // manager is unavailable.
                    MediaProjectionManager mediaProjectionManager = conferenceCallFragment4.getMediaProjectionManager();
                    if (mediaProjectionManager != null) {
                        conferenceCallFragment4.startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 1);
                    }
                }
                return Unit.INSTANCE;
            case 0:
                ConferenceCallFragment conferenceCallFragment5 = (ConferenceCallFragment) this.owner;
                int i4 = ConferenceCallFragment.DEFAULT_INDEX;
                ConferenceViewModel viewModel3 = conferenceCallFragment5.getViewModel();
                Objects.requireNonNull(viewModel3);
                ConferenceCallStore conferenceCallStore2 = ConferenceCallStore.INSTANCE;
                // With no active call, showAll defaults to true, so the streams-disabling branch
                // is taken.
                ConferenceCall d3 = ConferenceCallStore.activeCall.getValue();
                boolean showAll;
                if (d3 != null) {
                    showAll = d3.getShowAll();
                } else {
                    showAll = true;
                }
                if (showAll) {
                    // The disabling work runs in the view model's scope and is cancelled when the
                    // view model is cleared.
                    CoroutineUtils.launch(ViewModelKt.getViewModelScope(viewModel3), null, null, new DisableCameraStreamsAction(viewModel3, null), 3, null);
                } else if (!showAll) {
                    Context context = viewModel3.appContext;
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    Intrinsics.checkNotNullParameter(context, "context");
                    // The action and the boolean extra share the name turnIncomingVideo, and the
                    // extra is set to true.
                    Intent intent = new Intent("turnIncomingVideo", null, context, ConferenceCallService.class);
                    intent.putExtra("turnIncomingVideo", true);
                    context.startService(intent);
                }
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
