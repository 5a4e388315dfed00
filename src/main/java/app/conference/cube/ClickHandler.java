/*
 * Click listener that passes a CubeView's user to its openCallInfo callback. kind selects the
 * branch. CubeView.setCommonViews creates kinds 0, 1 and 2 for the name label, the name container
 * and the network button, and all three branches do the same thing. The click is ignored when the
 * cube has no data, the data has no user, or no callback is set.
 */
package app.conference.cube;

import android.view.View;

import app.conference.data.ConferenceUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    /**
     * Must be a CubeView; otherwise the casts in onClick fail with ClassCastException.
     */
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                CubeData cubeData = ((CubeView) this.target).getCubeData();
                if (cubeData != null) {
                    ConferenceUser conferenceUser = cubeData.user;
                    if (conferenceUser != null) {
                        Function1<ConferenceUser, Unit> openCallInfo = ((CubeView) this.target).getOpenCallInfo();
                        if (openCallInfo != null) {
                            openCallInfo.invoke(conferenceUser);
                        }
                    }
                }
            } else if (i == 2) {
                CubeData cubeData = ((CubeView) this.target).getCubeData();
                if (cubeData != null) {
                    ConferenceUser conferenceUser = cubeData.user;
                    if (conferenceUser != null) {
                        Function1<ConferenceUser, Unit> openCallInfo = ((CubeView) this.target).getOpenCallInfo();
                        if (openCallInfo != null) {
                            openCallInfo.invoke(conferenceUser);
                        }
                    }
                }
            } else {
                // A kind outside 0 to 2 throws a NullPointerException on the first click, not when
                // the listener is constructed.
                throw null;
            }
        } else {
            CubeData cubeData = ((CubeView) this.target).getCubeData();
            if (cubeData != null) {
                ConferenceUser conferenceUser = cubeData.user;
                if (conferenceUser != null) {
                    Function1<ConferenceUser, Unit> openCallInfo = ((CubeView) this.target).getOpenCallInfo();
                    if (openCallInfo != null) {
                        openCallInfo.invoke(conferenceUser);
                    }
                }
            }
        }
    }
}
