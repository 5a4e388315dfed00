/*
 * Runs a camera flow whose screen switches between live capture, preview, edit, crop and draw
 * scenes, as CameraViewModel's state dictates. The constructor only sets up two lazies: a
 * CameraViewModel kept in this fragment's ViewModelStore and the navigation arguments.
 * onCreateView binds the views, and initialize observes state and effects on the view lifecycle.
 * Each state either toggles the loading and error views or builds a new Scene for the current
 * screen and swaps it into sceneHolder. currentScene is shared between the state handler and
 * onDestroy, which releases a live camera scene. Effects either pop this destination or store the
 * captured file as a navigation result.
 */
package crypto.app.camera;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.camera.preview.CameraCapturePage;
import app.camera.preview.ImageCropHolder;
import app.camera.preview.ImageDrawPage;
import app.camera.preview.PageEditHolder;
import app.camera.preview.PagePreviewHolder;
import app.core.FileUtils;
import app.ui.base2.BaseFragment;
import app.camera.CameraFragmentArgs;
import app.camera.CameraPermissionHandler;
import app.camera.CameraViewModel;
import app.data.model.CameraItem;

import androidx.transition.Scene;
import androidx.transition.TransitionManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavArgsLazy;

import com.greysonparrelli.permiso.Permiso;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import androidx.transition.AutoTransition;
import com.greysonparrelli.permiso.Permiso;
import kotlin.Lazy;

/**
 * The base fragment is parameterised with CameraState; handleStateChange reads its isLoading,
 * error and screen fields.
 */
public final class CameraFragment extends BaseFragment<CameraViewModel.CameraState> {

    public static final int NONE = 0;

    /**
     * Parsed from the argument bundle on the first getValue(). If the fragment has no arguments by
     * then, ArgumentsProvider throws IllegalStateException.
     */
    public final NavArgsLazy navArgs;
    /**
     * Holds a CameraViewModel created on first access and stored in this fragment's own
     * ViewModelStore, so the same instance survives configuration changes of the fragment.
     */
    public final Lazy viewModelLazy;
    /**
     * These view fields are set in onCreateView. Every read checks for null and throws Kotlin's
     * uninitialized-property exception, naming the field, instead of failing with a plain
     * NullPointerException.
     */
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public View noPermissionView;
    public View cameraLayout;
    public ViewGroup sceneHolder;
    public ContentLoadingProgressBar spinner;
    public View captureOverlay;
    /**
     * The scene last passed to TransitionManager.go. Its class decides whether the next change
     * animates, and onDestroy reads it. It stays null until the first state arrives with a matched
     * screen and no error.
     */
    public Scene currentScene;
    /**
     * One AutoTransition instance, reused for every scene change between different scene classes.
     * It holds no scene history.
     */
    public final AutoTransition sceneBackStack = new AutoTransition();

