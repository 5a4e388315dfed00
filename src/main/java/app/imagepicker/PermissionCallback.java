package app.imagepicker;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.biokoda.biocoded.R;

import crypto.app.legacy.thread.imagepicker.ThreadImagePickerFragment;

import j1.s.b.k;

import app.settings.CoroutineUtils;

import app.coroutines.q0;

/**
 * Handles the outcome of the picker's permission request. It either starts loading images or swaps
 * the gallery for the no-permission view.
 */
public final class PermissionCallback implements d1.k.a.a.b {
    public final ThreadImagePickerFragment fragment;

    @Override
    public void a(d1.k.a.a.c callback, String... permissions) {
        k.g(callback, "callback");
        k.g(permissions, "permissions");
        ((d1.k.a.a$a) callback).a();
    }

    @Override
    public void b(d1.k.a.a.e resultSet) {
        k.g(resultSet, "resultSet");
        // This branch adds the picker menu, turns the send button off and starts loading images in
        // the view model's scope. A missing toolbar throws.
        if (resultSet.a()) {
            ThreadImagePickerFragment fragment = this.fragment;
            Toolbar toolbar = fragment.toolbar;
            if (toolbar != null) {
                toolbar.n(R.menu.crypto_image_picker);
                fragment.updateSendButton(false);
                ImagePickerViewModel viewModel = (ImagePickerViewModel) fragment.viewModel.getValue();
                CoroutineUtils.launch(c1.j.b.e.K(viewModel), q0.b_4, null, new LoadImagesCoroutine(viewModel, null), 2, null);
            } else {
                k.m("mToolbar");
                throw null;
            }
        } else {
            // Otherwise the empty view and the gallery are both hidden, so only the no-permission
            // view remains. Each view must already be set, or this throws.
            View emptyView = fragment.emptyView;
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            } else {
                k.m("mEmptyView");
                throw null;
            }

            ViewGroup galleryList = fragment.galleryList;
            if (galleryList != null) {
                galleryList.setVisibility(View.GONE);
            } else {
                k.m("mGalleryList");
                throw null;
            }

            View noPermissionView = fragment.noPermissionView;
            if (noPermissionView != null) {
                noPermissionView.setVisibility(View.VISIBLE);
            } else {
                k.m("mNoPermissionView");
                throw null;
            }
        }

    }

    public PermissionCallback(ThreadImagePickerFragment fragment) {
        this.fragment = fragment;
    }
}
