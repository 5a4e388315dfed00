/*
 * Builds the edit scene for a captured page. The constructor finds the preview image and the
 * confirm, retry, crop, draw and close controls in the root view. It gives each control a
 * PageEditActionListener with its own index and this holder, then shows the EditScreen's bitmap.
 * The variant bits choose between inflating the edit layout here or using the passed root view,
 * and between the container's context and the passed one. The context is null-checked but not
 * stored, unlike in the crop scene.
 */
package app.camera.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.camera.CameraViewModel;
import app.camera.CameraViewModel.CameraScreen.EditScreen;

import androidx.lifecycle.LifecycleOwner;

import com.biokoda.biocoded.R;

import kotlin.jvm.internal.Intrinsics;

import unnamed.PageEditActionListener;
import androidx.transition.Scene;

public final class PageEditHolder
  extends Scene {
  public final CameraViewModel viewModel;
  public final EditScreen screen;
  public final LifecycleOwner lifecycleOwner;
  public final ImageView previewImage;
  public final ImageButton confirmButton;
  public final ImageButton retryButton;
  public final ImageButton cropButton;
  public final ImageButton drawButton;
  public final ImageView closeButton;

  public PageEditHolder(CameraViewModel viewModel,
                        EditScreen screen,
                        ViewGroup container,
                        LayoutInflater inflater,
                        LifecycleOwner lifecycleOwner,
                        View rootView,
                        Context context,
                        int variant) {
    // bit 0x20 inflates the root view and bit 0x40 takes the context from the container; otherwise the caller's values are kept
    super(container, rootView = (variant & 32L) != 0L ? inflateRootView(
            true, container, inflater) : rootView);
    // The context comes from the container when bit 0x40 is set; otherwise the caller's context
    // is kept.
    if ((variant & 64L) != 0L) {
      context = container.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "container.context");
    }

    // The checks see the values after the variant substitutions above. A rootView supplied by
    // inflation has already passed its own check in inflateRootView.
    Intrinsics.checkNotNullParameter(viewModel, "viewModel");
    Intrinsics.checkNotNullParameter(screen, "screen");
    Intrinsics.checkNotNullParameter(container, "container");
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
    Intrinsics.checkNotNullParameter(rootView, "rootView");
    Intrinsics.checkNotNullParameter(context, "context");
    this.viewModel = viewModel;
    this.screen = screen;
    this.lifecycleOwner = lifecycleOwner;

    // Each lookup must succeed, or checkNotNullExpressionValue throws. The casts require
    // img_preview and img_close to be ImageViews and the other four controls to be ImageButtons in
    // this layout.
    View view = rootView.findViewById(R.id.img_preview);
    Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.img_preview)");
    this.previewImage = (ImageView)view;

    view = rootView.findViewById(R.id.preview_ok);
    Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.preview_ok)");
    this.confirmButton = (ImageButton)view;

    view = rootView.findViewById(R.id.preview_retry);
    Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.preview_retry)");
    this.retryButton = (ImageButton)view;

    view = rootView.findViewById(R.id.img_crop);
    Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.img_crop)");
    this.cropButton = (ImageButton)view;

    view = rootView.findViewById(R.id.img_draw);
    Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.img_draw)");
    this.drawButton = (ImageButton)view;

    view = rootView.findViewById(R.id.img_close);
    Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.img_close)");
    this.closeButton = (ImageView)view;

    // Listener indices: 0 confirm, 1 retry, 2 crop, 3 draw, 4 close. The listener receives this
    // holder, so it can reach viewModel, screen and lifecycleOwner through its public fields.
    this.confirmButton.setOnClickListener(new PageEditActionListener(0, this));
    this.retryButton.setOnClickListener(new PageEditActionListener(1, this));
    this.cropButton.setOnClickListener(new PageEditActionListener(2, this));

    this.drawButton.setOnClickListener(new PageEditActionListener(3, this));
    this.closeButton.setOnClickListener(new PageEditActionListener(4, this));
    // The preview is filled last, from the bitmap the EditScreen carries.
    this.previewImage.setImageBitmap(screen.bitmap);
  }

  /**
   * Returns null when inflation is off. The caller's rootView is replaced by this result only when inflating.
   */
  private static View inflateRootView(boolean inflate, ViewGroup container, LayoutInflater inflater) {
    View view = null;
    if (inflate) {
      // attachToRoot is false, so the view comes back unattached and the container only supplies
      // layout parameters. The Scene gets the container and view as separate arguments.
      view = inflater.inflate(R.layout.crypto_camera_page_edit_main, container, false);
      Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…t_main, container, false)");
    }

    return view;
  }
}
