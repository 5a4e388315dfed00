/*
 * Adapts the footer view's one-argument toggleMic callback to a no-argument function, so a press
 * or a release can be run as a plain action.
 */
package unnamed;

import crypto.app.conference.call.ConferenceCallFooterView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Press (0) and release (1) of the footer microphone: turns the microphone on or off. */
public final class ConferenceMicToggleAction implements Function0<Unit> {
    public final int action;
    public final ConferenceCallFooterView view;

    public ConferenceMicToggleAction(int action, ConferenceCallFooterView view) {
        this.action = action;
        this.view = view;
    }

    @Override
    public Unit invoke() {
        // Read into a local so that the null check and the call see the same value.
        Function1<? super Boolean, Unit> toggleMic = this.view.toggleMic;
        if (toggleMic != null) {
            // Action 0 passes true and every other value passes false, so 1 gives false.
            toggleMic.invoke(this.action == 0);
        }
        return Unit.INSTANCE;
    }
}
