/*
 * Bottom sheet that lets the user pick an audio route for the conference call. onCreateView
 * inflates the list and builds an AudioModeAdapter whose callback sends the chosen route to the
 * store's call controller and then closes the sheet. onViewCreated, which Android calls after
 * onCreateView, observes a LiveData from ConferenceCallStore. On each ConferenceAudioState it
 * replaces the adapter's routes with the supported ones and records the active route.
 * onCreateDialog only adjusts window flags on the dialog that the base class builds.
 */
package app.conference.audio2;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Observer;

import app.account.BottomSheetBase;
import app.conference.ConferenceCallStore;
import app.conference.audio.AudioRoute;
import app.conference.audio.AudioRouter;
import app.conference.audio.ConferenceAudioState;

import com.biokoda.biocoded.R;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class AudioModeDialog extends BottomSheetBase {
    public AudioModeAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ConferenceCallStore hub = ConferenceCallStore.INSTANCE;
        // Observing with the view's lifecycle owner detaches the observer when the view is
        // destroyed. LiveData also delivers the current value as soon as the view is active, so
        // the list fills right away if a state already exists.
        hub.getVideoSharingState().observe(getViewLifecycleOwner(), new Observer() {

            @Override
            public void onChanged(Object t) {
                // The emitted value is cast directly, so a value of any other type would throw
                // ClassCastException here.
                ConferenceAudioState state = (ConferenceAudioState) t;
                AudioModeAdapter modeAdapter = AudioModeDialog.this.adapter;
                if (modeAdapter != null) {
                    List<AudioRoute> supportedModes = state.supportedModes;
                    AudioRoute activeRoute = state.activeRoute;
                    Intrinsics.checkNotNullParameter(supportedModes, "modes");
                    Intrinsics.checkNotNullParameter(activeRoute, "activeMode");
                    // The list is cleared and refilled, then fully rebound with
                    // notifyDataSetChanged. Rows always reflect the latest supported set, even
                    // when routes were added or removed.
                    modeAdapter.selectedMode = activeRoute;
                    modeAdapter.modes.clear();
                    modeAdapter.modes.addAll(supportedModes);
                    modeAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(dialog, "super.onCreateDialog(savedInstanceState)");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager wm = window.getWindowManager();
            if (wm != null) {
                Display defaultDisplay = wm.getDefaultDisplay();
                if (defaultDisplay != null) {
                    defaultDisplay.getMetrics(displayMetrics);
                }
            }

            int flagDimBehind = 2;
            // Passing the same value as both flag and mask turns on only that bit and leaves the
            // window's other flags as they are.
            window.setFlags(flagDimBehind, flagDimBehind);
            int windowFlagTranslucentStatus = 67108864;
            window.setFlags(windowFlagTranslucentStatus, windowFlagTranslucentStatus);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Adapter callback with arity 1. It applies the tapped route through the call controller
        // and closes the sheet.
        final class ModeSelectedListener extends Lambda implements Function1 {
            @Override
            public Object invoke(Object value) {
                AudioRoute audioMode = (AudioRoute) value;
                Intrinsics.checkNotNullParameter(audioMode, "audioMode");
                ConferenceCallStore hub = ConferenceCallStore.INSTANCE;
                AudioRouter router = hub.getCallController();
                // With no call controller the route change is skipped, but the sheet is still
                // dismissed below.
                if (router != null) {
                    router.setAudioMode(audioMode);
                }

                AudioModeDialog.this.dismiss();
                return Unit.INSTANCE;
            }

            ModeSelectedListener() {
                super(1);
            }
        }

        // Inflated with a null parent and returned as the fragment's view; the fragment attaches
        // it.
        View layout = View.inflate(this.getContext(), R.layout.crypto_dialog_sound_options, null);
        View recycler = layout.findViewById(R.id.recycler_audio_modes);
        Intrinsics.checkNotNullExpressionValue(recycler, "view.findViewById(R.id.recycler_audio_modes)");
        this.recyclerView = (RecyclerView) recycler;
        this.adapter = new AudioModeAdapter(new ModeSelectedListener());
        RecyclerView list = this.recyclerView;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // A LinearLayoutManager with its defaults gives a vertical list, one route per row.
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(this.adapter);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
