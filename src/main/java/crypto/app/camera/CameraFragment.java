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
import crypto.app.core.base.BaseFragment;
import app.data.model.CameraItem;

import c1.e0.g;
import c1.e0.l;
import c1.j.b.e;
import c1.o.b.q;
import c1.w.f_2;

import d1.k.a.a$a;

import j1.s.b.k;
import j1.s.b.s;

/**
 * Camera screen behind the app lock. It asks for camera permission, then shows one scene at a time
 * from the view model's state.
 */
public final class CameraFragment extends BaseFragment<CameraViewModel.CameraState> {

    public static final int NONE = 0;

    public final f_2 navArgs;
    public final j1.d viewModelLazy;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public View noPermissionView;
    public View cameraLayout;
    public ViewGroup sceneHolder;
    public ContentLoadingProgressBar spinner;
    public View captureOverlay;
    public g currentScene;
    public final c1.e0.a sceneBackStack = new c1.e0.a();

    /**
     * The view model comes from this fragment's own store, because the producer chain starts at
     * FragmentProvider(this). Navigation arguments are read from this fragment's arguments bundle.
     */
    public CameraFragment() {
        FragmentProvider ownerProducer = new FragmentProvider(this);
        viewModelLazy = e.v(this, s.a(CameraViewModel.class), new ViewModelStoreProvider(ownerProducer), null);
        navArgs = new f_2<>(s.a(CameraFragmentArgs.class), new ArgumentsProvider(this));
    }

    @Override
    public boolean isLockRequired() {
        // Always true, so this screen is marked as needing the lock.
        return true;
    }

    @Override
    public void onLoggedIn() {
        // The permission is requested again after each login, not only on first display.
        CameraPermissionHandler cameraPermission = new CameraPermissionHandler(this);
        d1.k.a.a.f.b(cameraPermission, "android.permission.CAMERA");
    }

    @Override
    public void C0() {
        super.C0();

        // Goes on with the request right away and leaves the screen when the camera permission is refused.
        d1.k.a.a.b cameraPermissionCheck = new d1.k.a.a.b() {

            @Override
            public void a(d1.k.a.a.c callback, String... permissions) {
                k.g(callback, "callback");
                k.g(permissions, "permissions");
                ((a$a) callback).a();
            }

            @Override
            public void b(d1.k.a.a.e resultSet) {
                k.g(resultSet, "resultSet");
                if (!resultSet.a()) {
                    e.z(CameraFragment.this).l();

                }
            }
        };

        d1.k.a.a.f.b(cameraPermissionCheck, "android.permission.CAMERA");

    }

    @Override
    public void g0(Bundle savedInstanceState) {
        super.g0(savedInstanceState);


        CameraViewModel vm = getViewModel();
        // Copied from the navigation arguments each time this runs. If the fragment has no
        // arguments, reading navArgs throws IllegalStateException from ArgumentsProvider.
        vm.useFrontCamera = ((CameraFragmentArgs) navArgs.getValue()).isForContact;

    }

    @Override
    public void G0(View view, Bundle savedInstanceState) {
        k.g(view, "view");
        super.G0(view, savedInstanceState);


        // The up arrow pops this destination, the same as a CloseEffect.
        this.toolbar.setNavigationOnClickListener((v) -> {
            e.z(CameraFragment.this).l();
        });

    }

    @Override
    public void bindViews() {
    }

    @Override
    public void initialize() {
        // States redraw the views and scene, while effects drive navigation. Both use the same
        // lifecycle owner.
        getViewModel().stateLiveData.f(a0(), it -> {
            CameraFragment.this.handleStateChange((CameraViewModel.CameraState) it);
        });



        getViewModel().effects.f(a0(), it -> {
            CameraFragment.this.handleViewEffect((CameraViewModel.ViewEffect) it);
        });


    }

    @Override
    public void q0() {
        // Releases the camera executor and display listener held by a live camera scene.
        g scene = this.currentScene;
        CameraCapturePage liveCameraScene = scene != null && scene instanceof CameraCapturePage ? (CameraCapturePage) scene : null;
        if (liveCameraScene != null) {
            // This runs before super.q0(). Only the scene stored in currentScene is released here.
            liveCameraScene.cameraExecutor.shutdown();
            liveCameraScene.displayManager.unregisterDisplayListener(liveCameraScene.displayListener);
        }

        super.q0();
    }

    @Override
    public void onTeardown() {
    }

    @Override
    public void onAction(String action, Intent intent) {
        k.g(action, "action");
    }

    @Override
    public IntentFilter createIntentFilter() {
        return null;
    }

    public final CameraViewModel getViewModel() {
        return (CameraViewModel) viewModelLazy.getValue();
    }

