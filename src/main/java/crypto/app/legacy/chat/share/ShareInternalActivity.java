/*
 * A login gate for the internal share flow that follows the shared auth state. It keeps a loading
 * dialog and an error panel in step with that state and installs the share navigation graph once
 * the state turns Ready. onCreate binds the views, wires retry to ShareActionListener mode 0 and
 * register to mode 1, then subscribes to AuthStateStore.state and to the shared orientation state,
 * both tied to this activity's lifecycle. Idle starts a login through retryLogin, Disconnected
 * shows the dialog, and Ready and Error dismiss it. Error also fills the error panel with texts
 * chosen by the error type's ordinal.
 */
package crypto.app.legacy.chat.share;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import androidx.navigation.Navigation;

import com.biokoda.biocoded.R;

import app.auth.session.AuthStateStore;
import app.auth.session.AuthStateStore.AuthErrorType;
import app.auth.session.AuthStateStore.AuthState;
import app.core.FileUtils;
import app.core.ServiceProvider;
import app.core.UiState;
import app.account.LoadingAnimationDialog;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import java.util.Objects;
import androidx.core.content.ContextCompat;

/**
 * Views are looked up once in onCreate. Each observer branch tests the field it needs for null
 * and, if it is unset, throws UninitializedPropertyAccessException naming that field.
 */
