/*
 * Routes clicks on the local participant's conference tile controls to callbacks held by the
 * owner, which must be a CubeMeView. Selector 0 asks to change lens facing, selector 1 leaves user
 * fullscreen and selector 2 stops camera sharing; any other selector throws a
 * NullPointerException. An unset callback makes the click do nothing, except in case 1.
 */
package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.conference.cube.CubeMeView;
import app.conference.cube.CubeView;

public final class ConferenceControlClickListener implements View.OnClickListener {
    public final int selector;
    public final Object owner;

    public ConferenceControlClickListener(int i, Object obj) {
        this.selector = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                Function0<Unit> changeLensFacing = ((CubeMeView) this.owner).getChangeLensFacing();
                if (changeLensFacing != null) {
                    changeLensFacing.invoke();
                    return;
                }
                return;
            case 1:
                CubeView cubeView = (CubeMeView) this.owner;
                Function1 toggleFullscreen = cubeView.toggleUserFullscreen;
                if (toggleFullscreen != null) {
                    // Passing FALSE asks the callback to turn fullscreen off.
                    toggleFullscreen.invoke(Boolean.FALSE);
                }
                // The fullscreen flag is cleared even when no toggle callback is set, so the
                // view's own state always leaves fullscreen.
                cubeView.userInFullscreen = false;
                return;
            case 2:
                Function0<Unit> stopSharingCamera = ((CubeMeView) this.owner).getStopSharingCamera();
                if (stopSharingCamera != null) {
                    stopSharingCamera.invoke();
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