    /**
     * While isLoading is true, only the spinner and overlay change: error and screen are ignored
     * and the scene stays as it is. When not loading, a non-null error shows the no-permission
     * view and builds no scene. Otherwise the scene is rebuilt from state.screen. A screen of an
     * unmatched type returns early and leaves currentScene unchanged.
     */
    private void handleStateChange(CameraViewModel.CameraState state) {
        if (state.isLoading) {
            ContentLoadingProgressBar spinner = this.spinner;
            if (spinner == null) {
                k.m("spinner");
            }

            spinner.b();
            View captureOverlay = this.captureOverlay;
            if (captureOverlay == null) {
                k.m("captureOverlay");
            }

            FileUtils.show(captureOverlay);
        } else {
            if (!state.isLoading) {
                ContentLoadingProgressBar spinner = this.spinner;
                if (spinner == null) {
                    k.m("spinner");
                }

                spinner.a();
                View captureOverlay = this.captureOverlay;
                if (captureOverlay == null) {
                    k.m("captureOverlay");
                }

                FileUtils.hide(captureOverlay);
            }

            // A non-null error leaves the last scene in place, hidden with cameraLayout.
            if (state.error != null) {
                View cameraLayout = this.cameraLayout;
                if (cameraLayout == null) {
                    k.m("cameraLayout");
                }

                FileUtils.hide(cameraLayout);
                View noPermissionView = this.noPermissionView;
                if (noPermissionView == null) {
                    k.m("noPermissionView");
                }

                FileUtils.show(noPermissionView);
            } else {
                if (state.error == null) {
                    View noPermissionView = this.noPermissionView;
                    if (noPermissionView == null) {
                        k.m("noPermissionView");
                    }

                    FileUtils.hide(noPermissionView);
                    View cameraLayout = this.cameraLayout;
                    if (cameraLayout == null) {
                        k.m("cameraLayout");
                    }

                    FileUtils.show(cameraLayout);
                }

                CameraViewModel.CameraScreen screen = state.screen;
                Object target;
                g newScene;
                if (screen instanceof CameraViewModel.CameraScreen.LiveCameraScreen) {
                    CameraViewModel viewModel = getViewModel();
                    CameraViewModel.CameraScreen.LiveCameraScreen liveScreen = (CameraViewModel.CameraScreen.LiveCameraScreen) state.screen;
                    ViewGroup holder = this.sceneHolder;
                    if (holder == null) {
                        k.m("sceneHolder");
                    }

                    LayoutInflater inflater = this.M();
                    k.f(inflater, "layoutInflater");
                    Context context = this.N0();
                    k.f(context, "requireContext()");
                    // Only the live camera page receives a Context.
                    newScene = new CameraCapturePage(viewModel, liveScreen, holder, inflater, this, null, context, 32);
                } else if (screen instanceof CameraViewModel.CameraScreen.PreviewScreen) {
                    CameraViewModel viewModel = getViewModel();
                    CameraViewModel.CameraScreen.PreviewScreen previewScreen = (CameraViewModel.CameraScreen.PreviewScreen) state.screen;
                    ViewGroup holder = this.sceneHolder;
                    if (holder == null) {
                        k.m("sceneHolder");
                    }

                    LayoutInflater inflater = this.M();
                    k.f(inflater, "layoutInflater");
                    newScene = new PagePreviewHolder(viewModel, previewScreen, holder, inflater, this, null, null, 96);
                } else if (screen instanceof CameraViewModel.CameraScreen.EditScreen.EditMainScreen) {
                    CameraViewModel viewModel = getViewModel();
                    CameraViewModel.CameraScreen.EditScreen editScreen = (CameraViewModel.CameraScreen.EditScreen) state.screen;
                    ViewGroup holder = this.sceneHolder;
                    if (holder == null) {
                        k.m("sceneHolder");
                    }

                    LayoutInflater inflater = this.M();
                    k.f(inflater, "layoutInflater");
                    newScene = new PageEditHolder(viewModel, editScreen, holder, inflater, this, null, null, 96);
                } else if (screen instanceof CameraViewModel.CameraScreen.EditScreen.CropScreen) {
                    CameraViewModel viewModel = getViewModel();
                    CameraViewModel.CameraScreen.EditScreen.CropScreen cropScreen = (CameraViewModel.CameraScreen.EditScreen.CropScreen) state.screen;
                    ViewGroup holder = this.sceneHolder;
                    if (holder == null) {
                        k.m("sceneHolder");
                    }

                    LayoutInflater inflater = this.M();
                    k.f(inflater, "layoutInflater");
                    newScene = new ImageCropHolder(viewModel, cropScreen, holder, inflater, this, null, null, 96);
                } else {
                    if (!(screen instanceof CameraViewModel.CameraScreen.EditScreen.DrawScreen)) {
                        return;
                    }

                    CameraViewModel viewModel = getViewModel();
                    CameraViewModel.CameraScreen.EditScreen.DrawScreen drawScreen = (CameraViewModel.CameraScreen.EditScreen.DrawScreen) state.screen;
                    ViewGroup holder = this.sceneHolder;
                    if (holder == null) {
                        k.m("sceneHolder");
                    }

                    LayoutInflater inflater = this.M();
                    k.f(inflater, "layoutInflater");
                    // The draw page gets the child fragment manager instead of this fragment.
                    q fragmentManager = this.G();
                    k.f(fragmentManager, "childFragmentManager");
                    newScene = new ImageDrawPage(viewModel, drawScreen, holder, inflater, fragmentManager, null, null, 96);
                }

                // Only a change to another kind of scene is animated.
                Class animate = newScene.getClass();
                // Example: with no current scene, currentClass is null and sceneBackStack is
                // passed. Going from PagePreviewHolder to PageEditHolder also passes
                // sceneBackStack. A new PagePreviewHolder replacing a PagePreviewHolder passes
                // null.
                Class currentClass = CameraFragment.this.currentScene != null ? (Class) CameraFragment.this.currentScene.getClass() : null;
                if (!k.c(animate, currentClass)) {
                    currentClass = CameraFragment.this.currentScene != null ? (Class) CameraFragment.this.currentScene.getClass() : null;
                    target = k.c(animate, currentClass) ? null : CameraFragment.this.sceneBackStack;
                } else {
                    target = null;
                }

                l.c(newScene, (c1.e0.a) target);
                // This is assigned after the transition, so q0() releases the scene that is
                // actually on screen.
                CameraFragment.this.currentScene = newScene;
            }
        }
    }

