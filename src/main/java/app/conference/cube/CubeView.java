/*
 * Abstract base for one participant tile in the conference grid. Subclasses pass their inflated
 * layout to setCommonViews, which binds the shared child views and attaches ClickHandler
 * listeners, and they receive tiles through setData. The stored CubeData drives getCubePosition,
 * getUserId and the click callbacks. userDisplayName picks the label text from the user and the
 * build configuration, and setUserActive ties the selected state to whether a call is active or
 * pending.
 */
package app.conference.cube;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;

import com.biokoda.biocoded.R;
import com.google.android.material.imageview.ShapeableImageView;

import app.conference.data.ConferenceUser;
import app.conference.ConferenceCallStore;
import app.auth.session.BaseBuildConfig;
import app.auth.session.BuildConfigHolder;
import crypto.app.conference.grid.ConferenceVideoDataOverlayView;
import crypto.app.conference.view.ConferenceCallNetworkButton;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class CubeView extends ConstraintLayout {
    /**
     * Created once per view in the constructor and handed out through getConstraintSet; no method
     * here applies it.
     */
    public final ConstraintSet constraintSet;
    /**
     * ClickHandler reads this on each click, so replacing it retargets the tile's callbacks
     * without rewiring any listener.
     */
    public CubeData cubeData;
    public Guideline guidelineCircleBottom;
    public Guideline guidelineCircleEnd;
    public Guideline guidelineCircleStart;
    public Guideline guidelineCircleTop;
    public ShapeableImageView imgUser;
    public ConferenceCallNetworkButton networkButton;
    /**
     * Optional; while it is null, clicks on the name or the network button do nothing.
     */
    public Function1<? super ConferenceUser, Unit> openCallInfo;
    public Function1<? super Boolean, Unit> toggleUserFullscreen;
    public Guideline topGuide;
    public TextView tvUseName;
    public TextView tvUseNameVideo;
    public View tvUseNameVideoContainer;
    public ConferenceVideoDataOverlayView videoDataOverlayView;
    /**
     * Only stored through setUserInFullscreen; nothing shown here reads it.
     */
    public boolean userInFullscreen;

    public final ConstraintSet getConstraintSet() {
        return this.constraintSet;
    }

    public final CubeData getCubeData() {
        return this.cubeData;
    }

    /**
     * Null until data is assigned, so callers must handle a tile that has not been bound yet.
     */
    public final Integer getCubePosition() {
        CubeData data = this.cubeData;
        if (data != null) {
            return Integer.valueOf(data.position);
        }
        return null;
    }

    /**
     * Returns the same field as getCubeData.
     */
    public final CubeData getData() {
        return this.cubeData;
    }

    /**
     * Throws UninitializedPropertyAccessException instead of returning null if called before
     * setCommonViews bound the view, or if the layout lacks that view.
     */
    public final ShapeableImageView getImgUser() {
        ShapeableImageView shapeableImageView = this.imgUser;
        if (shapeableImageView != null) {
            return shapeableImageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("imgUser");
        throw null;
    }

    public final ConferenceCallNetworkButton getNetworkButton() {
        return this.networkButton;
    }

    public final Function1<ConferenceUser, Unit> getOpenCallInfo() {
        return (Function1<ConferenceUser, Unit>) this.openCallInfo;
    }

    public final Function1<Boolean, Unit> getToggleUserFullscreen() {
        return (Function1<Boolean, Unit>) this.toggleUserFullscreen;
    }

    /**
     * Same guard as getImgUser.
     */
    public final Guideline getTopGuide() {
        Guideline guideline = this.topGuide;
        if (guideline != null) {
            return guideline;
        }
        Intrinsics.throwUninitializedPropertyAccessException("topGuide");
        throw null;
    }

    /**
     * Null when the tile has no data or the data has no user.
     */
    public final String getUserId() {
        CubeData data = this.cubeData;
        if (data != null) {
            ConferenceUser conferenceUser = data.user;
            if (conferenceUser != null) {
                return conferenceUser.cryptoUserId;
            }
            return null;
        }
        return null;
    }

    /**
     * Same guard as getImgUser.
     */
    public final TextView getTvUseName() {
        TextView textView = this.tvUseName;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvUseName");
        throw null;
    }

    public final TextView getTvUseNameVideo() {
        return this.tvUseNameVideo;
    }

    public final View getTvUseNameVideoContainer() {
        return this.tvUseNameVideoContainer;
    }

    public final ConferenceVideoDataOverlayView getVideoDataOverlayView() {
        return this.videoDataOverlayView;
    }

    /**
     * A null user gives an empty string. An empty displayName falls back to cryptoUserId.
     * Otherwise the name is abbreviated when formatUserNames is set and used as-is when it is not.
     */
    public final String userDisplayName(ConferenceUser conferenceUser) {
        if (conferenceUser != null) {
            int nameEmpty;
            if (conferenceUser.displayName.length() == 0) {
                nameEmpty = 1;
            } else {
                nameEmpty = 0;
            }
            String name;
            if (nameEmpty == 1) {
                name = conferenceUser.cryptoUserId;
            } else {
                if (nameEmpty != 0) {
                    throw new NoWhenBranchMatchedException();
                }
                BaseBuildConfig config = BuildConfigHolder.baseBuildConfig;
                // The global build config must be set before a non-empty name is formatted, or
                // this throws.
                if (config == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
                    throw null;
                }
                boolean formatUserNames = config.formatUserNames;
                if (formatUserNames) {
                    name = conferenceUser.abbreviateName(conferenceUser.displayName);
                } else {
                    if (formatUserNames) {
                        throw new NoWhenBranchMatchedException();
                    }
                    name = conferenceUser.displayName;
                }
            }
            return name;
        }
        return "";
    }

    public CubeView(Context context) {
        super(context);
        this.constraintSet = new ConstraintSet();
    }

    /**
     * Must run before the non-null getters are used. The guidelines, image and name label are cast
     * directly, so a layout lacking them leaves those fields null and their getters throw later.
     * The video name label, its container and the network button are null-checked before listeners
     * are attached.
     */
    public void setCommonViews(View view) {
        setBackground(getContext().getDrawable(R.drawable.crypto_conference_slot_background));
        View circleTopView = view.findViewById(R.id.guide_circle_top);
        this.guidelineCircleTop = (Guideline) circleTopView;
        View circleBottomView = view.findViewById(R.id.guide_circle_bottom);
        this.guidelineCircleBottom = (Guideline) circleBottomView;
        View circleStartView = view.findViewById(R.id.guide_circle_start);
        this.guidelineCircleStart = (Guideline) circleStartView;
        View circleEndView = view.findViewById(R.id.guide_circle_end);
        this.guidelineCircleEnd = (Guideline) circleEndView;
        View topGuideView = view.findViewById(R.id.user_item_guide_top);
        this.topGuide = (Guideline) topGuideView;
        View imgUserView = view.findViewById(R.id.img_connected_user);
        this.imgUser = (ShapeableImageView) imgUserView;
        View tvUseNameView = view.findViewById(R.id.tv_user_name);
        this.tvUseName = (TextView) tvUseNameView;
        // The label, its container and the network button each get their own ClickHandler kind,
        // but every kind opens the same call info.
        TextView textView = (TextView) view.findViewById(R.id.crypto_ConfCubeOtherVideoName);
        this.tvUseNameVideo = textView;
        if (textView != null) {
            textView.setOnClickListener(new ClickHandler(0, this));
        }
        View nameContainer = view.findViewById(R.id.crypto_ConfCubeOtherVideoNameContainer);
        this.tvUseNameVideoContainer = nameContainer;
        if (nameContainer != null) {
            nameContainer.setOnClickListener(new ClickHandler(1, this));
        }
        this.networkButton = (ConferenceCallNetworkButton) view.findViewById(R.id.conference_network_button);
        ImageButton imageButton = this.networkButton;
        if (imageButton != null) {
            // FIT_CENTER keeps the whole icon visible at its aspect ratio inside the button.
            imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        ImageButton button = this.networkButton;
        if (button != null) {
            button.setOnClickListener(new ClickHandler(2, this));
        }
        this.videoDataOverlayView = (ConferenceVideoDataOverlayView) view.findViewById(R.id.crypto_ConfCubeVideoDataOverlay);
    }

    /**
     * Only stores the data; no view is updated here.
     */
    public final void setCubeData(CubeData data) {
        this.cubeData = data;
    }

    public abstract void setData(CubeData data);

    public final void setImgUser(ShapeableImageView shapeableImageView) {
        this.imgUser = shapeableImageView;
    }

    public final void setNetworkButton(ConferenceCallNetworkButton conferenceCallNetworkButton) {
        this.networkButton = conferenceCallNetworkButton;
    }

    public final void setOpenCallInfo(Function1<? super ConferenceUser, Unit> callback) {
        this.openCallInfo = callback;
    }

    public abstract void setPinned(boolean pinned);

    public final void setToggleUserFullscreen(Function1<? super Boolean, Unit> callback) {
        this.toggleUserFullscreen = callback;
    }

    public final void setTopGuide(Guideline guideline) {
        this.topGuide = guideline;
    }

    public final void setTvUseName(TextView textView) {
        this.tvUseName = textView;
    }

    public final void setTvUseNameVideo(TextView textView) {
        this.tvUseNameVideo = textView;
    }

    public final void setTvUseNameVideoContainer(View view) {
        this.tvUseNameVideoContainer = view;
    }

    /**
     * Outside an active or pending call the request is ignored, so the previous selection stays as
     * it was.
     */
    public void setUserActive(boolean active) {
        if (ConferenceCallStore.INSTANCE.getHasActiveOrPendingCall()) {
            setSelected(active);
        }
    }

    public final void setUserInFullscreen(boolean inFullscreen) {
        this.userInFullscreen = inFullscreen;
    }

    public final void setVideoDataOverlayView(ConferenceVideoDataOverlayView conferenceVideoDataOverlayView) {
        this.videoDataOverlayView = conferenceVideoDataOverlayView;
    }
}
