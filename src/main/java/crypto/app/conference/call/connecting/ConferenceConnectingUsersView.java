/*
 * Shows the avatars of the users being called while a conference connects, together with a ripple
 * animation. setUsers picks one, two or three avatar slots by list size, loads each through
 * loadAvatar and applies the matching single, double or triple layout's constraints. setModelState
 * starts or winds down the ripple from the call state. Incoming calls drive the ripple's reverse
 * animator set, tracked by its started flag, and outgoing calls drive its forward set, tracked by
 * running. The one ConstraintSet field is reused for every layout switch.
 */
package crypto.app.conference.call.connecting;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.FileUtils;
import app.camera.logo.NameColorMapper;
import app.contact.ContactPhotoCache;
import app.ui.drag.AvatarPlaceholder;
import conference.participants.image.ImageLoadTarget;
import app.conference.data.ConferenceState;
import app.conference.data.ConferenceStateModel;
import app.conference.data.ConferenceUser;

import androidx.constraintlayout.widget.ConstraintSet;

import com.biokoda.biocoded.R;
import com.google.android.material.imageview.ShapeableImageView;

import crypto.app.legacy.view.RippleViewBackground;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ConferenceConnectingUsersView extends ConstraintLayout {
    /**
     * Ripple behind the avatars; setModelState reads and changes its flags and animator lists
     * directly.
     */
    public RippleViewBackground rippleEffect;
    /**
     * Reused scratch set: each setUsers path clones a layout into it before applying it, so
     * nothing carries over between calls.
     */
    public final ConstraintSet constraintSet;
    /**
     * The three avatar slots are filled from list positions 0, 1 and 2 respectively.
     */
    public ShapeableImageView singleUserImageFirst;
    public ShapeableImageView singleUserImageSecond;
    public ShapeableImageView singleUserImageThird;

    public ConferenceConnectingUsersView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.constraintSet = new ConstraintSet();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        View inflate = ConstraintLayout.inflate(getContext(), R.layout.crypto_conference_connecting_users_view, this);
        View findViewById = inflate.findViewById(R.id.crypto_contactImageViewFirst);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.c…to_contactImageViewFirst)");
        this.singleUserImageFirst = (ShapeableImageView) findViewById;
        // The same elevation of 25 pixels on each slot raises it in z-order above siblings with
        // lower elevation.
        this.singleUserImageFirst.setElevation(25.0f);
        View findViewById2 = inflate.findViewById(R.id.crypto_contactImageViewSecond);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.c…o_contactImageViewSecond)");
        this.singleUserImageSecond = (ShapeableImageView) findViewById2;
        this.singleUserImageSecond.setElevation(25.0f);
        View findViewById3 = inflate.findViewById(R.id.crypto_contactImageViewThird);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.c…to_contactImageViewThird)");
        this.singleUserImageThird = (ShapeableImageView) findViewById3;
        this.singleUserImageThird.setElevation(25.0f);
        View findViewById4 = inflate.findViewById(R.id.rippleEffect);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.rippleEffect)");
        this.rippleEffect = (RippleViewBackground) findViewById4;
    }

    public final void setUsers(List<ConferenceUser> list) {
        Intrinsics.checkNotNullParameter(list, "users");
        // Sizes 0, 1, 2 and three or more take separate paths; the list itself must be non-null.
        int size = list.size();
        // An empty list changes nothing: the previous avatars and constraints stay on screen.
        if (size != 0) {
            if (size == 1) {
                ConferenceUser conferenceUser = list.get(0);
                ShapeableImageView shapeableImageView = this.singleUserImageFirst;
                if (shapeableImageView != null) {
                    loadAvatar(shapeableImageView, conferenceUser);
                    // clone reads the constraints from the named layout resource, so its view ids
                    // must match this view's children; applyTo then repositions them.
                    this.constraintSet.clone(getContext(), R.layout.crypto_conference_connecting_users_view_single);
                    this.constraintSet.applyTo(this);
                    // Drops any ConstraintSet stored on the layout, so a later layout pass doesn't
                    // reapply older constraints over the ones just applied.
                    setConstraintSet(null);
                    requestLayout();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("singleUserImageFirst");
                throw null;
            } else if (size != 2) {
                // Reached for three or more users. For example, a list of five shows users 0, 1
                // and 2 and ignores the last two.
                ConferenceUser conferenceUser2 = list.get(0);
                ConferenceUser conferenceUser3 = list.get(1);
                ConferenceUser conferenceUser4 = list.get(2);
                ShapeableImageView shapeableImageView2 = this.singleUserImageFirst;
                if (shapeableImageView2 != null) {
                    loadAvatar(shapeableImageView2, conferenceUser2);
                    ShapeableImageView shapeableImageView3 = this.singleUserImageSecond;
                    if (shapeableImageView3 != null) {
                        loadAvatar(shapeableImageView3, conferenceUser3);
                        ShapeableImageView shapeableImageView4 = this.singleUserImageThird;
                        if (shapeableImageView4 != null) {
                            loadAvatar(shapeableImageView4, conferenceUser4);
                            this.constraintSet.clone(getContext(), R.layout.crypto_conference_connecting_users_view_triple);
                            this.constraintSet.applyTo(this);
                            setConstraintSet(null);
                            requestLayout();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("singleUserImageThird");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("singleUserImageSecond");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("singleUserImageFirst");
                throw null;
            } else {
                // Exactly two users: the first two slots get avatars and the double layout is
                // applied, while the third slot's image is left as it was.
                ConferenceUser conferenceUser5 = list.get(0);
                ConferenceUser conferenceUser6 = list.get(1);
                ShapeableImageView shapeableImageView5 = this.singleUserImageFirst;
                if (shapeableImageView5 != null) {
                    loadAvatar(shapeableImageView5, conferenceUser5);
                    ShapeableImageView shapeableImageView6 = this.singleUserImageSecond;
                    if (shapeableImageView6 != null) {
                        loadAvatar(shapeableImageView6, conferenceUser6);
                        this.constraintSet.clone(getContext(), R.layout.crypto_conference_connecting_users_view_double);
                        this.constraintSet.applyTo(this);
                        setConstraintSet(null);
                        requestLayout();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("singleUserImageSecond");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("singleUserImageFirst");
                throw null;
            }
        }
    }

    /**
     * Builds an initials avatar coloured by NameColorMapper from the user's cryptoUserId, then
     * uses it either directly or as the placeholder for the cached contact photo.
     */
    public final void loadAvatar(ShapeableImageView shapeableImageView, ConferenceUser conferenceUser) {
        int colorFor = NameColorMapper.INSTANCE.colorFor(conferenceUser.cryptoUserId);
        AvatarPlaceholder createOvalAvatar = FileUtils.createOvalAvatar(conferenceUser.getInitials(), colorFor);
        CharSequence photoUri = ContactPhotoCache.INSTANCE.getPhotoUri(conferenceUser.cryptoUserId);
        // A null or empty photo URI means the initials avatar is set straight away and no Glide
        // request is made.
        if (photoUri == null || photoUri.length() == 0) {
            shapeableImageView.setImageDrawable(createOvalAvatar);
            return;
        }
        Intrinsics.checkNotNullExpressionValue(createOvalAvatar, "drawContactCircle");
        // Load the contact photo, showing the initials avatar as placeholder
        RequestBuilder requestBuilder = Glide.with(getContext()).asBitmap();
        RequestBuilder request = requestBuilder.load(photoUri);
        request.placeholder(createOvalAvatar);
        // The Glide load completes asynchronously. The target gets both the image view and the
        // initials avatar, separately from the placeholder set above.
        request.into(new ImageLoadTarget(shapeableImageView, createOvalAvatar));
    }

    public final void setModelState(ConferenceStateModel conferenceStateModel) {
        // States compare by enum position. A single-user call in a state declared before
        // CONNECTING, other than UNKNOWN, runs the ripple. CONNECTING itself, any later state,
        // group calls and UNKNOWN all take the wind-down branch.
        Intrinsics.checkNotNullParameter(conferenceStateModel, "model");
        // The ripple runs only while a single-user call is being set up
        if (conferenceStateModel.isSingleUserCall && conferenceStateModel.state.compareTo(ConferenceState.CONNECTING) < 0 && conferenceStateModel.state != ConferenceState.UNKNOWN) {
            // Incoming calls use the reverse circles and animators, guarded by started; outgoing
            // calls use the forward ones, guarded by running. The two flags are independent.
            if (conferenceStateModel.isIncomingCall) {
                // The started check keeps a repeated model update from restarting the reverse set;
                // if it has already started, nothing changes.
                RippleViewBackground rippleViewBackground = this.rippleEffect;
                if (rippleViewBackground == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rippleEffect");
                    throw null;
                } else if (!rippleViewBackground.started) {
                    // The circles are made visible before the animators start; the wind-down
                    // branch doesn't hide them again.
                    for (RippleViewBackground.RippleCircleView rippleCircleView : rippleViewBackground.reverseRippleViews) {
                        rippleCircleView.setVisibility(View.VISIBLE);
                    }
                    ArrayList<Animator> arrayList2 = rippleViewBackground.reverseAnimators;
                    if (arrayList2 != null) {
                        for (Animator animator : arrayList2) {
                            // Repeats forever until the wind-down branch sets the count back to 0.
                            if (animator instanceof ObjectAnimator) {
                                ((ObjectAnimator) animator).setRepeatCount(ValueAnimator.INFINITE);
                            }
                        }
                    }
                    rippleViewBackground.reverseAnimatorSet.start();
                    // Set right after start so the next update sees the reverse ripple as active.
                    rippleViewBackground.started = true;
                    return;
                }
            } else {
                // Outgoing calls: the same steps as the incoming branch, but on the forward
                // circles and animators, guarded by running.
                RippleViewBackground rippleViewBackground2 = this.rippleEffect;
                if (rippleViewBackground2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rippleEffect");
                    throw null;
                } else if (!rippleViewBackground2.running) {
                    for (RippleViewBackground.RippleCircleView rippleCircleView2 : rippleViewBackground2.rippleViews) {
                        rippleCircleView2.setVisibility(View.VISIBLE);
                    }
                    ArrayList<Animator> arrayList4 = rippleViewBackground2.animators;
                    if (arrayList4 != null) {
                        for (Animator animator2 : arrayList4) {
                            if (animator2 instanceof ObjectAnimator) {
                                ((ObjectAnimator) animator2).setRepeatCount(ValueAnimator.INFINITE);
                            }
                        }
                    }
                    rippleViewBackground2.animatorSet.start();
                    rippleViewBackground2.running = true;
                    return;
                }
            }
        } else {
            // Wind-down branch: each direction is wound down only if its flag shows it active, so
            // calling this again has no further effect.
            RippleViewBackground rippleViewBackground3 = this.rippleEffect;
            if (rippleViewBackground3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rippleEffect");
                throw null;
            }
            // Setting the repeat count of a running ObjectAnimator to 0 lets it end after its
            // current cycle instead of cutting it off; the animator set itself isn't cancelled.
            if (rippleViewBackground3.running) {
                ArrayList<Animator> arrayList5 = rippleViewBackground3.animators;
                if (arrayList5 != null) {
                    for (Animator animator3 : arrayList5) {
                        if (animator3 instanceof ObjectAnimator) {
                            ((ObjectAnimator) animator3).setRepeatCount(0);
                        }
                    }
                }
                // Cleared right away, so the next qualifying update can restart the ripple even
                // while the last cycle is still playing.
                rippleViewBackground3.running = false;
            }
            RippleViewBackground rippleViewBackground4 = this.rippleEffect;
            if (rippleViewBackground4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rippleEffect");
                throw null;
            }
            // The same wind-down for the reverse animators used by incoming calls.
            if (rippleViewBackground4.started) {
                ArrayList<Animator> arrayList6 = rippleViewBackground4.reverseAnimators;
                if (arrayList6 != null) {
                    for (Animator animator4 : arrayList6) {
                        if (animator4 instanceof ObjectAnimator) {
                            ((ObjectAnimator) animator4).setRepeatCount(0);
                        }
                    }
                }
                rippleViewBackground4.started = false;
            }
        }
    }
}
