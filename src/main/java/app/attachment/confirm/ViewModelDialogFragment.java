/*
 * Builds a bottom-sheet dialog with a content holder and up to two text buttons, and binds it to a
 * ChatViewModel shared through the thread navigation graph. setupDialog inflates the layout and
 * labels the buttons from the arguments bundle, hiding any button left without text. It then reads
 * the view model class from the "arg_viewmodel_class" argument and takes the instance from the nav
 * graph owner's store, and finally expands the sheet. onCreateDialog turns on the dim-behind and
 * translucent-status window flags. getContentHolder and getViewModel throw until setupDialog has
 * assigned their fields; onDestroyView calls releaseResources, which does nothing here and can be
 * overridden.
 */
package app.attachment.confirm;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.biokoda.biocoded.R;

import app.core.FileUtils;
import app.core.ServiceProvider;
import app.account.BottomSheetBase;
import app.chat.thread.ChatViewModel;
import app.chat.ChatUseCase;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import unnamed.EditorClickListener;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.navigation.NavBackStackEntry;

/**
 * Bottom sheet dialog backed by a view model, which acts as container
 * for inflating desired content.
 *
 * The view model class is passed in the arguments and resolved on the
 * thread nav graph owner provided by ChatUseCase.
 */
public class ViewModelDialogFragment extends BottomSheetBase {
    public LinearLayout contentHolder;
    public ChatViewModel viewModel;
    public TextView btnLeft;
    public TextView btnRight;

    public static final int DEFAULT_FLAGS = 0;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        final View contentView = View.inflate(getContext(), R.layout.crypto_dialog_simple_content, null);
        dialog.setContentView(contentView);

        View contentHolder = contentView.findViewById(R.id.content_holder);
        this.contentHolder = (LinearLayout) contentHolder;

        // Buttons
        View btnLeft = contentView.findViewById(R.id.dialog_btn_left);
        this.btnLeft = (TextView) btnLeft;

        View btnRight = contentView.findViewById(R.id.dialog_btn_right);
        this.btnRight = (TextView) btnRight;

        Bundle bundle = this.getArguments();

        // Fetch Bundle arguments and setup buttons
        this.btnLeft.setText(bundle != null ? bundle.getString("btnLeftText", "") : null);
        // The two listeners differ only in their first argument: 0 for the left button and 1 for
        // the right.
        this.btnLeft.setOnClickListener(new EditorClickListener(0, this));

        // With no bundle the text is set to null, and with no key the default is ""; in either
        // case the button is hidden.
        CharSequence leftText = this.btnLeft.getText();
        if (leftText == null || leftText.length() == 0) {
            FileUtils.hideView(this.btnLeft);
        }

        this.btnRight.setText(bundle != null ? bundle.getString("btnRightText", "") : null);
        this.btnRight.setOnClickListener(new EditorClickListener(1, this));

        CharSequence rightText = this.btnRight.getText();
        if (rightText == null || rightText.length() == 0) {
            FileUtils.hideView(this.btnRight);
        }

        // Lots of unobvious casting and checking
        final Serializable argsViewModelClass = this.getArguments() != null ?
                this.getArguments().getSerializable("arg_viewmodel_class") : null;

        // The unchecked cast lets any Class value through; a value that is not a Class becomes
        // null here rather than throwing.
        final Class<ChatViewModel> viewModelClass = argsViewModelClass instanceof Class ?
                ((Class<ChatViewModel>) argsViewModelClass) : null;

        // This early exit runs before viewModel is assigned and before expandSheet, so
        // getViewModel throws after a dismiss from here.
        if (viewModelClass == null) {
            dismiss();

            return;
        }

        final ChatUseCase useCase = ServiceProvider.getChatUseCase();

        // findNavController throws IllegalStateException when this fragment is not inside a
        // navigation host.
        final NavController navController = NavHostFragment.findNavController(this);

        // The owner must also implement NavBackStackEntry and HasDefaultViewModelProviderFactory, or these casts throw
        // ClassCastException.
        final ViewModelStoreOwner navGraphOwner = useCase.getThreadNavGraphOwner(navController);

        final ViewModelStore store = ((NavBackStackEntry) navGraphOwner).getViewModelStore();

        final ViewModelProvider.Factory factory = ((HasDefaultViewModelProviderFactory) navGraphOwner).getDefaultViewModelProviderFactory();

        // Checked before the key is built, because a null name would turn into the text "null" and
        // give one shared key to every such class.
        final String canonicalName = viewModelClass.getCanonicalName();

        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }

        // Same lookup as ViewModelProvider.get(), done on the nav graph owner's store
        final String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;

        ViewModel model;

        // If the store already holds a model under this key, that instance is returned. Every
        // dialog opened with the same class under the same nav graph therefore shares one view
        // model; the factory only builds one when none exists yet.
        model = new ViewModelProvider(store, factory).get(key, viewModelClass);

        this.viewModel = (ChatViewModel) model;

        // Reached only after viewModel is set; the dismiss path above skips it.
        expandSheet(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        DisplayMetrics displayMetrics = new DisplayMetrics();

        Window w = dialog.getWindow();

        if (w != null) {
            WindowManager windowManager = w.getWindowManager();
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                if (defaultDisplay != null) {
                    defaultDisplay.getMetrics(displayMetrics);
                }
            }

            // Passing the flag as both value and mask turns that flag on and leaves the other
            // window flags as they were.
            w.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        return dialog;
    }

    public void releaseResources() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass has torn down the view.
        releaseResources();
    }

    /**
     * contentHolder is assigned before any early return in setupDialog. It is therefore set even
     * when the dialog dismisses for a missing class, but it throws if read before setupDialog
     * runs.
     */
    public final ViewGroup getContentHolder() {
        LinearLayout linearLayout = contentHolder;

        if (linearLayout != null) {
            return linearLayout;
        } else {
            // This call always throws. The following throw null is never reached and is there
            // because Java needs every path to end in a return or a throw.
            Intrinsics.throwUninitializedPropertyAccessException("mContentHolder");
            throw null;
        }
    }

    /**
     * Only valid once setupDialog has resolved a class and fetched the model; otherwise it throws.
     */
    public final ChatViewModel getViewModel() {
        ChatViewModel viewModel = this.viewModel;

        if (viewModel != null) {
            return viewModel;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