    /**
     * Only configures the lazies, so building the fragment needs neither arguments nor a view
     * model store yet.
     */
    public CameraFragment() {
        FragmentProvider ownerProducer = new FragmentProvider(this);
        // The null factory producer keeps the fragment's default view model factory. The creation
        // extras come from the fragment's defaults.
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CameraViewModel.class), new ViewModelStoreProvider(ownerProducer), this::getDefaultViewModelCreationExtras, null);
        navArgs = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(CameraFragmentArgs.class), new ArgumentsProvider(this));
    }

    @Override
    public boolean isLockRequired() {
        return true;
    }

    @Override
    public void onLoggedIn() {
        // Asks Permiso for the camera permission, with a CameraPermissionHandler bound to this
        // fragment deciding what happens on grant or refusal.
        CameraPermissionHandler cameraPermission = new CameraPermissionHandler(this);
        Permiso.getInstance().requestPermissions(cameraPermission, "android.permission.CAMERA");
    }

    @Override
    public void onResume() {
        // The base fragment's resume work runs before the permission check starts.
        super.onResume();

        // Goes on with the request right away and leaves the screen when the camera permission is refused.
        Permiso.IOnPermissionResult cameraPermissionCheck = new Permiso.IOnPermissionResult() {

            @Override
            public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
                Intrinsics.checkNotNullParameter(callback, "callback");
                Intrinsics.checkNotNullParameter(permissions, "permissions");
                callback.onRationaleProvided();
            }

            @Override
            public void onPermissionResult(Permiso.ResultSet resultSet) {
                Intrinsics.checkNotNullParameter(resultSet, "resultSet");
                // areAllPermissionsGranted covers the single camera permission requested below, so
                // one refusal is enough to pop this destination.
                if (!resultSet.areAllPermissionsGranted()) {
                    NavHostFragment.findNavController(CameraFragment.this).navigateUp();

                }
            }
        };

        // Runs on every resume, not only after onLoggedIn, so the check repeats whenever the
        // fragment returns to the foreground.
        Permiso.getInstance().requestPermissions(cameraPermissionCheck, "android.permission.CAMERA");

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        CameraViewModel vm = getViewModel();
        // First read of navArgs, which parses the bundle. isForContact is copied into the view
        // model as the front-camera choice.
        vm.useFrontCamera = ((CameraFragmentArgs) navArgs.getValue()).isForContact;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);


        // The toolbar's navigation icon pops this destination, the same call the CloseEffect path
        // makes.
        this.toolbar.setNavigationOnClickListener((v) -> {
            NavHostFragment.findNavController(CameraFragment.this).navigateUp();
        });

    }

    /**
     * Views are bound in onCreateView, so there is nothing to do here.
     */
    @Override
    public void bindViews() {
    }

    @Override
    public void initialize() {
        // Both observers use the view lifecycle owner. They stop when the view is destroyed and do
        // not pile up when a new view is created.
        getViewModel().stateLiveData.observe(getViewLifecycleOwner(), it -> {
            CameraFragment.this.handleStateChange(it);
        });



        getViewModel().effects.observe(getViewLifecycleOwner(), it -> {
            CameraFragment.this.handleViewEffect(it);
        });


    }

    @Override
    public void onDestroy() {
        // Releases the camera executor and display listener held by a live camera scene.
        Scene scene = this.currentScene;
        CameraCapturePage liveCameraScene = scene != null && scene instanceof CameraCapturePage ? (CameraCapturePage) scene : null;
        if (liveCameraScene != null) {
            // This runs before super.onDestroy(). Only the scene stored in currentScene is released here.
            liveCameraScene.cameraExecutor.shutdown();
            liveCameraScene.displayManager.unregisterDisplayListener(liveCameraScene.displayListener);
        }

        super.onDestroy();
    }

    @Override
    public void onTeardown() {
    }

    @Override
    public void onAction(String action, Intent intent) {
        Intrinsics.checkNotNullParameter(action, "action");
    }

    /**
     * No filter is returned and onAction only null-checks its argument, so broadcast actions
     * change nothing here.
     */
    @Override
    public IntentFilter createIntentFilter() {
        return null;
    }

    /**
     * The first call creates the view model in this fragment's store; later calls return that same
     * instance.
     */
    public final CameraViewModel getViewModel() {
        return (CameraViewModel) viewModelLazy.getValue();
    }

    /**
     * Loading takes priority: while isLoading is true, only the spinner and the capture overlay
     * are shown, and error and screen are not read. Otherwise both are hidden. A non-null error
     * then shows the no-permission view over the camera layout and stops, so no scene is built.
     * With no error, the camera layout returns and a new Scene is built for the screen type.
     */
    private void handleStateChange(CameraViewModel.CameraState state) {
        if (state.isLoading) {
            ContentLoadingProgressBar spinner = this.spinner;
            if (spinner == null) {
                Intrinsics.throwUninitializedPropertyAccessException("spinner");
            }

            // ContentLoadingProgressBar.show() waits briefly before appearing, so very short loads
            // do not flash the spinner.
            spinner.show();
            View captureOverlay = this.captureOverlay;
            if (captureOverlay == null) {
                Intrinsics.throwUninitializedPropertyAccessException("captureOverlay");
            }

            FileUtils.show(captureOverlay);
        } else {
            if (!state.isLoading) {
                ContentLoadingProgressBar spinner = this.spinner;
                if (spinner == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("spinner");
                }

                // hide() may keep the bar visible for a minimum time if it appeared only just
                // before.
                spinner.hide();
                View captureOverlay = this.captureOverlay;
                if (captureOverlay == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("captureOverlay");
                }

                FileUtils.hide(captureOverlay);
            }

            if (state.error != null) {
                View cameraLayout = this.cameraLayout;
                if (cameraLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cameraLayout");
                }

                // While an error is set, the camera area stays hidden and currentScene keeps its
                // old value. The next error-free state restores the layout and rebuilds a scene.
                FileUtils.hide(cameraLayout);
                View noPermissionView = this.noPermissionView;
                if (noPermissionView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noPermissionView");
                }

                FileUtils.show(noPermissionView);
            } else {
                if (state.error == null) {
                    View noPermissionView = this.noPermissionView;
                    if (noPermissionView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noPermissionView");
                    }

                    FileUtils.hide(noPermissionView);
                    View cameraLayout = this.cameraLayout;
                    if (cameraLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cameraLayout");
                    }

                    FileUtils.show(cameraLayout);
                }

                // Each branch builds a new scene object on every state, even when the screen has
                // the same type as before.
                CameraViewModel.CameraScreen screen = state.screen;
                Object target;
                Scene newScene;
                // This is the only branch that builds a CameraCapturePage, the kind of scene whose
                // executor and display listener onDestroy releases.
                if (screen instanceof CameraViewModel.CameraScreen.LiveCameraScreen) {
                    CameraViewModel viewModel = getViewModel();
                    CameraViewModel.CameraScreen.LiveCameraScreen liveScreen = (CameraViewModel.CameraScreen.LiveCameraScreen) state.screen;
                    ViewGroup holder = this.sceneHolder;
                    if (holder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sceneHolder");
                    }

                    LayoutInflater inflater = this.getLayoutInflater();
                    Intrinsics.checkNotNullExpressionValue(inflater, "layoutInflater");
                    Context context = this.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    newScene = new CameraCapturePage(viewModel, liveScreen, holder, inflater, this);
                } else if (screen instanceof CameraViewModel.CameraScreen.PreviewScreen) {
                    CameraViewModel viewModel = getViewModel();
                    CameraViewModel.CameraScreen.PreviewScreen previewScreen = (CameraViewModel.CameraScreen.PreviewScreen) state.screen;
                    ViewGroup holder = this.sceneHolder;
                    if (holder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sceneHolder");
                    }

                    LayoutInflater inflater = this.getLayoutInflater();
                    Intrinsics.checkNotNullExpressionValue(inflater, "layoutInflater");
                    newScene = new PagePreviewHolder(viewModel, previewScreen, holder, inflater, this, null, null, 96);
                } else if (screen instanceof CameraViewModel.CameraScreen.EditScreen.EditMainScreen) {
                    CameraViewModel viewModel = getViewModel();
                    CameraViewModel.CameraScreen.EditScreen editScreen = (CameraViewModel.CameraScreen.EditScreen) state.screen;
                    ViewGroup holder = this.sceneHolder;
                    if (holder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sceneHolder");
                    }

                    LayoutInflater inflater = this.getLayoutInflater();
                    Intrinsics.checkNotNullExpressionValue(inflater, "layoutInflater");
                    newScene = new PageEditHolder(viewModel, editScreen, holder, inflater, this, null, null, 96);
                } else if (screen instanceof CameraViewModel.CameraScreen.EditScreen.CropScreen) {
                    CameraViewModel viewModel = getViewModel();
                    CameraViewModel.CameraScreen.EditScreen.CropScreen cropScreen = (CameraViewModel.CameraScreen.EditScreen.CropScreen) state.screen;
                    ViewGroup holder = this.sceneHolder;
                    if (holder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sceneHolder");
                    }

                    LayoutInflater inflater = this.getLayoutInflater();
                    Intrinsics.checkNotNullExpressionValue(inflater, "layoutInflater");
                    newScene = new ImageCropHolder(viewModel, cropScreen, holder, inflater, this, null, null, 96);
                } else {
                    // A screen of any other type returns early: no transition runs and
                    // currentScene keeps the previous scene.
                    if (!(screen instanceof CameraViewModel.CameraScreen.EditScreen.DrawScreen)) {
                        return;
                    }

                    CameraViewModel viewModel = getViewModel();
                    CameraViewModel.CameraScreen.EditScreen.DrawScreen drawScreen = (CameraViewModel.CameraScreen.EditScreen.DrawScreen) state.screen;
                    ViewGroup holder = this.sceneHolder;
                    if (holder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sceneHolder");
                    }

                    LayoutInflater inflater = this.getLayoutInflater();
                    Intrinsics.checkNotNullExpressionValue(inflater, "layoutInflater");
                    // ImageDrawPage gets the child fragment manager rather than the fragment, so
                    // any fragments it adds are nested under this one.
                    FragmentManager fragmentManager = this.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
                    newScene = new ImageDrawPage(viewModel, drawScreen, holder, inflater, fragmentManager);
                }

                // Only a change to another kind of scene is animated.
                Class animate = newScene.getClass();
                Class currentClass = CameraFragment.this.currentScene != null ? (Class) CameraFragment.this.currentScene.getClass() : null;
                // Example: currentScene is a PagePreviewHolder and newScene is a PageEditHolder.
                // The classes differ, so target is sceneBackStack and the swap animates. Two
                // PagePreviewHolder states in a row give a null target.
                if (!Intrinsics.areEqual(animate, currentClass)) {
                    currentClass = CameraFragment.this.currentScene != null ? (Class) CameraFragment.this.currentScene.getClass() : null;
                    target = Intrinsics.areEqual(animate, currentClass) ? null : CameraFragment.this.sceneBackStack;
                } else {
                    target = null;
                }

                // With a null transition, go() switches scenes at once; either way, the new
                // scene's content replaces what its scene root showed.
                TransitionManager.go(newScene, (AutoTransition) target);
                // Stored only after go(), so the class comparison above always sees the previous
                // scene.
                CameraFragment.this.currentScene = newScene;
            }
        }
    }

    /**
     * CloseEffect pops this destination. SendPicture only stores a result under
     * "galleryItem" and does not pop. The key must match where the result is read. Other effects
     * are ignored.
     */
    private void handleViewEffect(CameraViewModel.ViewEffect effect) {
        if (effect instanceof CameraViewModel.ViewEffect.CloseEffect) {
            NavController controller = NavHostFragment.findNavController(this);
            controller.navigateUp();
        } else if (effect instanceof CameraViewModel.ViewEffect.SendPicture) {
            NavController controller = NavHostFragment.findNavController(this);
            CameraViewModel.ViewEffect.SendPicture saved = (CameraViewModel.ViewEffect.SendPicture) effect;
            // The saved file and its orientation are packed into one CameraItem, stored as the
            // result value.
            FileUtils.setNavigationResult(controller, "galleryItem", new CameraItem(saved.getFile(), saved.getOrientation()));
        }
    }

    /**
     * Each lookup is null-checked before the cast, so a layout missing one of these ids fails here
     * with the id in the message rather than later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(com.biokoda.biocoded.R.layout.crypto_fragment_camera_x, container, false);
        View found = view.findViewById(com.biokoda.biocoded.R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.toolbar)");
        this.toolbar = (Toolbar) found;
        found = view.findViewById(com.biokoda.biocoded.R.id.toolbar_title);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.toolbar_title)");
        this.toolbarTitle = (TextView) found;
        found = view.findViewById(com.biokoda.biocoded.R.id.no_permission_layout);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.no_permission_layout)");
        this.noPermissionView = found;
        found = view.findViewById(com.biokoda.biocoded.R.id.camera_layout);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.camera_layout)");
        this.cameraLayout = found;
        TextView toolbarTitle = this.toolbarTitle;
        if (toolbarTitle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbarTitle");
        }

        // The title is set once from a string resource; state updates never change it.
        toolbarTitle.setText(this.getResources().getString(com.biokoda.biocoded.R.string.crypto_camera_title));
        found = view.findViewById(com.biokoda.biocoded.R.id.scene_holder);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.scene_holder)");
        this.sceneHolder = (ViewGroup) found;
        found = view.findViewById(com.biokoda.biocoded.R.id.spinner);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.spinner)");
        this.spinner = (ContentLoadingProgressBar) found;
        found = view.findViewById(com.biokoda.biocoded.R.id.capturing_overlay);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.capturing_overlay)");
        this.captureOverlay = found;
        // Every view field is set by now, and handleStateChange depends on that once the observers
        // from initialize start delivering states.
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
