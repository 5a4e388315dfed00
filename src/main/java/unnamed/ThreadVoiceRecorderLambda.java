/*
 * Provides two no-argument actions for a chat thread: switching the input bar to inline voice
 * recording and starting it, and navigating by a stored action id. For selector 0 the owner is a
 * RecordButtonListener whose this$0 fragment holds the recorder, constraint set and views. The
 * layout is rebuilt from the current constraints and animated into place, the recorder's observers
 * are bound to its lifecycle owner, and a StartRecording event is sent. For selector 1 the owner
 * is a ThreadNavigator. Every case returns Unit; other selectors throw a NullPointerException, and
 * an unset late-initialized view or view model throws an UninitializedPropertyAccessException.
 */
package unnamed;

import android.transition.TransitionManager;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;

import crypto.app.legacy.thread.ThreadFragment;
import crypto.app.legacy.voice.InlineVoiceRecorder;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.auth.session.ReflectCache;
import app.core.FileUtils;
import app.core.ServiceProvider;
import app.chat.thread.ThreadNavigator;
import app.ui.voice.RecordingViewModel;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.LifecycleOwner;

public final class ThreadVoiceRecorderLambda extends Lambda implements Function0 {
    public final int selector;
    public final Object owner;

    public ThreadVoiceRecorderLambda(int i, Object obj) {
        super(0);
        this.selector = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                ThreadFragment fragment = ((RecordButtonListener) this.owner).this$0;
                InlineVoiceRecorder voiceRecorder = fragment.voiceRecorder;
                // Without a recorder the whole action, including the layout change, is skipped.
                if (voiceRecorder != null) {
                    ConstraintSet constraintSet = fragment.constraintSet;
                    ConstraintLayout constraintRootView = fragment.constraintRootView;
                    if (constraintRootView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("constraintRootView");
                        throw null;
                    }
                    // Cloning from the live root makes the shared constraint set start from the
                    // layout as it is now, so only the changes below differ.
                    constraintSet.clone(constraintRootView);
                    ConstraintSet constraintSet2 = fragment.constraintSet;
                    ViewGroup threadInput = fragment.threadInput;
                    if (threadInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("threadInput");
                        throw null;
                    }
                    // Hide the text input and show the recorder above the reply view
                    constraintSet2.setVisibility(threadInput.getId(), ConstraintSet.GONE);
                    constraintSet2.setVisibility(voiceRecorder.getId(), ConstraintSet.VISIBLE);
                    ViewGroup threadInputReplyView = fragment.threadInputReplyView;
                    if (threadInputReplyView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("threadInputReplyView");
                        throw null;
                    }
                    // Anchors 4 and 3 are ConstraintSet.BOTTOM and ConstraintSet.TOP, so the reply
                    // view's bottom is tied to the recorder's top.
                    constraintSet2.connect(threadInputReplyView.getId(), 4, voiceRecorder.getId(), 3);
                    ConstraintLayout transitionRootView = fragment.constraintRootView;
                    if (transitionRootView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("constraintRootView");
                        throw null;
                    }
                    // The delayed transition must begin before applyTo so it captures the old
                    // layout and animates to the new one with the fragment's transition.
                    TransitionManager.beginDelayedTransition(transitionRootView, fragment.transition);
                    ConstraintSet constraintSet3 = fragment.constraintSet;
                    ConstraintLayout rootView = fragment.constraintRootView;
                    if (rootView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("constraintRootView");
                        throw null;
                    }
                    constraintSet3.applyTo(rootView);
                    // applyTo writes the constraints onto the children; the layout is then left
                    // with no stored constraint set and asked to lay out again.
                    rootView.setConstraintSet(null);
                    rootView.requestLayout();
                    LifecycleOwner lifecycleOwner = voiceRecorder.lifecycleOwner;
                    // Observers are rebound only when the recorder has a lifecycle owner.
                    if (lifecycleOwner != null) {
                        // Re-register the recorder's observers on its lifecycle
                        RecordingViewModel viewModel = voiceRecorder.viewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // Each observer is removed before it observes again, so it is rebound to
                        // the current lifecycle owner; LiveData rejects one observer added with
                        // two different owners.
                        viewModel.stateLiveData.removeObserver(voiceRecorder.stateObserver);
                        RecordingViewModel viewModel2 = voiceRecorder.viewModel;
                        if (viewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        viewModel2.stateLiveData.observe(lifecycleOwner, voiceRecorder.stateObserver);
                        RecordingViewModel viewModel3 = voiceRecorder.viewModel;
                        if (viewModel3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        viewModel3.effects.removeObserver(voiceRecorder.effectObserver);
                        RecordingViewModel viewModel4 = voiceRecorder.viewModel;
                        if (viewModel4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        viewModel4.effects.observe(lifecycleOwner, voiceRecorder.effectObserver);
                    }
                    RecordingViewModel viewModel5 = voiceRecorder.viewModel;
                    if (viewModel5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // StartRecording is sent only after the layout change and the observer binding
                    // above.
                    viewModel5.handleEvent(RecordingViewModel.Event.StartRecording.INSTANCE);
                }
                return Unit.INSTANCE;
            case 1:
                ThreadNavigator threadNavigator = (ThreadNavigator) this.owner;
                Objects.requireNonNull(threadNavigator);
                // Navigation is prepared even when no action id or NavController is available.
                ServiceProvider.prepareNavigation();
                NavController navController = threadNavigator.navController;
                Number number = ReflectCache.retryCode;
                // When ReflectCache.retryCode is unset nothing navigates; otherwise its int value
                // is used as the action id, with no arguments.
                if (number != null) {
                    int intValue = number.intValue();
                    if (navController != null) {
                        FileUtils.navigateWithActionId(navController, intValue, null);
                    }
                }
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
