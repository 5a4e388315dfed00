/*
 * Lets the user pick images from the device gallery in a three-column grid and returns the chosen
 * ones to the previous screen. onViewCreated binds the toolbar, list and state views, wires back
 * navigation and the send action, and creates the GalleryAdapter, whose selection callback keeps
 * the send icon and the title count in step. onActivityCreated observes the images LiveData of
 * ImagePickerViewModel, which feeds the adapter and switches between the grid and the empty view.
 * onLoggedIn shows the grid and asks for storage read permission. On send, the selected items are
 * handed back under the "imagePicker" key and the screen is popped.
 */
package crypto.app.legacy.thread.imagepicker;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.FileUtils;
import app.data.model.GalleryItem;
import app.imagepicker.GalleryAdapter;
import app.imagepicker.ImagePickerViewModel;
import app.imagepicker.PermissionCallback;
import app.ui.base.BaseFragment;

import androidx.fragment.app.FragmentViewModelLazyKt;

import com.biokoda.biocoded.R;

import com.greysonparrelli.permiso.Permiso;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class ThreadImagePickerFragment extends BaseFragment {
    public static final int DEFAULT_SELECTION;

    public Toolbar toolbar;
    public TextView toolbarTitle;
    public RecyclerView galleryList;
    public View noPermissionView;
    public View emptyView;
    /**
     * Created in onViewCreated and null before then, which is why the send action and the image
     * observer check it first.
     */
    public GalleryAdapter adapter;
    /**
     * Resolved on the first getValue, which happens in onActivityCreated; the model comes from
     * this fragment's own ViewModelStore.
     */
    public final Lazy viewModel;

    @Override
    public void onTeardown() {
    }

    @Override
    public void onAction(String action, Intent intent) {
        Intrinsics.checkNotNullParameter(action, "action");
    }

    @Override
    public IntentFilter createIntentFilter() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // All views are bound before any listener is attached, because the listeners and
        // updateTitle below read these fields.
        View viewById = view.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(viewById, "view.findViewById(R.id.toolbar)");
        this.toolbar = (Toolbar) viewById;
        View viewById2 = view.findViewById(R.id.toolbar_title);
        Intrinsics.checkNotNullExpressionValue(viewById2, "view.findViewById(R.id.toolbar_title)");
        this.toolbarTitle = (TextView) viewById2;
        View viewById3 = view.findViewById(R.id.galleryListHolder);
        Intrinsics.checkNotNullExpressionValue(viewById3, "view.findViewById(R.id.galleryListHolder)");
        this.galleryList = (RecyclerView) viewById3;
        View viewById4 = view.findViewById(R.id.noPermissionLayout);
        Intrinsics.checkNotNullExpressionValue(viewById4, "view.findViewById(R.id.noPermissionLayout)");
        this.noPermissionView = viewById4;
        View viewById5 = view.findViewById(R.id.galleryNoImages);
        Intrinsics.checkNotNullExpressionValue(viewById5, "view.findViewById(R.id.galleryNoImages)");
        this.emptyView = viewById5;
        Toolbar toolbar = this.toolbar;

        // Each else branch throws an uninitialized-property error naming the field, so setup stops
        // at the first missing view.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    // Going back only pops this destination and sends no result.
                    NavHostFragment.findNavController(ThreadImagePickerFragment.this).navigateUp();
                }
            });
            toolbar = this.toolbar;
            if (toolbar != null) {
                toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public final boolean onMenuItemClick(MenuItem it) {
                        Intrinsics.checkNotNullParameter(it, "item");
                        // Only the send item is handled here; returning false for any other item
                        // leaves it to default handling.
                        if (it.getItemId() == R.id.action_send) {
                            ThreadImagePickerFragment fragment = ThreadImagePickerFragment.this;
                            ArrayList selectedItems = null;

                            if (adapter != null) {
                                ArrayList<GalleryItem> result = new ArrayList<>();
                                int i = 0;

                                // selectedPositions maps adapter positions to a selected flag;
                                // walking it by index and keeping only true entries gives the
                                // chosen items, e.g. entries {2:true, 5:false, 7:true} yield the
                                // items at positions 2 and 7.
                                for (int len = adapter.selectedPositions.size(); i < len; ++i) {
                                    if (adapter.selectedPositions.valueAt(i)) {
                                        result.add(adapter.getCurrentList().get(adapter.selectedPositions.keyAt(i)));
                                    }
                                }

                                selectedItems = result;
                            }

                            // If the adapter was never created, null is sent as the result rather
                            // than an empty list.
                            FileUtils.setFragmentResultAndPop(NavHostFragment.findNavController(fragment), "imagePicker", selectedItems);
                            return true;
                        }
                        return false;
                    }
                });
                // Starts with the plain title because nothing is selected yet.
                updateTitle(0);
                GridLayoutManager galleryLayoutManager = new GridLayoutManager(this.requireContext(), 3);
                RecyclerView recyclerView = this.galleryList;
                if (recyclerView != null) {
                    recyclerView.setLayoutManager(galleryLayoutManager);

                    // Bound reference to the selection handler: enables the send action and updates the title count.
                    final class ThreadImagePickerSelectionListener extends FunctionReferenceImpl implements Function1 {
                        @Override
                        public Object invoke(Object o) {
                            // The adapter passes the new number of selected images, e.g. 3 enables
                            // the send icon and sets the title to "<title> (3)", while 0 disables
                            // the icon and restores the plain title.
                            int selectedCount = ((Number) o).intValue();
                            ThreadImagePickerFragment fragment = (ThreadImagePickerFragment) this.receiver;
                            int defaultSelection = ThreadImagePickerFragment.DEFAULT_SELECTION;
                            fragment.updateSendButton(selectedCount > 0);
                            fragment.updateTitle(selectedCount);
                            return Unit.INSTANCE;
                        }

                        public ThreadImagePickerSelectionListener(ThreadImagePickerFragment fragment) {
                            // Describes the bound method as onImageSelected, taking one int and
                            // returning void, with this fragment as receiver.
                            super(1, fragment, ThreadImagePickerFragment.class, "onImageSelected", "onImageSelected(I)V", 0);
                        }
                    }

                    adapter = new GalleryAdapter(new ThreadImagePickerSelectionListener(this));
                    recyclerView = this.galleryList;
                    if (recyclerView != null) {
                        recyclerView.setAdapter(adapter);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mGalleryList");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mGalleryList");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mToolbar");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mToolbar");
            throw null;
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // The images observer is tied to the view's lifecycle owner, so updates stop once the view
        // is destroyed.
        super.onActivityCreated(bundle);

        ((ImagePickerViewModel) this.viewModel.getValue())
                .images.observe(ThreadImagePickerFragment.this.getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object value) {
                List cursor = (List) value;
                Intrinsics.checkNotNullExpressionValue(cursor, "cursor");

                if (adapter != null) {
                    // Skipped while the adapter does not exist; the visibility switch below still
                    // runs.
                    adapter.submitList(cursor);
                }
                // An empty image list shows the empty view in place of the grid; in both cases the
                // no-permission view is hidden.
                if (cursor.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    galleryList.setVisibility(View.GONE);
                    noPermissionView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    galleryList.setVisibility(View.VISIBLE);
                    noPermissionView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onLoggedIn() {
        // Shows the grid before asking for permission; what happens on grant or refusal is up to
        // PermissionCallback, which is given this fragment.
        emptyView.setVisibility(View.GONE);
        galleryList.setVisibility(View.VISIBLE);
        noPermissionView.setVisibility(View.GONE);

        Permiso.getInstance().requestPermissions(new PermissionCallback(ThreadImagePickerFragment.this), "android.permission.READ_EXTERNAL_STORAGE");
    }

    public final void updateSendButton(boolean enable) {
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            Menu menu = toolbar.getMenu();
            // Menu item 0 is taken as the send action.
            MenuItem item = menu.getItem(0);
            Intrinsics.checkNotNullExpressionValue(item, "item");
            Drawable icon = item.getIcon();
            // The enabled state and the tint both change only when the item has an icon.
            if (icon != null) {
                item.setEnabled(enable);
                // mutate gives this icon its own state, so tinting it does not recolor other users
                // of the same drawable.
                icon.mutate();
                // White when sending is possible, dark grey-blue when it is not.
                icon.setTint(ContextCompat.getColor(this.requireContext(), enable ? R.color.crypto_white : R.color.crypto_grey_dark_blue));
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mToolbar");
            throw null;
        }
    }

    public final void updateTitle(int selectedCount) {
        String title = getString(R.string.crypto_image_picker_title);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.crypto_image_picker_title)");
        TextView titleView;
        // A count of zero or below shows the bare title.
        if (selectedCount <= 0) {
            titleView = toolbarTitle;
            if (titleView != null) {
                titleView.setText(title);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mToolbarTitle");
                throw null;
            }
        } else {
            titleView = toolbarTitle;
            if (titleView != null) {
                Object[] args = {title, selectedCount};
                // Locale.US keeps the count in ASCII digits whatever the device locale, e.g. 4
                // selected gives "<title> (4)".
                String format = String.format(Locale.US, "%s (%d)", Arrays.copyOf(args, 2));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
                titleView.setText(format);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mToolbarTitle");
                throw null;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public ThreadImagePickerFragment() {
        super(R.layout.crypto_activity_image_picker);
        // The owner supplier returns this fragment and the store supplier asks it for its
        // ViewModelStore, so the view model is scoped to this fragment and is created with its
        // default creation extras.
        ThreadImagePickerFragmentOwnerSupplier ownerSupplier = new ThreadImagePickerFragmentOwnerSupplier(this);
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ImagePickerViewModel.class), new ThreadImagePickerViewModelStoreSupplier(ownerSupplier), this::getDefaultViewModelCreationExtras, null);
    }

    static {
        DEFAULT_SELECTION = 0;
    }
}
