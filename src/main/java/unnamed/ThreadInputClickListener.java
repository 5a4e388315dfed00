/*
 * Dispatches clicks on the message input bar's views to a ThreadInput, choosing the behaviour from
 * an action code fixed at construction. Most codes just invoke one of ThreadInput's optional
 * callbacks and ignore the click when it is null. Code 6 toggles the extra attachment row:
 * expanding rewrites the shared scaleTransition set from fenleRixAllowed, locationEnabled and
 * focusedFlag, while collapsing applies fadeTransition. visibleFlag records which of the two is
 * showing. Code 7 flips the expand button's selected state, and code 8 trims the typed text, hands
 * it to onSend and clears the input when anything remains.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.biokoda.biocoded.R;

import crypto.app.legacy.thread.ThreadInput;
import crypto.app.legacy.view.SecureEditTextNew;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * All state this listener reads or changes lives on the ThreadInput, not here, so listeners built
 * for the same ThreadInput see each other's changes to visibleFlag.
 */
public final class ThreadInputClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 14 are handled. Codes come in identical pairs for audio (0, 1), file picker (2,
     * 3), location (4, 5), camera (10, 11) and image picker (13, 14), while 6, 7, 8, 9 and 12 each
     * behave differently.
     */
    public final int action;
    /**
     * Typed as Object and cast to ThreadInput inside each case, so a wrong type only surfaces as a
     * ClassCastException on the first click.
     */
    public final Object threadInput;

    @Override
    public final void onClick(View it) {
        // Each case ends in return or throw, so no case falls through into the next; a new case
        // needs its own return to keep that.
        switch (action) {
            case 0:
                ThreadInput threadInput = (ThreadInput) this.threadInput;
                // getOnAudioClick returns null when no handler is set, in which case the click is
                // dropped without error.
                Function0<Unit> onAudioClick0 = threadInput.getOnAudioClick();
                if (onAudioClick0 != null) {
                    onAudioClick0.invoke();
                    return;
                }
                return;
            case 1:
                ThreadInput threadInput2 = (ThreadInput) this.threadInput;
                // Identical to case 0; keep the two in step, since they differ only in which view
                // was given which code.
                Function0<Unit> onAudioClick = threadInput2.getOnAudioClick();
                if (onAudioClick != null) {
                    onAudioClick.invoke();
                    return;
                }
                return;
            case 2:
                ThreadInput threadInput3 = (ThreadInput) this.threadInput;
                // Same null-tolerant pattern as the audio cases, using the file picker callback.
                Function0<Unit> onFilePickerClick = threadInput3.getOnFilePickerClick();
                if (onFilePickerClick != null) {
                    onFilePickerClick.invoke();
                    return;
                }
                return;
            case 3:
                ThreadInput threadInput4 = (ThreadInput) this.threadInput;
                // Mirror of case 2.
                Function0<Unit> onFilePickerClick2 = threadInput4.getOnFilePickerClick();
                if (onFilePickerClick2 != null) {
                    onFilePickerClick2.invoke();
                    return;
                }
                return;
            case 4:
                ThreadInput threadInput5 = (ThreadInput) this.threadInput;
                // Invokes the location callback, skipped when null. This case does not check
                // locationEnabled; that flag only shapes the layout in case 6.
                Function0<Unit> onLocationClick = threadInput5.getOnLocationClick();
                if (onLocationClick != null) {
                    onLocationClick.invoke();
                    return;
                }
                return;
            case 5:
                ThreadInput threadInput6 = (ThreadInput) this.threadInput;
                // Mirror of case 4.
                Function0<Unit> onLocationClick2 = threadInput6.getOnLocationClick();
                if (onLocationClick2 != null) {
                    onLocationClick2.invoke();
                    return;
                }
                return;
            case 6:
                // Expands or collapses the extra attachment buttons by applying the matching constraint set
                ThreadInput threadInput7 = (ThreadInput) this.threadInput;
                // visibleFlag false means the row is collapsed, so this branch expands it, and the
                // path after this block collapses it. Each path flips visibleFlag only after its
                // set has been applied.
                if (!threadInput7.visibleFlag) {
                    EditText editText = threadInput7.mInput;
                    if (editText != null) {
                        // Focus leaves the text field before the row opens. A null mInput throws
                        // here, before any animation starts.
                        editText.clearFocus();
                        ImageButton imageButton = threadInput7.mMoreBtn;
                        if (imageButton != null) {
                            // Turns the more button by +135 degrees over 200 ms at constant speed.
                            // The collapse path turns it by -135, so a
                            // collapsed-expanded-collapsed cycle goes from 0 to 135 and back to 0
                            // once both animations finish.
                            imageButton.animate().rotationBy(135.0f).setDuration(200).setInterpolator(new LinearInterpolator()).start();
                            // Called after the rotation starts and before any constraint is
                            // changed, so it runs while the layout still shows the collapsed
                            // state.
                            threadInput7.beginLayoutTransition();
                            // scaleTransition is a ConstraintSet kept on the ThreadInput and
                            // reused on every expand. connect replaces the existing link for the
                            // side it names, so each pass overwrites those anchors and leaves all
                            // others as earlier passes or setup left them.
                            ConstraintSet constraintSet = threadInput7.scaleTransition;
                            // Every view field is re-read from threadInput7 and null-checked at
                            // each use, which is why the same field appears in many nested checks.
                            ImageButton imageButton2 = threadInput7.mGalleryBtn;
                            if (imageButton2 != null) {
                                int id = imageButton2.getId();
                                ViewGroup viewGroup = threadInput7.mMainHolder;
                                if (viewGroup != null) {
                                    // Side codes are ConstraintSet constants: 3 is TOP, 4 is
                                    // BOTTOM, 6 is START and 7 is END. This ties the gallery
                                    // button's top to the holder's top.
                                    constraintSet.connect(id, 3, viewGroup.getId(), 3);
                                    ConstraintSet constraintSet2 = threadInput7.scaleTransition;
                                    ImageButton imageButton3 = threadInput7.mGalleryBtn;
                                    if (imageButton3 != null) {
                                        int id2 = imageButton3.getId();
                                        ViewGroup viewGroup2 = threadInput7.mMainHolder;
                                        if (viewGroup2 != null) {
                                            // Bottom to bottom completes the gallery button's
                                            // vertical tie to the holder.
                                            constraintSet2.connect(id2, 4, viewGroup2.getId(), 4);
                                            ConstraintSet constraintSet3 = threadInput7.scaleTransition;
                                            ImageButton imageButton4 = threadInput7.mGalleryBtn;
                                            if (imageButton4 != null) {
                                                int id3 = imageButton4.getId();
                                                View view2 = threadInput7.mDummyView;
                                                if (view2 != null) {
                                                    // The gallery button starts at the dummy view's END,
                                                    // so the dummy view fixes where the whole row
                                                    // begins; the later buttons are placed after the
                                                    // gallery through the START links.
                                                    constraintSet3.connect(id3, 6, view2.getId(), 7);
                                                    // Row order is gallery, audio (only when
                                                    // fenleRixAllowed), file, location (only when
                                                    // locationEnabled), then the holder's END. Each
                                                    // button's END links to the next button's START, and
                                                    // that START links back. The fenleRixAllowed checks
                                                    // here and at the two blocks below must pick the
                                                    // same neighbour, or one link points at a button the
                                                    // other side does not point back to.
                                                    if (threadInput7.fenleRixAllowed) {
                                                        ConstraintSet constraintSet4 = threadInput7.scaleTransition;
                                                        ImageButton imageButton5 = threadInput7.mGalleryBtn;
                                                        if (imageButton5 != null) {
                                                            int id4 = imageButton5.getId();
                                                            ImageButton imageButton6 = threadInput7.mAudioBtn;
                                                            if (imageButton6 != null) {
                                                                // With fenleRixAllowed, the gallery's END goes to
                                                                // the audio button's START.
                                                                constraintSet4.connect(id4, 7, imageButton6.getId(), 6);
                                                            } else {
                                                                // throwUninitializedPropertyAccessException raises
                                                                // Kotlin's UninitializedPropertyAccessException
                                                                // naming the field, so the throw null after it is
                                                                // never reached. Every such pair in this listener
                                                                // reports a null field this way.
                                                                Intrinsics.throwUninitializedPropertyAccessException("mAudioBtn");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("mGalleryBtn");
                                                            throw null;
                                                        }
                                                    } else {
                                                        ConstraintSet constraintSet5 = threadInput7.scaleTransition;
                                                        ImageButton imageButton7 = threadInput7.mGalleryBtn;
                                                        if (imageButton7 != null) {
                                                            int id5 = imageButton7.getId();
                                                            ImageButton imageButton8 = threadInput7.mFileBtn;
                                                            if (imageButton8 != null) {
                                                                // Without fenleRixAllowed, audio is skipped and the
                                                                // gallery's END goes straight to the file button's
                                                                // START.
                                                                constraintSet5.connect(id5, 7, imageButton8.getId(), 6);
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("mFileBtn");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("mGalleryBtn");
                                                            throw null;
                                                        }
                                                    }
                                                    // Audio joins the row only when fenleRixAllowed.
                                                    // Otherwise this listener writes no audio
                                                    // constraints, and whatever scaleTransition already
                                                    // holds for it stays.
                                                    if (threadInput7.fenleRixAllowed) {
                                                        ConstraintSet constraintSet6 = threadInput7.scaleTransition;
                                                        ImageButton imageButton9 = threadInput7.mAudioBtn;
                                                        if (imageButton9 != null) {
                                                            int id6 = imageButton9.getId();
                                                            ViewGroup viewGroup3 = threadInput7.mMainHolder;
                                                            if (viewGroup3 != null) {
                                                                // The audio button's top and bottom are tied to the
                                                                // holder's, like the gallery's.
                                                                constraintSet6.connect(id6, 3, viewGroup3.getId(), 3);
                                                                ConstraintSet constraintSet7 = threadInput7.scaleTransition;
                                                                ImageButton imageButton10 = threadInput7.mAudioBtn;
                                                                if (imageButton10 != null) {
                                                                    int id7 = imageButton10.getId();
                                                                    ViewGroup viewGroup4 = threadInput7.mMainHolder;
                                                                    if (viewGroup4 != null) {
                                                                        constraintSet7.connect(id7, 4, viewGroup4.getId(), 4);
                                                                        ConstraintSet constraintSet8 = threadInput7.scaleTransition;
                                                                        ImageButton imageButton11 = threadInput7.mAudioBtn;
                                                                        if (imageButton11 != null) {
                                                                            int id8 = imageButton11.getId();
                                                                            ImageButton imageButton12 = threadInput7.mGalleryBtn;
                                                                            if (imageButton12 != null) {
                                                                                // Audio's START to gallery's END answers the gallery
                                                                                // END link set above for the same fenleRixAllowed
                                                                                // value.
                                                                                constraintSet8.connect(id8, 6, imageButton12.getId(), 7);
                                                                                ConstraintSet constraintSet9 = threadInput7.scaleTransition;
                                                                                ImageButton imageButton13 = threadInput7.mAudioBtn;
                                                                                if (imageButton13 != null) {
                                                                                    int id9 = imageButton13.getId();
                                                                                    ImageButton imageButton14 = threadInput7.mFileBtn;
                                                                                    if (imageButton14 != null) {
                                                                                        // Audio's END to file's START; the file block below
                                                                                        // makes the matching START link.
                                                                                        constraintSet9.connect(id9, 7, imageButton14.getId(), 6);
                                                                                    } else {
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("mFileBtn");
                                                                                        throw null;
                                                                                    }
                                                                                } else {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("mAudioBtn");
                                                                                    throw null;
                                                                                }
                                                                            } else {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("mGalleryBtn");
                                                                                throw null;
                                                                            }
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("mAudioBtn");
                                                                            throw null;
                                                                        }
                                                                    } else {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("mMainHolder");
                                                                        throw null;
                                                                    }
                                                                } else {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("mAudioBtn");
                                                                    throw null;
                                                                }
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("mMainHolder");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("mAudioBtn");
                                                            throw null;
                                                        }
                                                    }
                                                    ConstraintSet constraintSet10 = threadInput7.scaleTransition;
                                                    ImageButton imageButton15 = threadInput7.mFileBtn;
                                                    if (imageButton15 != null) {
                                                        int id10 = imageButton15.getId();
                                                        ViewGroup viewGroup5 = threadInput7.mMainHolder;
                                                        if (viewGroup5 != null) {
                                                            // Gallery and file are the two buttons whose
                                                            // constraints are written on every expand, whatever
                                                            // the flags.
                                                            constraintSet10.connect(id10, 3, viewGroup5.getId(), 3);
                                                            ConstraintSet constraintSet11 = threadInput7.scaleTransition;
                                                            ImageButton imageButton16 = threadInput7.mFileBtn;
                                                            if (imageButton16 != null) {
                                                                int id11 = imageButton16.getId();
                                                                ViewGroup viewGroup6 = threadInput7.mMainHolder;
                                                                if (viewGroup6 != null) {
                                                                    // Bottom to bottom, matching the other buttons'
                                                                    // vertical ties.
                                                                    constraintSet11.connect(id11, 4, viewGroup6.getId(), 4);
                                                                    // File's START must mirror the gallery END link
                                                                    // chosen above: audio's END when fenleRixAllowed,
                                                                    // gallery's END otherwise.
                                                                    if (threadInput7.fenleRixAllowed) {
                                                                        ConstraintSet constraintSet12 = threadInput7.scaleTransition;
                                                                        ImageButton imageButton17 = threadInput7.mFileBtn;
                                                                        if (imageButton17 != null) {
                                                                            int id12 = imageButton17.getId();
                                                                            ImageButton imageButton18 = threadInput7.mAudioBtn;
                                                                            if (imageButton18 != null) {
                                                                                constraintSet12.connect(id12, 6, imageButton18.getId(), 7);
                                                                            } else {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("mAudioBtn");
                                                                                throw null;
                                                                            }
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("mFileBtn");
                                                                            throw null;
                                                                        }
                                                                    } else {
                                                                        ConstraintSet constraintSet13 = threadInput7.scaleTransition;
                                                                        ImageButton imageButton19 = threadInput7.mFileBtn;
                                                                        if (imageButton19 != null) {
                                                                            int id13 = imageButton19.getId();
                                                                            ImageButton imageButton20 = threadInput7.mGalleryBtn;
                                                                            if (imageButton20 != null) {
                                                                                constraintSet13.connect(id13, 6, imageButton20.getId(), 7);
                                                                            } else {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("mGalleryBtn");
                                                                                throw null;
                                                                            }
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("mFileBtn");
                                                                            throw null;
                                                                        }
                                                                    }
                                                                    // Like the fenleRixAllowed checks above, this
                                                                    // locationEnabled check and the one after it must
                                                                    // agree. This one sets file's END, and the next one
                                                                    // sets location's START back to file.
                                                                    if (threadInput7.locationEnabled) {
                                                                        ConstraintSet constraintSet14 = threadInput7.scaleTransition;
                                                                        ImageButton imageButton21 = threadInput7.mFileBtn;
                                                                        if (imageButton21 != null) {
                                                                            int id14 = imageButton21.getId();
                                                                            ImageButton imageButton22 = threadInput7.mLocationBtn;
                                                                            if (imageButton22 != null) {
                                                                                // With location on, file's END goes to the location
                                                                                // button's START.
                                                                                constraintSet14.connect(id14, 7, imageButton22.getId(), 6);
                                                                            } else {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("mLocationBtn");
                                                                                throw null;
                                                                            }
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("mFileBtn");
                                                                            throw null;
                                                                        }
                                                                    } else {
                                                                        ConstraintSet constraintSet15 = threadInput7.scaleTransition;
                                                                        ImageButton imageButton23 = threadInput7.mFileBtn;
                                                                        if (imageButton23 != null) {
                                                                            int id15 = imageButton23.getId();
                                                                            ViewGroup viewGroup7 = threadInput7.mMainHolder;
                                                                            if (viewGroup7 != null) {
                                                                                // With location off, file's END goes to the holder's
                                                                                // END. Location's own constraints are not written,
                                                                                // so they keep their previous values in
                                                                                // scaleTransition.
                                                                                constraintSet15.connect(id15, 7, viewGroup7.getId(), 7);
                                                                            } else {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("mMainHolder");
                                                                                throw null;
                                                                            }
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("mFileBtn");
                                                                            throw null;
                                                                        }
                                                                    }
                                                                    if (threadInput7.locationEnabled) {
                                                                        ConstraintSet constraintSet16 = threadInput7.scaleTransition;
                                                                        ImageButton imageButton24 = threadInput7.mLocationBtn;
                                                                        if (imageButton24 != null) {
                                                                            int id16 = imageButton24.getId();
                                                                            ViewGroup viewGroup8 = threadInput7.mMainHolder;
                                                                            if (viewGroup8 != null) {
                                                                                // Location's top and bottom are tied to the holder
                                                                                // like the other buttons.
                                                                                constraintSet16.connect(id16, 3, viewGroup8.getId(), 3);
                                                                                ConstraintSet constraintSet17 = threadInput7.scaleTransition;
                                                                                ImageButton imageButton25 = threadInput7.mLocationBtn;
                                                                                if (imageButton25 != null) {
                                                                                    int id17 = imageButton25.getId();
                                                                                    ViewGroup viewGroup9 = threadInput7.mMainHolder;
                                                                                    if (viewGroup9 != null) {
                                                                                        constraintSet17.connect(id17, 4, viewGroup9.getId(), 4);
                                                                                        ConstraintSet constraintSet18 = threadInput7.scaleTransition;
                                                                                        ImageButton imageButton26 = threadInput7.mLocationBtn;
                                                                                        if (imageButton26 != null) {
                                                                                            int id18 = imageButton26.getId();
                                                                                            ImageButton imageButton27 = threadInput7.mFileBtn;
                                                                                            if (imageButton27 != null) {
                                                                                                // Location's START to file's END mirrors the file
                                                                                                // END link set above.
                                                                                                constraintSet18.connect(id18, 6, imageButton27.getId(), 7);
                                                                                                ConstraintSet constraintSet19 = threadInput7.scaleTransition;
                                                                                                ImageButton imageButton28 = threadInput7.mLocationBtn;
                                                                                                if (imageButton28 != null) {
                                                                                                    int id19 = imageButton28.getId();
                                                                                                    ViewGroup viewGroup10 = threadInput7.mMainHolder;
                                                                                                    if (viewGroup10 != null) {
                                                                                                        // Location's END to the holder's END closes the row
                                                                                                        // at the holder's edge.
                                                                                                        constraintSet19.connect(id19, 7, viewGroup10.getId(), 7);
                                                                                                    } else {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("mMainHolder");
                                                                                                        throw null;
                                                                                                    }
                                                                                                } else {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("mLocationBtn");
                                                                                                    throw null;
                                                                                                }
                                                                                            } else {
                                                                                                Intrinsics.throwUninitializedPropertyAccessException("mFileBtn");
                                                                                                throw null;
                                                                                            }
                                                                                        } else {
                                                                                            Intrinsics.throwUninitializedPropertyAccessException("mLocationBtn");
                                                                                            throw null;
                                                                                        }
                                                                                    } else {
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("mMainHolder");
                                                                                        throw null;
                                                                                    }
                                                                                } else {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("mLocationBtn");
                                                                                    throw null;
                                                                                }
                                                                            } else {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("mMainHolder");
                                                                                throw null;
                                                                            }
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("mLocationBtn");
                                                                            throw null;
                                                                        }
                                                                    }
                                                                    ConstraintSet constraintSet20 = threadInput7.scaleTransition;
                                                                    ViewGroup viewGroup11 = threadInput7.mMainHolder;
                                                                    if (viewGroup11 != null) {
                                                                        // R.id.moreOverlay is tied to all four sides of the
                                                                        // holder (TOP, BOTTOM, START, END) on every expand,
                                                                        // independent of the flags.
                                                                        constraintSet20.connect(R.id.moreOverlay, 3, viewGroup11.getId(), 3);
                                                                        ConstraintSet constraintSet21 = threadInput7.scaleTransition;
                                                                        ViewGroup viewGroup12 = threadInput7.mMainHolder;
                                                                        if (viewGroup12 != null) {
                                                                            constraintSet21.connect(R.id.moreOverlay, 4, viewGroup12.getId(), 4);
                                                                            ConstraintSet constraintSet22 = threadInput7.scaleTransition;
                                                                            ViewGroup viewGroup13 = threadInput7.mMainHolder;
                                                                            if (viewGroup13 != null) {
                                                                                constraintSet22.connect(R.id.moreOverlay, 6, viewGroup13.getId(), 6);
                                                                                ConstraintSet constraintSet23 = threadInput7.scaleTransition;
                                                                                ViewGroup viewGroup14 = threadInput7.mMainHolder;
                                                                                if (viewGroup14 != null) {
                                                                                    constraintSet23.connect(R.id.moreOverlay, 7, viewGroup14.getId(), 7);
                                                                                    // When focusedFlag is false, gallery and file are
                                                                                    // marked GONE in the set being applied. When it is
                                                                                    // true, nothing is written here, so both keep
                                                                                    // whatever visibility scaleTransition already holds
                                                                                    // from earlier expands or setup.
                                                                                    if (!threadInput7.focusedFlag) {
                                                                                        ConstraintSet constraintSet24 = threadInput7.scaleTransition;
                                                                                        ImageButton imageButton29 = threadInput7.mGalleryBtn;
                                                                                        if (imageButton29 != null) {
                                                                                            constraintSet24.setVisibility(imageButton29.getId(), ConstraintSet.GONE);
                                                                                            ConstraintSet constraintSet25 = threadInput7.scaleTransition;
                                                                                            ImageButton imageButton30 = threadInput7.mFileBtn;
                                                                                            if (imageButton30 != null) {
                                                                                                constraintSet25.setVisibility(imageButton30.getId(), ConstraintSet.GONE);
                                                                                            } else {
                                                                                                Intrinsics.throwUninitializedPropertyAccessException("mFileBtn");
                                                                                                throw null;
                                                                                            }
                                                                                        } else {
                                                                                            Intrinsics.throwUninitializedPropertyAccessException("mGalleryBtn");
                                                                                            throw null;
                                                                                        }
                                                                                    }
                                                                                    ConstraintSet constraintSet26 = threadInput7.scaleTransition;
                                                                                    ConstraintLayout constraintLayout = threadInput7.mMainHolder;
                                                                                    if (constraintLayout != null) {
                                                                                        // applyTo copies the assembled set onto the holder's
                                                                                        // children. The set is complete only at this point,
                                                                                        // so a change to scaleTransition after this line
                                                                                        // would not show until the next expand.
                                                                                        constraintSet26.applyTo(constraintLayout);
                                                                                        // Clears the layout's own constraint set so the
                                                                                        // values applyTo just wrote are the ones used;
                                                                                        // requestLayout then asks for the pass that shows
                                                                                        // them.
                                                                                        constraintLayout.setConstraintSet(null);
                                                                                        constraintLayout.requestLayout();
                                                                                        // Set only after applying. If any field above was
                                                                                        // unset, an exception was thrown earlier and
                                                                                        // visibleFlag stays false, so the next click takes
                                                                                        // this expand path again.
                                                                                        threadInput7.visibleFlag = true;
                                                                                        return;
                                                                                    }
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("mMainHolder");
                                                                                    throw null;
                                                                                }
                                                                                Intrinsics.throwUninitializedPropertyAccessException("mMainHolder");
                                                                                throw null;
                                                                            }
                                                                            Intrinsics.throwUninitializedPropertyAccessException("mMainHolder");
                                                                            throw null;
                                                                        }
                                                                        Intrinsics.throwUninitializedPropertyAccessException("mMainHolder");
                                                                        throw null;
                                                                    }
                                                                    Intrinsics.throwUninitializedPropertyAccessException("mMainHolder");
                                                                    throw null;
                                                                }
                                                                Intrinsics.throwUninitializedPropertyAccessException("mMainHolder");
                                                                throw null;
                                                            }
                                                            Intrinsics.throwUninitializedPropertyAccessException("mFileBtn");
                                                            throw null;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("mMainHolder");
                                                        throw null;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("mFileBtn");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("mDummyView");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("mGalleryBtn");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("mMainHolder");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("mGalleryBtn");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("mMainHolder");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("mGalleryBtn");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("mMoreBtn");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mInput");
                    throw null;
                }
                // Collapse path, taken when visibleFlag is true. Unlike expand, it leaves mInput's
                // focus alone and rebuilds no constraints.
                ImageButton imageButton31 = threadInput7.mMoreBtn;
                if (imageButton31 != null) {
                    // -135 degrees undoes the +135 from expanding, with the same 200 ms duration
                    // and linear timing.
                    imageButton31.animate().rotationBy(-135.0f).setDuration(200).setInterpolator(new LinearInterpolator()).start();
                    threadInput7.beginLayoutTransition();
                    // fadeTransition is applied as it stands; this listener never writes into it,
                    // so the collapsed layout is whatever that set already holds.
                    ConstraintSet constraintSet27 = threadInput7.fadeTransition;
                    ConstraintLayout constraintLayout2 = threadInput7.mMainHolder;
                    if (constraintLayout2 != null) {
                        constraintSet27.applyTo(constraintLayout2);
                        constraintLayout2.setConstraintSet(null);
                        constraintLayout2.requestLayout();
                        // Cleared only after applying, matching the expand path.
                        threadInput7.visibleFlag = false;
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mMainHolder");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mMoreBtn");
                throw null;
            case 7:
                ThreadInput threadInput8 = (ThreadInput) this.threadInput;
                // Reads the expand button's selected state, flips it, writes it back and passes
                // the new value on. For example, an unselected button becomes selected and
                // setTopHolderVisible receives true.
                ImageButton imageButton32 = threadInput8.mExpandInputButton;
                if (imageButton32 != null) {
                    boolean z = !imageButton32.isSelected();
                    ImageButton imageButton33 = threadInput8.mExpandInputButton;
                    if (imageButton33 != null) {
                        imageButton33.setSelected(z);
                        // Called after setSelected, so on leaving this case the button's state and
                        // the requested visibility always agree.
                        threadInput8.setTopHolderVisible(z);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mExpandInputButton");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mExpandInputButton");
                throw null;
            case 8:
                ThreadInput threadInput9 = (ThreadInput) this.threadInput;
                // Sends the typed message: reads mInput, trims it, hands it to onSend and then
                // clears the field.
                EditText editText2 = threadInput9.mInput;
                if (editText2 != null) {
                    // String.valueOf turns the Editable into a plain String, so the trim below
                    // works on a copy that later edits cannot change.
                    String text = String.valueOf(editText2.getText());
                    // Trim whitespace from both ends of the typed text
                    int end = text.length() - 1;
                    int start = 0;
                    boolean fromEnd = false;
                    // Characters with code 32 or lower count as whitespace, the same rule
                    // String.trim uses. start advances past leading whitespace, then fromEnd
                    // switches on and end moves back. Example: for "  hi \n" start goes from 0 to
                    // 2, 'h' flips fromEnd, end goes from 5 to 3 past '\n' and ' ', and 'i' stops
                    // the loop, giving "hi".
                    while (start <= end) {
                        // Intrinsics.compare(a, b) <= 0 is a plain a <= b on the char code. The
                        // ternary reads at start while scanning forward and at end once fromEnd is
                        // set.
                        boolean isWhitespace = Intrinsics.compare(text.charAt(!fromEnd ? start : end), 32) <= 0;
                        if (fromEnd) {
                            if (!isWhitespace) {
                                break;
                            }
                            end--;
                        } else if (isWhitespace) {
                            start++;
                        } else {
                            fromEnd = true;
                        }
                    }
                    // For empty or all-whitespace text the loop exits with start equal to end + 1;
                    // for "   " that is start 3 and end 2, and for "" start 0 and end -1. Either
                    // way this yields an empty string.
                    String trimmed = text.subSequence(start, end + 1).toString();
                    // An empty result returns without calling onSend or clearing the field, so
                    // whitespace-only input stays in the box.
                    if (!TextUtils.isEmpty(trimmed)) {
                        Function1<? super String, Unit> sendAction = threadInput9.getOnSend();
                        if (sendAction != null) {
                            // onSend receives the trimmed text while mInput still holds the
                            // original, since clearing comes after.
                            sendAction.invoke(trimmed);
                        }
                        SecureEditTextNew secureEditTextNew = threadInput9.mInput;
                        if (secureEditTextNew != null) {
                            // The field is cleared even when no onSend callback is set, so text
                            // sent without a handler is discarded.
                            secureEditTextNew.clearText();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("mInput");
                        throw null;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mInput");
                throw null;
            case 9:
                ThreadInput threadInput10 = (ThreadInput) this.threadInput;
                // secondaryActionMode 0 runs onFenleRixClickAction and 1 runs onAudioClickAction.
                // Any other value makes the click a no-op.
                int mode = threadInput10.secondaryActionMode;
                if (mode != 0) {
                    if (mode != 1) {
                        return;
                    }
                    // These read the same getOnAudioClick/getOnFenleRixClick callbacks that cases 0
                    // and 12 use.
                    Function0<Unit> audioAction = threadInput10.getOnAudioClick();
                    if (audioAction != null) {
                        audioAction.invoke();
                        return;
                    }
                    return;
                }
                Function0<Unit> fenleRixAction = threadInput10.getOnFenleRixClick();
                if (fenleRixAction != null) {
                    fenleRixAction.invoke();
                    return;
                }
                return;
            case 10:
                ThreadInput threadInput11 = (ThreadInput) this.threadInput;
                // Camera callback, skipped when null; case 11 is identical.
                Function0<Unit> onCameraClick = threadInput11.getOnCameraClick();
                if (onCameraClick != null) {
                    onCameraClick.invoke();
                    return;
                }
                return;
            case 11:
                ThreadInput threadInput12 = (ThreadInput) this.threadInput;
                // Mirror of case 10.
                Function0<Unit> onCameraClick2 = threadInput12.getOnCameraClick();
                if (onCameraClick2 != null) {
                    onCameraClick2.invoke();
                    return;
                }
                return;
            case 12:
                ThreadInput threadInput13 = (ThreadInput) this.threadInput;
                // Runs the fenleRix callback without looking at secondaryActionMode or
                // fenleRixAllowed; a null callback makes the click a no-op.
                Function0<Unit> onFenleRixClick2 = threadInput13.getOnFenleRixClick();
                if (onFenleRixClick2 != null) {
                    onFenleRixClick2.invoke();
                    return;
                }
                return;
            case 13:
                ThreadInput threadInput14 = (ThreadInput) this.threadInput;
                // Image picker callback, skipped when null; case 14 is identical.
                Function0<Unit> onImagePickerClick = threadInput14.getOnImagePickerClick();
                if (onImagePickerClick != null) {
                    onImagePickerClick.invoke();
                    return;
                }
                return;
            case 14:
                ThreadInput threadInput15 = (ThreadInput) this.threadInput;
                // Mirror of case 13.
                Function0<Unit> onImagePickerClick2 = threadInput15.getOnImagePickerClick();
                if (onImagePickerClick2 != null) {
                    onImagePickerClick2.invoke();
                    return;
                }
                return;
            default:
                // Codes outside 0 to 14 throw a NullPointerException here at click time, since the
                // constructor accepts any int.
                throw null;
        }
    }

    /**
     * Stores the code and target without checking either. Both fields are final, so a listener's
     * behaviour is fixed once built.
     */
    public ThreadInputClickListener(int i, Object obj) {
        this.action = i;
        this.threadInput = obj;
    }
}
