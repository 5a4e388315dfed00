/*
 * Handles the outcome of a Permiso permission request for a ThreadImagePickerFragment. A rationale
 * request is answered at once, so the request goes ahead without showing anything. When every
 * permission is granted it adds the picker menu, turns the send button off and launches
 * LoadImagesCoroutine in the view model's scope on the IO dispatcher. Otherwise it hides the empty
 * view and the gallery list and shows the no-permission view instead.
 */
package app.imagepicker;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.biokoda.biocoded.R;

import crypto.app.legacy.thread.imagepicker.ThreadImagePickerFragment;

import kotlin.jvm.internal.Intrinsics;

import app.settings.CoroutineUtils;

import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.ViewModelKt;
import com.greysonparrelli.permiso.Permiso;

public final class PermissionCallback implements Permiso.IOnPermissionResult {
    public final ThreadImagePickerFragment fragment;

    @Override
    public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        callback.onRationaleProvided();
    }

    @Override
    public void onPermissionResult(Permiso.ResultSet resultSet) {
        Intrinsics.checkNotNullParameter(resultSet, "resultSet");
        // Every requested permission must be granted; a partial grant takes the denied branch.
        if (resultSet.areAllPermissionsGranted()) {
            ThreadImagePickerFragment fragment = this.fragment;
            // Each fragment view read here is a late-set field; reaching one that is still null
            // throws UninitializedPropertyAccessException rather than a NullPointerException.
            Toolbar toolbar = fragment.toolbar;
            if (toolbar != null) {
                toolbar.inflateMenu(R.menu.crypto_image_picker);
                fragment.updateSendButton(false);
                ImagePickerViewModel viewModel = (ImagePickerViewModel) fragment.viewModel.getValue();
                // Loading runs off the main thread on Dispatchers.IO and is tied to the view
                // model's scope, so it is cancelled when the view model is cleared.
                CoroutineUtils.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), null, new LoadImagesCoroutine(viewModel, null), 2, null);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mToolbar");
                throw null;
            }
        } else {
            View emptyView = fragment.emptyView;
            if (emptyView != null) {
                // Hiding both the empty view and the list leaves the no-permission view as the
                // only visible content.
                emptyView.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mEmptyView");
                throw null;
            }

            ViewGroup galleryList = fragment.galleryList;
            if (galleryList != null) {
                galleryList.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mGalleryList");
                throw null;
            }

            View noPermissionView = fragment.noPermissionView;
            if (noPermissionView != null) {
                noPermissionView.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mNoPermissionView");
                throw null;
            }
        }

    }

    public PermissionCallback(ThreadImagePickerFragment fragment) {
        this.fragment = fragment;
    }
}