public final class ShareInternalActivity extends AppCompatActivity {
    public LoadingAnimationDialog loadingDialog;
    /**
     * Retry is visible for every error except ordinal 25, where register takes its place.
     */
    public Button btnRetry;
    public Button btnRegister;
    /**
     * layoutError is shown only for Error states and hidden for Idle, Disconnected and Ready; its
     * title, subtitle and image are rewritten on each error.
     */
    public View layoutError;
    public ImageView imgError;
    public TextView tvErrorText;
    public TextView tvErrorSubtTtext;
    /**
     * Null when the fragment in the nav host container is not a NavHostFragment; the Ready branch
     * then skips setGraph.
     */
    public NavHostFragment navHostFragment;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Shows the loading dialog if onCreate has created it, then starts the auth module. The dialog
     * stays up until a Ready or Error state dismisses it. This runs from the Idle branch and from
     * both buttons through ShareActionListener.
     */
    public final void retryLogin() {
        LoadingAnimationDialog animationDialog = this.loadingDialog;
        if (animationDialog != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
            animationDialog.show(fragmentManager);
        }
        ServiceProvider.getAuthModule().start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag is set before any content is inflated, and only when secure screen is
        // enabled in settings; otherwise the window is left as is.
        if (ServiceProvider.getSettings().isSecureScreenEnabled()) {
            // FLAG_SECURE
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.crypto_activity_share_internal);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_share_internal_activity);
        // Any other fragment type, or no fragment under this id, leaves navHostFragment null
        // instead of failing the cast.
        if (!(fragment instanceof NavHostFragment)) {
            fragment = null;
        }
        this.navHostFragment = (NavHostFragment) fragment;
        // Created after the layout but before the observers are registered, so retryLogin from the
        // Idle branch finds a dialog to show.
        this.loadingDialog = new LoadingAnimationDialog();
        // Each checkNotNullExpressionValue throws if the id is absent, so the layout must contain
        // all six views.
        View findViewById = findViewById(R.id.emptyViewImage);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.emptyViewImage)");
        this.imgError = (ImageView) findViewById;
        View findViewById2 = findViewById(R.id.emptyViewText);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.emptyViewText)");
        this.tvErrorText = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.emptySubtextView);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.emptySubtextView)");
        this.tvErrorSubtTtext = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.btn_retry);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.btn_retry)");
        this.btnRetry = (Button) findViewById4;
        View findViewById5 = findViewById(R.id.btn_register);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.btn_register)");
        this.btnRegister = (Button) findViewById5;
        View findViewById6 = findViewById(R.id.layout_error);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.layout_error)");
        this.layoutError = findViewById6;
        // Retry (mode 0) only restarts login; register (mode 1) wipes local account data first and
        // then restarts login.
        Button button = this.btnRetry;
        if (button != null) {
            button.setOnClickListener(new ShareActionListener(0, this));
            Button newButton = this.btnRegister;
            if (newButton != null) {
                newButton.setOnClickListener(new ShareActionListener(1, this));
                AuthStateStore authStateStore = AuthStateStore.INSTANCE;
                // LiveData delivers the latest state once the activity is started, so a state set
                // before this screen opened is still handled.
                AuthStateStore.state.observe(this, new Observer<AuthState>() {
                    @Override
                    public void onChanged(AuthState state) {
                        // A null state is ignored and leaves the screen as it was.
                        if (state != null) {
                            ShareInternalActivity internalActivity = ShareInternalActivity.this;
                            int i = ShareInternalActivity.DEFAULT_VALUE;
                            Objects.requireNonNull(internalActivity);
                            // Idle starts a new login and hides the error panel, so a retry clears
                            // any message left by the previous error.
                            if (state instanceof AuthState.Idle) {
                                internalActivity.retryLogin();
                                View view = internalActivity.layoutError;
                                if (view != null) {
                                    FileUtils.hideView(view);
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("layoutError");
                                throw null;
                            } else if (state instanceof AuthState.Disconnected) {
                                View view2 = internalActivity.layoutError;
                                if (view2 != null) {
                                    FileUtils.hideView(view2);
                                    // With no dialog yet created, the branch returns without any
                                    // spinner.
                                    LoadingAnimationDialog animationDialog = internalActivity.loadingDialog;
                                    if (animationDialog != null) {
                                        FragmentManager fragmentManager = internalActivity.getSupportFragmentManager();
                                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                                        animationDialog.show(fragmentManager);
                                        return;
                                    }
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("layoutError");
                                throw null;
                            } else {
                                String text;
                                // Ready inflates the share graph afresh on each delivery. setGraph
                                // replaces any current graph and opens its start destination with
                                // no arguments, so every Ready restarts the share flow at its
                                // first screen.
                                if (state instanceof AuthState.Ready) {
                                    Intrinsics.checkParameterIsNotNull(internalActivity, "$this$findNavController");
                                    // Navigation.findNavController throws IllegalStateException if
                                    // the view with this id has no NavController attached.
                                    NavController findNavController = Navigation.findNavController(internalActivity, R.id.nav_host_fragment_share_internal_activity);
                                    Intrinsics.checkExpressionValueIsNotNull(findNavController, "Navigation.findNavController(this, viewId)");
                                    NavGraph navGraph = findNavController.getNavInflater().inflate(R.navigation.crypto_nav_graph_share);
                                    Intrinsics.checkNotNullExpressionValue(navGraph, "findNavController(R.id.n\u2026n.crypto_nav_graph_share)");
                                    NavHostFragment hostFragment = internalActivity.navHostFragment;
                                    NavController navController;
                                    // setGraph is skipped when navHostFragment or its controller
                                    // is null, although the graph has already been inflated above.
                                    if (!(hostFragment == null || (navController = hostFragment.getNavController()) == null)) {
                                        navController.setGraph(navGraph, null);
                                    }
                                    // Once the graph is installed, the error panel is hidden and
                                    // the loading dialog dismissed.
                                    View view3 = internalActivity.layoutError;
                                    if (view3 != null) {
                                        FileUtils.hideView(view3);
                                        LoadingAnimationDialog animationDialog2 = internalActivity.loadingDialog;
                                        if (animationDialog2 != null) {
                                            animationDialog2.dismissSafely();
                                            return;
                                        }
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("layoutError");
                                    throw null;
                                } else if (state instanceof AuthState.Error) {
                                    // Error dismisses the dialog first, so the panel is not left
                                    // behind a spinner.
                                    LoadingAnimationDialog animationDialog3 = internalActivity.loadingDialog;
                                    if (animationDialog3 != null) {
                                        animationDialog3.dismissSafely();
                                    }
                                    text = ((AuthState.Error) state).reason;
                                    AuthErrorType type = ((AuthState.Error) state).type;
                                    Object[] os = {text};
                                    // Only the reason text is logged, at info level; the error
                                    // type is used just for the switch below.
                                    Timber.i("Login error %s", os);
                                    // Defaults applied to every error: generic title, subtitle and
                                    // image, panel shown, register hidden and retry shown. The
                                    // switch may then override them.
                                    TextView textView = internalActivity.tvErrorText;
                                    if (textView != null) {
                                        textView.setText(internalActivity.getString(R.string.crypto_login_error_text));
                                        TextView textView2 = internalActivity.tvErrorSubtTtext;
                                        if (textView2 != null) {
                                            textView2.setText(internalActivity.getString(R.string.crypto_login_error_subtext));
                                            ImageView imageView = internalActivity.imgError;
                                            if (imageView != null) {
                                                imageView.setImageDrawable(internalActivity.getDrawable(R.drawable.crypto_login_error_vector));
                                                View view4 = internalActivity.layoutError;
                                                if (view4 != null) {
                                                    FileUtils.showView(view4);
                                                    Button button = internalActivity.btnRegister;
                                                    if (button != null) {
                                                        FileUtils.hideView(button);
                                                        Button button2 = internalActivity.btnRetry;
                                                        if (button2 != null) {
                                                            FileUtils.showView(button2);
                                                            // Cases match AuthErrorType by declaration position,
                                                            // so adding or reordering its constants changes
                                                            // which errors take each branch. Ordinals other than
                                                            // 0, 4 and 25 keep the generic texts with retry.
                                                            switch (type.ordinal()) {
                                                                case 0:
                                                                case 4:
                                                                    // Ordinals 0 and 4 clear the stored user
                                                                    // verification and switch to the verify-user title
                                                                    // and message; retry stays visible.
                                                                    ServiceProvider.getSettings().clearUserVerification();
                                                                    TextView textView3 = internalActivity.tvErrorText;
                                                                    if (textView3 != null) {
                                                                        textView3.setText(internalActivity.getString(R.string.crypto_error_verify_user_title));
                                                                        TextView textView4 = internalActivity.tvErrorSubtTtext;
                                                                        if (textView4 != null) {
                                                                            textView4.setText(internalActivity.getString(R.string.crypto_error_verify_user_message));
                                                                            return;
                                                                        }
                                                                        Intrinsics.throwUninitializedPropertyAccessException("tvErrorSubtTtext");
                                                                        throw null;
                                                                    }
                                                                    Intrinsics.throwUninitializedPropertyAccessException("tvErrorText");
                                                                    throw null;
                                                                case 25:
                                                                    // Messenger data was wiped: offer registration instead of retry
                                                                    TextView textView5 = internalActivity.tvErrorText;
                                                                    // Replaces the title, subtitle, register label and
                                                                    // image, then swaps the buttons so the only action
                                                                    // offered is the wipe-and-retry of
                                                                    // ShareActionListener mode 1.
                                                                    if (textView5 != null) {
                                                                        textView5.setText(internalActivity.getString(R.string.crypto_messenger_wiped));
                                                                        TextView textView6 = internalActivity.tvErrorSubtTtext;
                                                                        if (textView6 != null) {
                                                                            textView6.setText(internalActivity.getString(R.string.crypto_data_and_chats_wiped));
                                                                            Button button3 = internalActivity.btnRegister;
                                                                            if (button3 != null) {
                                                                                button3.setText(internalActivity.getResources().getString(R.string.crypto_register));
                                                                                ImageView imageView2 = internalActivity.imgError;
                                                                                if (imageView2 != null) {
                                                                                    // The wipe image replaces the login error image set
                                                                                    // above for every error.
                                                                                    imageView2.setImageDrawable(internalActivity.getDrawable(R.drawable.crypto_wipe_chat_vector));
                                                                                    Button button4 = internalActivity.btnRetry;
                                                                                    if (button4 != null) {
                                                                                        FileUtils.hideView(button4);
                                                                                        Button button5 = internalActivity.btnRegister;
                                                                                        if (button5 != null) {
                                                                                            FileUtils.showView(button5);
                                                                                            return;
                                                                                        } else {
                                                                                            Intrinsics.throwUninitializedPropertyAccessException("btnRegister");
                                                                                            throw null;
                                                                                        }
                                                                                    } else {
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("btnRetry");
                                                                                        throw null;
                                                                                    }
                                                                                } else {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("imgError");
                                                                                    throw null;
                                                                                }
                                                                            } else {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("btnRegister");
                                                                                throw null;
                                                                            }
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("tvErrorSubtTtext");
                                                                            throw null;
                                                                        }
                                                                    } else {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("tvErrorText");
                                                                        throw null;
                                                                    }
                                                                // Any other ordinal returns with the generic error
                                                                // panel already in place.
                                                                default:
                                                                    return;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("btnRetry");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("btnRegister");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("layoutError");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("imgError");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("tvErrorSubtTtext");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("tvErrorText");
                                        throw null;
                                    }
                                }
                            }
                        }
                    }
                });
                // Applies the same orientation rules as ShareActivity to this screen, driven by
                // the same shared state and removed on destroy.
                ServiceProvider.orientationState.observe(this, new Observer<UiState>() {
                    @Override
                    public void onChanged(UiState state) {
                        int i = -1;
                        if (Intrinsics.areEqual(state, UiState.Idle.INSTANCE)) {
                            ShareInternalActivity internalActivity = ShareInternalActivity.this;
                            int i1 = ShareInternalActivity.DEFAULT_VALUE;
                            Resources resources = internalActivity.getResources();
                            Intrinsics.checkNotNullExpressionValue(resources, "resources");
                            // Portrait on narrow screens, unspecified otherwise
                            internalActivity.setRequestedOrientation(resources.getConfiguration().screenWidthDp < 600 ? 1 : i);
                        } else if (Intrinsics.areEqual(state, UiState.Loading.INSTANCE)) {
                            ShareInternalActivity internalActivity = ShareInternalActivity.this;
                            int i1 = ShareInternalActivity.DEFAULT_VALUE;
                            Resources resources = internalActivity.getResources();
                            Intrinsics.checkNotNullExpressionValue(resources, "resources");
                            // Loading turns only a portrait screen to landscape; a landscape one
                            // keeps its orientation.
                            if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                internalActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            }
                        } else if (Intrinsics.areEqual(state, UiState.Failed.INSTANCE)) {
                            Activity activity = ShareInternalActivity.this;
                            int i1 = ShareInternalActivity.DEFAULT_VALUE;
                            // A missing auto-rotate setting reads as 0, so a fixed orientation is
                            // kept unless auto-rotate is on.
                            if (Settings.System.getInt(activity.getContentResolver(), "accelerometer_rotation", 0) == 1 && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                            }
                        }
                    }
                });
                return;
            }
            // Reached only if a button field is null right after assignment; it throws
            // UninitializedPropertyAccessException naming the field, and no observer is
            // registered.
            Intrinsics.throwUninitializedPropertyAccessException("btnRegister");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("btnRetry");
        throw null;
    }
}
