/*
 * Wraps two actions of a ConferenceGridView as no-argument callbacks. Selector 0 forwards to its
 * changeLensFacing callback and selector 1 to its stopSharingCamera callback, each only when that
 * callback is set. The second constructor argument must be the ConferenceGridView. Both cases
 * return Unit, and other selectors throw a NullPointerException.
 */
package unnamed;

import crypto.app.conference.grid.ConferenceGridView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConferenceGridLambda extends Lambda implements Function0 {
    public final int selector;
    /**
     * This value is cast to ConferenceGridView on each invoke, so a wrong type fails only when the
     * callback runs.
     */
    public final Object view;
    public final Object owner;

    public ConferenceGridLambda(int i, Object obj, Object obj2) {
        super(0);
        this.selector = i;
        this.view = obj;
        this.owner = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                Function0<Unit> changeLensFacing = ((ConferenceGridView) this.view).getChangeLensFacing();
                if (changeLensFacing != null) {
                    changeLensFacing.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                Function0<Unit> stopSharingCamera = ((ConferenceGridView) this.view).getStopSharingCamera();
                if (stopSharingCamera != null) {
                    stopSharingCamera.invoke();
                }
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
