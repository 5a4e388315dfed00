/*
 * Shows the participants of a conference call as a grid of cube views inside a ConstraintLayout,
 * and can pin one cube to fill the grid when a share starts or a user asks for it. updateCubes is
 * the main entry: it saves its arguments, tells the call session's video receiver which user
 * indexes have video, reconciles cubeViews with the new list by user id, and rebuilds the layout
 * through CubeLayout. Every layout change edits the one shared ConstraintSet, optionally starts an
 * AutoTransition, applies the set and requests layout. Fullscreen state lives in fullscreenCube;
 * setFullscreen sets it, while exitFullscreen clears it and replays the last updateCubes call.
 */
package crypto.app.conference.grid;

import android.content.Context;
import android.content.Intent;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.biokoda.biocoded.R;

import crypto.app.conference.ConferenceCallService;
import crypto.app.conference.call.connected.ConferenceConnectedWaitingParticipantsView;
import crypto.app.proto.ConferenceCallLiveStateSharingType;
import crypto.app.proto.ConferenceCallLiveStateVideoSharing;

import app.settings.CoroutineUtils;
import app.conference.ConferenceCallStore;
import app.conference.CameraMode;
import app.conference.cube.AscendingUserRankComparator;
import app.conference.cube.ControlsToggleClickListener;
import app.conference.cube.CubeData;
import app.conference.cube.CubeLayout;
import app.conference.cube.CubeMeView;
import app.conference.cube.CubeView;
import app.conference.cube.CubeVisibilityHandler;
import app.conference.cube.DescendingUserRankComparator;
import app.conference.cube.GridHeightUpdater;
import app.conference.cube.OpenCallInfoHandler;
import app.conference.cube.ParentVisibilityHandler;
import app.conference.cube.StaleViewRemover;
import app.conference.cube.ToggleControlsHandler;
import app.conference.cube.VideoCubeView;
import app.conference.cube.VideoReceiverHolder;
import app.conference.data.ConferenceUser;
import app.conference.data.ConferenceUserShareVideo;
import app.conference.video.RendererEvent;
import app.conference.video.ActionDispatcher;
import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;
import app.core.FileUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ConferenceGridLambda;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobSupport;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.CompletableJob;

public final class ConferenceGridView extends ConstraintLayout {
    public static final int DEFAULT_VALUE;
    /**
     * Called by onCameraPreviewStateChanged with false only for CameraMode.OFF and true for every
     * other mode.
     */
    public Function1<? super Boolean, Unit> myCameraActiveListener;
    /**
     * Receives true when a cube is pinned fullscreen and false when fullscreen ends, including
     * when updateCubes finds the pinned user no longer shows any video.
     */
    public Function1<? super Boolean, Unit> toggleFullscreenModeListener;
    public Function0<Unit> changeLensFacingListener;
    public Function1<? super ConferenceUser, Unit> openCallInfoListener;
    public Function0<Unit> onToggleCallControlsListener;
    /**
     * Cube currently pinned over the whole grid, or null. While it is set, updateCubes may refresh
     * just this cube and return without rebuilding the grid.
     */
    public CubeView fullscreenCube;
    /**
     * Last list passed to updateCubes, starting as an empty list; exitFullscreen replays it
     * together with lastSharingFlag and lastShareVideoEpoch.
     */
    public List<CubeData> cubeData;
    /**
     * One view per user, matched by cryptoUserId. The same list object is handed to CubeLayout in
     * the constructor, so additions and removals here are seen there too.
     */
    public final List<CubeView> cubeViews;
    public Function0<Unit> stopSharingMyVideoListener;
    public Function0<Unit> stopSharingCameraListener;
    /**
     * Told the start epoch of each share that updateCubes takes up, so the caller can hand it back
     * as shareVideoEpoch on later updates.
     */
    public Function1<? super Long, Unit> saveLastShareVideoEpochListener;
    /**
     * Start epoch of the newest share already handled; only shares whose startEpoch is greater are
     * treated as new. With 1000 stored, a share starting at 1000 is ignored and one starting at
     * 1001 is handled.
     */
    public long lastShareVideoEpoch;
    /**
     * Kept only so exitFullscreen can pass it back to updateCubes.
     */
    public boolean lastSharingFlag;
    /**
     * Shared by all layout changes in this view; cloned from the live layout at construction and
     * again before each full rebuild in updateCubes.
     */
    public final ConstraintSet constraintSet;
    public final AutoTransition autoTransition;
    public CoroutineScope scope;
    public CubeLayout gridConstraints;
    public ConferenceConnectedWaitingParticipantsView waitingParticipantsView;
    /**
     * Measured height of the grid, 0 until known; passed to the own camera cube through
     * setNewParentHeight.
     */
    public int  gridHeight;

    static {
        DEFAULT_VALUE = 0;
    }