    /**
     * CloseEffect pops this destination. SavePictureEffect only stores a result under
     * "galleryItem" and does not pop. The key must match where the result is read. Other effects
     * are ignored.
     */
    private void handleViewEffect(CameraViewModel.ViewEffect effect) {
        if (effect instanceof CameraViewModel.ViewEffect.CloseEffect) {
            NavController controller = NavHostFragment.Z0(this);
            controller.l();
        } else if (effect instanceof CameraViewModel.ViewEffect.SavePictureEffect) {
            NavController controller = NavHostFragment.Z0(this);
            CameraViewModel.ViewEffect.SavePictureEffect saved = (CameraViewModel.ViewEffect.SavePictureEffect) effect;
            FileUtils.setNavigationResult(controller, "galleryItem", new CameraItem(saved.path, saved.mimeType));
        }
    }

    @Override
    public View p0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        k.g(inflater, "inflater");
        // Every view below must exist in this layout, because each lookup result is checked before
        // use. The title is set here once per view creation.
        View view = inflater.inflate(com.biokoda.biocoded.R.layout.crypto_fragment_camera_x, container, false);
        View found = view.findViewById(com.biokoda.biocoded.R.id.toolbar);
        k.f(found, "view.findViewById(R.id.toolbar)");
        this.toolbar = (Toolbar) found;
        found = view.findViewById(com.biokoda.biocoded.R.id.toolbar_title);
        k.f(found, "view.findViewById(R.id.toolbar_title)");
        this.toolbarTitle = (TextView) found;
        found = view.findViewById(com.biokoda.biocoded.R.id.no_permission_layout);
        k.f(found, "view.findViewById(R.id.no_permission_layout)");
        this.noPermissionView = found;
        found = view.findViewById(com.biokoda.biocoded.R.id.camera_layout);
        k.f(found, "view.findViewById(R.id.camera_layout)");
        this.cameraLayout = found;
        TextView toolbarTitle = this.toolbarTitle;
        if (toolbarTitle == null) {
            k.m("toolbarTitle");
        }

        toolbarTitle.setText(this.S().getString(com.biokoda.biocoded.R.string.crypto_camera_title));
        found = view.findViewById(com.biokoda.biocoded.R.id.scene_holder);
        k.f(found, "view.findViewById(R.id.scene_holder)");
        this.sceneHolder = (ViewGroup) found;
        found = view.findViewById(com.biokoda.biocoded.R.id.spinner);
        k.f(found, "view.findViewById(R.id.spinner)");
        this.spinner = (ContentLoadingProgressBar) found;
        found = view.findViewById(com.biokoda.biocoded.R.id.capturing_overlay);
        k.f(found, "view.findViewById(R.id.capturing_overlay)");
        this.captureOverlay = found;
        return view;
    }

    @Override
    public void r0() {
        super.r0();

    }
}