    public ConferenceGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.cubeViews = new ArrayList();
        this.constraintSet = new ConstraintSet();
        this.autoTransition = new AutoTransition();
        this.cubeData = (List) EmptyList.INSTANCE;
        // The scope combines a fresh job with the main dispatcher, so work launched in it runs on
        // the UI thread.
        CompletableJob job = CoroutineUtils.createJob(null, 1);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher scopeDispatcher = Dispatchers.getMain();
        this.scope = CoroutineUtils.createScope(CoroutineContext.Element.DefaultImpls.plus((JobSupport) job, scopeDispatcher));
        // Inflates the grid layout with this view as parent, so its children, including the
        // waiting-participants view, become direct children whose ids the ConstraintSet can
        // address.
        View view = ViewGroup.inflate(getContext(), R.layout.crypto_conference_grid_view, this);
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.crypto_conference_grid_background));
        View waitingView = view.findViewById(R.id.crypto_ConfConnectedUserWaitingParticipantsView);
        this.waitingParticipantsView = (ConferenceConnectedWaitingParticipantsView) waitingView;
        // Taps on the waiting view go to a ControlsToggleClickListener bound to this grid.
        this.waitingParticipantsView.setOnClickListener(new ControlsToggleClickListener(this));
        Context viewContext = getContext();
        this.gridConstraints = new CubeLayout(this, viewContext, this.cubeViews);
        // Captures the inflated children's constraints so later edits start from the layout as
        // inflated.
        this.constraintSet.clone(this);
        // Height can only be read once a layout pass has finished; until then a GridHeightUpdater
        // layout-change listener is registered instead.
        if (isLaidOut() && !isLayoutRequested()) {
            int height = getHeight();
            this.gridHeight = height;
            CubeMeView meCube = getMyCube();
            if (meCube != null) {
                meCube.setNewParentHeight(height);
            }
        } else {
            addOnLayoutChangeListener(new GridHeightUpdater(this));
        }
    }

    /**
     * Builds a text of the form "Subscribed on N: k1, k2" from the keys of the video receiver's
     * renderer map. A -1 limit in joinToString means every key is listed. With no call session
     * both parts are null and StringBuilder writes them as "null", giving "Subscribed on null:
     * null".
     */
    private final String getSubscriptions() {
        String renderers;
        ConferenceCallStore conferenceCallStore = ConferenceCallStore.INSTANCE;
        VideoReceiverHolder videoReceiverHolder = ConferenceCallStore.callSession;
        Integer noCount = null;
        if (videoReceiverHolder != null) {
            Set keySet = ((AbstractMap) videoReceiverHolder.videoReceiver.getVideoRenderers()).keySet();
            renderers = CollectionsKt.joinToString(keySet, ", ", "", "", -1, "...", null);
        } else {
            renderers = null;
        }
        StringBuilder builder = new StringBuilder("Subscribed on ");
        VideoReceiverHolder currentHolder = ConferenceCallStore.callSession;
        builder.append(currentHolder != null
                ? Integer.valueOf(((AbstractMap) currentHolder.videoReceiver.getVideoRenderers()).keySet().size())
                : noCount);
        builder.append(": ");
        builder.append(renderers);
        return builder.toString();
    }

    /**
     * Exits any cube already in fullscreen, then sends fullscreen true, so the false sent by that
     * exit comes first. exitFullscreen clears fullscreenCube and rebuilds the grid, so the new
     * cube is assigned only after that call returns.
     */
    public final void setFullscreen(CubeView cubeView) {
        CubeView previousCube = this.fullscreenCube;
        if (previousCube != null) {
            exitFullscreen(previousCube, previousCube.getData());
        }
        Function1<? super Boolean, Unit> listener = this.toggleFullscreenModeListener;
        if (listener != null) {
            listener.invoke(Boolean.TRUE);
        }
        this.fullscreenCube = cubeView;
        CubeLayout cubeLayout = this.gridConstraints;
        ConstraintSet constraints = this.constraintSet;
        // Hides every cube first so that only the chosen cube stays visible.
        cubeLayout.hideCubeViews(constraints);
        // A size of 0 is MATCH_CONSTRAINT; together with the connections below to the parent (id
        // 0) on top, end, bottom and start, the cube stretches over the whole grid.
        constraints.constrainHeight(cubeView.getId(), 0);
        constraints.constrainWidth(cubeView.getId(), 0);
        // Side 4 is BOTTOM and side 7 is END; both margins are cleared so the cube reaches the
        // parent's edges.
        constraints.setMargin(cubeView.getId(), 4, 0);
        constraints.setMargin(cubeView.getId(), 7, 0);
        constraints.setElevation(cubeView.getId(), 0.0f);
        constraints.connect(cubeView.getId(), 3, 0, 3);
        constraints.connect(cubeView.getId(), 7, 0, 7);
        constraints.connect(cubeView.getId(), 4, 0, 4);
        constraints.connect(cubeView.getId(), 6, 0, 6);
        constraints.setVisibility(cubeView.getId(), ConstraintSet.VISIBLE);
        // The final elevation of 5 draws the pinned cube above the hidden cubes and the waiting
        // view.
        constraints.setElevation(cubeView.getId(), 5.0f);
        cubeView.setPinned(true);
        // Must come before applyTo so the constraint change is animated instead of jumping.
        TransitionManager.beginDelayedTransition(this, this.autoTransition);
        this.constraintSet.applyTo(this);
        // Clears any stored ConstraintSet so later layout passes keep the parameters just applied.
        setConstraintSet((ConstraintSet) null);
        requestLayout();
    }

    /**
     * Only another user's camera share takes over the grid; the current user's own share, or a
     * cube without data or user, leaves the layout unchanged.
     */
    private final void setSharingOtherCamera(CubeView cubeView) {
        CubeData data = cubeView.getData();
        if (data != null) {
            ConferenceUser conferenceUser = data.user;
        }
        CubeData sharingData = cubeView.getData();
        if (sharingData != null) {
            ConferenceUser sharingUser = sharingData.user;
            if (sharingUser != null && !sharingUser.isCurrentUser()) {
                setFullscreen(cubeView);
            }
        }
    }

    /**
     * Same rule as for camera shares: a screen share goes fullscreen only when it belongs to
     * another user.
     */
    private final void setSharingOtherScreen(CubeView cubeView) {
        CubeData data = cubeView.getData();
        if (data != null) {
            ConferenceUser conferenceUser = data.user;
        }
        CubeData sharingData = cubeView.getData();
        if (sharingData != null) {
            ConferenceUser sharingUser = sharingData.user;
            if (sharingUser != null && !sharingUser.isCurrentUser()) {
                setFullscreen(cubeView);
            }
        }
    }

    private final void setWaitingForCall(boolean waiting) {
        ConferenceConnectedWaitingParticipantsView participantsView = this.waitingParticipantsView;
        // Nothing to do when the view already has the requested visibility
        if ((participantsView.getVisibility() == View.VISIBLE) == waiting) {
            return;
        }
        // Applied without a transition, so the waiting view appears or disappears at once.
        if (waiting) {
            this.constraintSet.setVisibility(this.waitingParticipantsView.getId(), ConstraintSet.VISIBLE);
        } else if (!waiting) {
            this.constraintSet.setVisibility(this.waitingParticipantsView.getId(), ConstraintSet.GONE);
        }
        this.constraintSet.applyTo(this);
        setConstraintSet((ConstraintSet) null);
        requestLayout();
    }

    /**
     * Switches the own cube between live preview and avatar, hides or shows that cube in small
     * grids, and reports the camera state to myCameraActiveListener.
     */
    public final void onCameraPreviewStateChanged(CameraMode cameraMode) {
        CubeMeView myCube = getMyCube();
        boolean cameraActive = true;
        if (myCube != null) {
            String message = "cameraChanged cameraPreviewState=" + cameraMode;
            int ordinal = cameraMode.ordinal();
            // Ordinal 0 hides the preview and rotate button and shows the avatar; ordinals 1 and 2
            // show the preview; any other ordinal changes none of these views and leaves
            // previewStarted as it was.
            if (ordinal != 0) {
                if (ordinal == 1 || ordinal == 2) {
                    FileUtils.hide(myCube.getImgUser());
                    View textureHolder = myCube.textureViewHolder;
                    FileUtils.show(textureHolder);
                    BaseBuildConfig baseBuildConfig = NativeBridge.baseBuildConfig;
                    // The rotate button is shown only when the build config enables camera
                    // rotation.
                    if (baseBuildConfig.cameraRotateEnabled) {
                        ImageView rotateButton = myCube.imgCameraRotate;
                        FileUtils.show(rotateButton);
                    }
                    myCube.previewStarted = true;
                }
            } else {
                View textureHolder = myCube.textureViewHolder;
                FileUtils.hide(textureHolder);
                ImageView rotateButton = myCube.imgCameraRotate;
                FileUtils.hide(rotateButton);
                FileUtils.show(myCube.getImgUser());
                myCube.previewStarted = false;
            }
        }
        boolean cameraOn = cameraMode != CameraMode.OFF;
        // With at most two cubes the own cube is hidden entirely while the camera is OFF and shown
        // otherwise; with three or more its visibility is not touched here.
        if (this.cubeViews.size() <= 2) {
            ViewGroup myCubeGroup = getMyCube();
            if (myCubeGroup != null) {
                ConstraintSet constraints = this.constraintSet;
                int id = myCubeGroup.getId();
                int visibility;
                if (!cameraOn) {
                    visibility = ConstraintSet.GONE;
                } else {
                    visibility = ConstraintSet.VISIBLE;
                }
                constraints.setVisibility(id, visibility);
                this.constraintSet.applyTo(this);
                setConstraintSet((ConstraintSet) null);
                requestLayout();
            }
        }
        Function1<? super Boolean, Unit> listener = this.myCameraActiveListener;
        if (listener != null) {
            if (cameraMode == CameraMode.OFF) {
                cameraActive = false;
            }
            listener.invoke(Boolean.valueOf(cameraActive));
        }
    }

    /**
     * Reads the flag kept by onCameraPreviewStateChanged and toggleMyCamera; without an own cube
     * it reports false.
     */
    public final boolean isMyCameraOn() {
        CubeMeView myCube = getMyCube();
        if (myCube != null) {
            return myCube.previewStarted;
        }
        return false;
    }

    public final void exitFullscreen(CubeView cubeView, CubeData data) {
        // The false notification goes out before any other step, which is why setFullscreen's true
        // comes after it.
        Function1<? super Boolean, Unit> listener = this.toggleFullscreenModeListener;
        if (listener != null) {
            listener.invoke(Boolean.FALSE);
        }
        // Cleared before updateCubes runs below, so that call skips the fullscreen branch and
        // rebuilds the whole grid.
        this.fullscreenCube = null;
        CubeLayout cubeLayout = this.gridConstraints;
        // Puts the cube's grid constraints back into the shared set in place of the fullscreen
        // ones.
        cubeLayout.bindCubeConstraints(this.constraintSet, cubeView, data);
        cubeView.setPinned(false);
        TransitionManager.beginDelayedTransition(this, this.autoTransition);
        this.constraintSet.applyTo(this);
        setConstraintSet((ConstraintSet) null);
        requestLayout();
        updateCubes(this.cubeData, this.lastSharingFlag, this.lastShareVideoEpoch);
    }

    /**
     * Finds the first cube whose user id equals userId, calls its toggleUserFullscreen callback
     * with false and clears userInFullscreen. A null userId skips the search. fullscreenCube is
     * cleared in every case, but no layout is applied here.
     */
    public final void resetSharingState(String userId) {
        if (userId != null) {
            CubeView foundCube = null;
            Iterator<CubeView> iterator = this.cubeViews.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                CubeView candidate = iterator.next();
                CubeData data = candidate.getData();
                String candidateUserId = null;
                ConferenceUser conferenceUser;
                if (data != null && (conferenceUser = data.user) != null) {
                    candidateUserId = conferenceUser.cryptoUserId;
                }
                if (Intrinsics.areEqual(candidateUserId, userId)) {
                    foundCube = candidate;
                    break;
                }
            }
            if (foundCube != null) {
                Function1 toggleUserFullscreen = foundCube.toggleUserFullscreen;
                if (toggleUserFullscreen != null) {
                    toggleUserFullscreen.invoke(Boolean.FALSE);
                }
                foundCube.userInFullscreen = false;
            }
        }
        this.fullscreenCube = null;
    }

    /**
     * Records the arguments, informs the video receiver, handles any fullscreen cube, then
     * rebuilds the grid and finally checks for a newly started share. shareVideoEpoch is the start
     * epoch already handled; only shares that started later can take over the grid.
     */
    public final void updateCubes(List<CubeData> cubes, boolean sharing, long shareVideoEpoch) {
        this.lastSharingFlag = sharing;
        this.lastShareVideoEpoch = shareVideoEpoch;
        this.cubeData = cubes;
        // Collects the indexes of users whose video is on, to send as one ActiveIndexesChanged
        // event after the loop.
        ArrayList<Integer> activeConfIndexes = new ArrayList<>();
        for (CubeData cube : cubes) {
            Integer activeIndex = null;
            ConferenceUser conferenceUser = cube.user;
            // A user with video other than the current user gets FrameRateChanged for a real index
            // (not -1); the current user's index is still added to the active list. A user without
            // video gets ChannelChanged instead.
            if (conferenceUser.hasVideo) {
                ConferenceCallStore conferenceCallStore = ConferenceCallStore.INSTANCE;
                VideoReceiverHolder videoReceiverHolder = ConferenceCallStore.callSession;
                if (videoReceiverHolder != null) {
                    if (!conferenceUser.isCurrentUser()) {
                        int index = conferenceUser.index;
                        if (index != -1) {
                            videoReceiverHolder.videoReceiver.dispatch(new RendererEvent.FrameRateChanged(index));
                        }
                    }
                }
                activeIndex = cube.user.index;
            } else {
                ConferenceCallStore conferenceCallStore = ConferenceCallStore.INSTANCE;
                VideoReceiverHolder videoReceiverHolder = ConferenceCallStore.callSession;
                if (videoReceiverHolder != null) {
                    int index = conferenceUser.index;
                    if (index != -1) {
                        videoReceiverHolder.videoReceiver.dispatch(new RendererEvent.ChannelChanged(index));
                    }
                }
            }
            if (activeIndex != null) {
                activeConfIndexes.add(activeIndex);
            }
        }
        ConferenceCallStore conferenceCallStore = ConferenceCallStore.INSTANCE;
        VideoReceiverHolder videoReceiverHolder = ConferenceCallStore.callSession;
        if (videoReceiverHolder != null) {
            ActionDispatcher<?> videoReceiver = videoReceiverHolder.videoReceiver;
            // Sent once per call, also with an empty list when no user has video.
            videoReceiver.dispatch(new RendererEvent.ActiveIndexesChanged(activeConfIndexes));
        }
        // While a cube is pinned, its user's new data is looked up by cryptoUserId; if that user
        // is gone from the list, sharing state is reset and the grid is rebuilt.
        if (this.fullscreenCube != null) {
            CubeData fullscreenData = null;
            Iterator<CubeData> cubeIterator = cubes.iterator();
            while (true) {
                if (!cubeIterator.hasNext()) {
                    fullscreenData = null;
                    break;
                }
                CubeData candidate = cubeIterator.next();
                String candidateUserId = candidate.user.cryptoUserId;
                CubeView currentFullscreen = this.fullscreenCube;
                if (Intrinsics.areEqual(candidateUserId, currentFullscreen != null ? currentFullscreen.getUserId() : null)) {
                    fullscreenData = candidate;
                    break;
                }
            }
            boolean keepFullscreen;
            if (fullscreenData != null) {
                long lastEpoch = this.lastShareVideoEpoch;
                // Takes the first user, in AscendingUserRankComparator order, whose share is
                // active. lastEpoch equals the shareVideoEpoch argument, saved at the top of this
                // method.
                Iterator sortedCubes = CollectionsKt.sortedWith(cubes, new AscendingUserRankComparator<>()).iterator();
                CubeData newestSharing = null;
                while (sortedCubes.hasNext()) {
                    CubeData candidate = (CubeData) sortedCubes.next();
                    ConferenceUserShareVideo shareVideo = candidate.user.shareVideo;
                    if (shareVideo != null && shareVideo.active) {
                        newestSharing = candidate;
                        break;
                    }
                }
                if (newestSharing != null) {
                    ConferenceUserShareVideo shareVideo = newestSharing.user.shareVideo;
                    // The share counts as new only if it started after lastEpoch; with lastEpoch
                    // 500, a share starting at 500 is dropped, while one starting at 501 is kept.
                    if ((shareVideo != null ? shareVideo.startEpoch : 0L) <= lastEpoch) {
                        newestSharing = null;
                    }
                }
                // No new share: the pinned cube stays only while its user still has video or an
                // active share. It then gets the new data, is pinned again, and the method returns
                // without touching the grid. Otherwise fullscreen is reset and the grid is
                // rebuilt.
                if (newestSharing == null) {
                    ConferenceUser fullscreenUser = fullscreenData.user;
                    boolean showsVideo;
                    if (!fullscreenUser.hasVideo) {
                        ConferenceUserShareVideo shareVideo = fullscreenUser.shareVideo;
                        showsVideo = shareVideo != null && shareVideo.active;
                    } else {
                        showsVideo = true;
                    }
                    if (showsVideo) {
                        CubeView dataCube = this.fullscreenCube;
                        if (dataCube != null) {
                            dataCube.setData(fullscreenData);
                        }
                        CubeView pinnedCube = this.fullscreenCube;
                        if (pinnedCube != null) {
                            pinnedCube.setPinned(true);
                        }
                        keepFullscreen = true;
                    } else {
                        CubeView resetCube = this.fullscreenCube;
                        resetSharingState(resetCube != null ? resetCube.getUserId() : null);
                        Function1<? super Boolean, Unit> listener = this.toggleFullscreenModeListener;
                        if (listener != null) {
                            listener.invoke(Boolean.FALSE);
                        }
                        keepFullscreen = false;
                    }
                } else {
                    // A new share by another user stops the current user's own video share. In
                    // either case the code falls through to the full rebuild, whose share check at
                    // the end handles the new share.
                    if (!newestSharing.user.isCurrentUser() && ConferenceCallStore.INSTANCE.isVideoSharing()) {
                        resetSharingState((String) null);
                        CubeMeView myCube = getMyCube();
                        if (myCube != null) {
                            myCube.setPinned(false);
                        }
                        Function0<Unit> stopListener = this.stopSharingMyVideoListener;
                        if (stopListener != null) {
                            stopListener.invoke();
                        }
                    }
                    keepFullscreen = false;
                }
            } else {
                resetSharingState((String) null);
                keepFullscreen = false;
            }
            if (keepFullscreen) {
                return;
            }
        }
        // Starts the rebuild from the layout as it is now, including any fullscreen constraints
        // still applied.
        this.constraintSet.clone(this);
        // Drops from cubeViews the views matched by a StaleViewRemover predicate built from the
        // new list.
        CollectionsKt.removeAll(this.cubeViews, new StaleViewRemover(this, cubes));
        // Each entry is matched to a view by cryptoUserId; a match just receives the new data, and
        // no match creates a view. The current user gets a CubeMeView with lens, fullscreen and
        // stop-camera callbacks; others get a VideoCubeView with fullscreen, call info and
        // controls callbacks.
        for (CubeData cube : cubes) {
            CubeView existingCube;
            Iterator<CubeView> viewIterator = this.cubeViews.iterator();
            while (true) {
                if (!viewIterator.hasNext()) {
                    existingCube = null;
                    break;
                }
                existingCube = viewIterator.next();
                if (Intrinsics.areEqual(existingCube.getUserId(), cube.user.cryptoUserId)) {
                    break;
                }
            }
            if (existingCube == null) {
                String message = "add view for " + cube;
                boolean isCurrentUser = cube.user.isCurrentUser();
                CubeView newCube;
                if (isCurrentUser) {
                    Context context = getContext();
                    CubeMeView cubeMeView = new CubeMeView(context);
                    newCube = cubeMeView;
                    cubeMeView.setChangeLensFacing(new ConferenceGridLambda(0, this, cube));
                    cubeMeView.setToggleUserFullscreen(new ParentVisibilityHandler(cubeMeView, this, cube));
                    cubeMeView.setStopSharingCamera(new ConferenceGridLambda(1, this, cube));
                } else {
                    Context context = getContext();
                    VideoCubeView videoCubeView = new VideoCubeView(context);
                    newCube = videoCubeView;
                    videoCubeView.setToggleUserFullscreen(new CubeVisibilityHandler(videoCubeView, this, cube));
                    videoCubeView.setOpenCallInfo(new OpenCallInfoHandler(this, cube));
                    videoCubeView.setOnToggleCallControls(new ToggleControlsHandler(this, cube));
                }
                // A generated id lets the ConstraintSet address the new view, and 0 by 0 layout
                // params leave its size to the constraints. The view is added to the layout before
                // it receives data.
                newCube.setId(View.generateViewId());
                newCube.setLayoutParams(new ConstraintLayout.LayoutParams(0, 0));
                addView(newCube);
                newCube.setData(cube);
                this.cubeViews.add(newCube);
            } else {
                existingCube.setData(cube);
            }
        }
        int size = this.cubeViews.size();
        CubeLayout cubeLayout = this.gridConstraints;
        cubeLayout.hideCubeViews(this.constraintSet);
        // With fewer than two views no cube is bound into the grid; the waiting view shows only
        // when exactly one view exists and a call is ongoing, so zero views hides it.
        boolean fewCubes = size < 2;
        if (fewCubes) {
            setWaitingForCall(size == 1 && ConferenceCallStore.INSTANCE.isCallOngoing());
        } else if (!fewCubes) {
            setWaitingForCall(false);
            int cubeCount = this.cubeViews.size();
            for (CubeView cubeView : this.cubeViews) {
                CubeData data = cubeView.getData();
                if (data != null) {
                    // Guidelines place the avatar circle by cube count. With 4 cubes it spans 0.2
                    // to 0.8 across and 0.1 to 0.6 down. Counts 5 and 6 fall to the last branch
                    // (0.3 to 0.7), and 7 or more narrow it to 0.35 to 0.65 with the bottom at
                    // 0.55.
                    if (cubeCount < 3) {
                        cubeView.guidelineCircleTop.setGuidelinePercent(0.1f);
                        cubeView.guidelineCircleBottom.setGuidelinePercent(0.6f);
                        cubeView.guidelineCircleStart.setGuidelinePercent(0.3f);
                        cubeView.guidelineCircleEnd.setGuidelinePercent(0.7f);
                    } else if (cubeCount < 5) {
                        cubeView.guidelineCircleTop.setGuidelinePercent(0.1f);
                        cubeView.guidelineCircleBottom.setGuidelinePercent(0.6f);
                        cubeView.guidelineCircleStart.setGuidelinePercent(0.2f);
                        cubeView.guidelineCircleEnd.setGuidelinePercent(0.8f);
                    } else if (cubeCount >= 7) {
                        cubeView.guidelineCircleTop.setGuidelinePercent(0.1f);
                        cubeView.guidelineCircleBottom.setGuidelinePercent(0.55f);
                        cubeView.guidelineCircleStart.setGuidelinePercent(0.35f);
                        cubeView.guidelineCircleEnd.setGuidelinePercent(0.65f);
                    } else {
                        cubeView.guidelineCircleTop.setGuidelinePercent(0.1f);
                        cubeView.guidelineCircleBottom.setGuidelinePercent(0.6f);
                        cubeView.guidelineCircleStart.setGuidelinePercent(0.3f);
                        cubeView.guidelineCircleEnd.setGuidelinePercent(0.7f);
                    }
                    cubeView.constraintSet.clone(cubeView);
                    ConstraintSet cubeConstraints = cubeView.constraintSet;
                    // Network button size falls as the grid fills: 2 cubes give 60 dp, 3 or 4 give
                    // 55, 5 or 6 give 45, 7 or more give 40. With 6 cubes, 45 dp is converted to
                    // pixels.
                    int buttonSizeDp = cubeCount < 3 ? 60 : cubeCount < 5 ? 55 : cubeCount < 7 ? 45 : 40;
                    Context cubeContext = cubeView.getContext();
                    int buttonSize = FileUtils.dpToPxInt(buttonSizeDp, cubeContext);
                    ImageButton imageButton = cubeView.networkButton;
                    if (imageButton != null) {
                        cubeConstraints.constrainHeight(imageButton.getId(), buttonSize);
                        cubeConstraints.constrainWidth(imageButton.getId(), buttonSize);
                    }
                    // Every branch passes the same Resources; only the dimen resource changes,
                    // picked by the same count brackets as the button size.
                    float textSize = ResourcesCompat.getFloat(cubeCount < 3 ? cubeView.getContext().getResources() : cubeCount < 5 ? cubeView.getContext().getResources() : cubeCount < 7 ? cubeView.getContext().getResources() : cubeView.getContext().getResources(), cubeCount < 3 ? R.dimen.crypto_grid_text_size_for_2 : cubeCount < 5 ? R.dimen.crypto_grid_text_size_for_4 : cubeCount < 7 ? R.dimen.crypto_grid_text_size_for_6 : R.dimen.crypto_grid_text_size_for_8);
                    TextView textView = cubeView.tvUseName;
                    textView.setTextSize(textSize);
                    TextView videoNameView = cubeView.tvUseNameVideo;
                    if (videoNameView != null) {
                        videoNameView.setTextSize(textSize);
                    }
                    // Applies the cube's own constraints without a transition, then binds the
                    // cube's place into the grid's shared set.
                    cubeView.constraintSet.applyTo(cubeView);
                    cubeView.setConstraintSet((ConstraintSet) null);
                    cubeView.requestLayout();
                    CubeLayout cubeViewLayout = this.gridConstraints;
                    cubeViewLayout.bindCubeConstraints(this.constraintSet, cubeView, data);
                }
            }
        }
        // Only the grid-level change is animated.
        TransitionManager.beginDelayedTransition(this, this.autoTransition);
        this.constraintSet.applyTo(this);
        setConstraintSet((ConstraintSet) null);
        requestLayout();
        // The own cube receives the grid height. preLayout is set when the new list has fewer than
        // 3 entries and the height is known; otherwise a saved position is restored once and its
        // markers are reset to -1.
        CubeMeView ownCube = getMyCube();
        if (ownCube != null) {
            int cubesSize = cubes.size();
            int height = this.gridHeight;
            ownCube.setNewParentHeight(height);
            if ((cubesSize < 3) && height > 0) {
                ownCube.preLayout = true;
            } else {
                ownCube.preLayout = false;
                // Restore the position saved before the cube was moved
                if (ownCube.prevX != -1.0f && ownCube.cameraLastY != -1.0f) {
                    ownCube.getX();
                    ownCube.getY();
                    ownCube.setX(ownCube.prevX);
                    ownCube.setY(ownCube.cameraLastY);
                    ownCube.prevX = -1.0f;
                    ownCube.cameraLastY = -1.0f;
                }
            }
        }
        // Picks the first view, in DescendingUserRankComparator order, whose user has an active
        // share; the loop leaves sharingCube null if none does.
        Iterator sortedViews = CollectionsKt.sortedWith(this.cubeViews, new DescendingUserRankComparator<>()).iterator();
        CubeView sharingCube;
        boolean sharingActive;
        do {
            if (!sortedViews.hasNext()) {
                sharingCube = null;
                break;
            }
            sharingCube = (CubeView) sortedViews.next();
            CubeData candidateData = sharingCube.getData();
            ConferenceUser candidateUser;
            ConferenceUserShareVideo candidateShare;
            sharingActive = candidateData != null && (candidateUser = candidateData.user) != null
                    && (candidateShare = candidateUser.shareVideo) != null && candidateShare.active;
        } while (!sharingActive);
        if (sharingCube != null) {
            CubeData epochData = sharingCube.getData();
            ConferenceUser epochUser;
            ConferenceUserShareVideo epochShare;
            long candidateEpoch;
            if (epochData != null && (epochUser = epochData.user) != null && (epochShare = epochUser.shareVideo) != null) {
                candidateEpoch = epochShare.startEpoch;
            } else {
                candidateEpoch = 0L;
            }
            // Compares against the argument rather than the field; a share starting at or before
            // shareVideoEpoch is ignored. With an argument of 1200, a share starting at 1200 is
            // not taken up again.
            if (candidateEpoch <= shareVideoEpoch) {
                sharingCube = null;
            }
        }
        if (sharingCube != null) {
            ConferenceUserShareVideo.ShareType shareType = null;
            CubeData typeData = sharingCube.getData();
            if (typeData != null) {
                ConferenceUser typeUser = typeData.user;
                if (typeUser != null) {
                    ConferenceUserShareVideo typeShare = typeUser.shareVideo;
                    if (typeShare != null) {
                        shareType = typeShare.type;
                    }
                }
            }
            CubeData startData = sharingCube.getData();
            ConferenceUser startUser;
            ConferenceUserShareVideo startShare;
            long startEpoch;
            if (startData != null && (startUser = startData.user) != null && (startShare = startUser.shareVideo) != null) {
                startEpoch = startShare.startEpoch;
            } else {
                startEpoch = 0L;
            }
            // Ordinal 0 goes through setSharingOtherScreen and ordinal 1 through
            // setSharingOtherCamera; any other type pins nothing, but the epoch below is still
            // recorded.
            if (shareType != null) {
                int ordinal = shareType.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        setSharingOtherCamera(sharingCube);
                    }
                } else {
                    setSharingOtherScreen(sharingCube);
                }
            }
            // Stored and reported even for the current user's own share, so the next update does
            // not handle it a second time.
            this.lastShareVideoEpoch = startEpoch;
            Function1<? super Long, Unit> epochListener = this.saveLastShareVideoEpochListener;
            if (epochListener != null) {
                epochListener.invoke(Long.valueOf(startEpoch));
            }
            CubeData sharingData = sharingCube.getData();
            if (sharingData != null) {
                ConferenceUser sharingUser = sharingData.user;
                // Another user's share takes priority over the current user's video share, so the
                // own cube is unpinned and stopSharingMyVideoListener is asked to stop it.
                if (sharingUser != null && !sharingUser.isCurrentUser() && ConferenceCallStore.INSTANCE.isVideoSharing()) {
                    CubeMeView myCube = getMyCube();
                    if (myCube != null) {
                        myCube.setPinned(false);
                    }
                    Function0<Unit> stopListener = this.stopSharingMyVideoListener;
                    if (stopListener != null) {
                        stopListener.invoke();
                    }
                }
            }
        }
    }

    /**
     * Flips the camera based on previewStarted and sends a start or stop intent to
     * ConferenceCallService. The flag is set at once, without waiting for
     * onCameraPreviewStateChanged.
     */
    public final void toggleMyCamera() {
        CubeMeView myCube = getMyCube();
        if (myCube != null) {
            boolean started = true;
            boolean sharingCamera = false;
            if (myCube.previewStarted) {
                ConferenceCallStore conferenceCallStore = ConferenceCallStore.INSTANCE;
                ConferenceCallLiveStateVideoSharing videoSharing = ConferenceCallStore.callStateBuilder.video_sharing;
                ConferenceCallLiveStateSharingType sharingType = null;
                if (videoSharing != null) {
                    sharingType = videoSharing.type;
                }
                // When the live call state says the camera is being shared, the cube's
                // stop-sharing callback runs before the camera is stopped.
                if (sharingType == ConferenceCallLiveStateSharingType.cclsst_camera) {
                    sharingCamera = true;
                }
                if (sharingCamera) {
                    Function0<Unit> onStopCamera = myCube.getStopSharingCamera();
                    if (onStopCamera != null) {
                        onStopCamera.invoke();
                    }
                }
                Context context = myCube.getContext();
                Context serviceContext = myCube.getContext();
                context.startService(new Intent("stopCamera", null, serviceContext, ConferenceCallService.class));
                started = false;
            } else {
                Context context = myCube.getContext();
                Context serviceContext = myCube.getContext();
                Display display = myCube.getDisplay();
                // The start intent carries the id of the display showing the own cube as the
                // "cameraDisplayId" extra.
                int displayId = display.getDisplayId();
                Intent intent = new Intent("startCamera", null, serviceContext, ConferenceCallService.class);
                intent.putExtra("cameraDisplayId", displayId);
                context.startService(intent);
            }
            myCube.previewStarted = started;
        }
    }

    /**
     * Returns the first CubeMeView in cubeViews, or null; updateCubes creates one only for the
     * current user.
     */
    public final CubeMeView getMyCube() {
        Iterator<CubeView> iterator = this.cubeViews.iterator();
        CubeView found;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while (!(found instanceof CubeMeView));
        if (found instanceof CubeMeView) {
            return (CubeMeView) found;
        }
        return null;
    }

    /**
     * Static forwarders that let other classes reach getMyCube and setFullscreen through a grid
     * instance.
     */
    public static final CubeMeView access$getMyCube(ConferenceGridView view) {
        return view.getMyCube();
    }

    public static final void access$setFullscreen(ConferenceGridView view, CubeView cubeView) {
        view.setFullscreen(cubeView);
    }

    public final Function0<Unit> getChangeLensFacing() {
        return this.changeLensFacingListener;
    }

    public final Function1<Boolean, Unit> getMyCameraActive() {
        return (Function1<Boolean, Unit>) this.myCameraActiveListener;
    }

    public final Function0<Unit> getOnToggleCallControls() {
        return this.onToggleCallControlsListener;
    }

    public final Function1<ConferenceUser, Unit> getOpenCallInfo() {
        return (Function1<ConferenceUser, Unit>) this.openCallInfoListener;
    }

    public final Function1<Long, Unit> getSaveLastShareVideoEpoch() {
        return (Function1<Long, Unit>) this.saveLastShareVideoEpochListener;
    }

    public final Function0<Unit> getStopSharingCamera() {
        return this.stopSharingCameraListener;
    }

    public final Function0<Unit> getStopSharingMyVideo() {
        return this.stopSharingMyVideoListener;
    }

    public final Function1<Boolean, Unit> getToggleFulscreenMode() {
        return (Function1<Boolean, Unit>) this.toggleFullscreenModeListener;
    }

    public final void setChangeLensFacing(Function0<Unit> listener) {
        this.changeLensFacingListener = listener;
    }

    public final void setMyCameraActive(Function1<? super Boolean, Unit> listener) {
        this.myCameraActiveListener = listener;
    }

    public final void setOnToggleCallControls(Function0<Unit> listener) {
        this.onToggleCallControlsListener = listener;
    }

    public final void setOpenCallInfo(Function1<? super ConferenceUser, Unit> listener) {
        this.openCallInfoListener = listener;
    }

    public final void setSaveLastShareVideoEpoch(Function1<? super Long, Unit> listener) {
        this.saveLastShareVideoEpochListener = listener;
    }

    public final void setStopSharingCamera(Function0<Unit> listener) {
        this.stopSharingCameraListener = listener;
    }

    public final void setStopSharingMyVideo(Function0<Unit> listener) {
        this.stopSharingMyVideoListener = listener;
    }

    /**
     * This listener is the one called by setFullscreen, exitFullscreen and updateCubes.
     */
    public final void setToggleFulscreenMode(Function1<? super Boolean, Unit> listener) {
        this.toggleFullscreenModeListener = listener;
    }

    /**
     * Acts only on the own cube and does nothing without one. true pins it fullscreen, first
     * exiting any other pinned cube; false restores its grid place and replays the last
     * updateCubes call.
     */
    public final void setFullscreenEnabled(boolean enabled) {
        CubeView myCube = getMyCube();
        if (myCube != null) {
            if (enabled) {
                setFullscreen(myCube);
            } else if (!enabled) {
                exitFullscreen(myCube, myCube.getData());
            }
        }
    }
}
