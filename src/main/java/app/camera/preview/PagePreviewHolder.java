/*
 * Builds the preview scene for a just-captured photo. The constructor binds a JpegImageView and
 * the confirm, retry, edit and close controls. It attaches ChatActionClickListener instances with
 * indices 0 to 3 and this holder, then hands the captured JPEG data to the image view. The edit
 * button is shown with a listener only when the PreviewScreen allows edit options; otherwise it is
 * hidden. The variant bits choose between inflating the preview layout here or using the caller's
 * root view and context.
 */
package app.camera.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.camera.CameraViewModel;
import app.camera.CameraViewModel.CameraScreen.PreviewScreen;
import app.core.FileUtils;

import androidx.lifecycle.LifecycleOwner;

import com.biokoda.biocoded.R;

import kotlin.jvm.internal.Intrinsics;

import jpegkit.JpegImageView;

import unnamed.ChatActionClickListener;
import androidx.transition.Scene;

public final class PagePreviewHolder
  extends Scene {
  public final CameraViewModel viewModel;
  public final PreviewScreen screen;
  public final LifecycleOwner lifecycleOwner;
  public final JpegImageView previewImage;
  public final ImageButton confirmButton;
  public final ImageButton retryButton;
  public final ImageView editButton;
  public final ImageView closeButton;

  public PagePreviewHolder(CameraViewModel viewModel,
                           PreviewScreen screen,
                           ViewGroup container,
                           LayoutInflater inflater,
                           LifecycleOwner lifecycleOwner,
                           View rootView,
                           Context context,
                           int variant) {
    // bit 0x20 inflates the root view and bit 0x40 takes the context from the container; otherwise the passed values are used
    super(container, rootView = (variant & 32L) != 0L
            ? inflateRootView(true, container, inflater) : rootView);
    // The context comes from the container when bit 0x40 is set; otherwise the passed context is
    // kept.
    if ((variant & 64L) != 0L) {
      context = container.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "container.context");
    }

    // These checks see rootView and context after the variant substitutions. The context is
    // checked only and is not kept in a field.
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

    // In this layout img_preview must be a JpegImageView, or the cast throws. The other lookups
    // likewise throw if an id is missing.
    View view = rootView.findViewById(R.id.img_preview);
    Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.img_preview)");
    this.previewImage = (JpegImageView)view;

    view = rootView.findViewById(R.id.preview_ok);
    Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.preview_ok)");
    this.confirmButton = (ImageButton)view;

    view = rootView.findViewById(R.id.preview_retry);
    Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.preview_retry)");
    this.retryButton = (ImageButton)view;

    view = rootView.findViewById(R.id.img_edit_image);
    Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.img_edit_image)");
    this.editButton = (ImageView)view;

    view = rootView.findViewById(R.id.img_close);
    Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.img_close)");
    this.closeButton = (ImageView)view;

    // Listener indices: 0 confirm, 1 retry, 2 edit, 3 close.
    this.confirmButton.setOnClickListener(new ChatActionClickListener(0, this));
    this.retryButton.setOnClickListener(new ChatActionClickListener(1, this));
    // When showEditOptions is false, the edit button is hidden and gets no click listener at all.
    if (screen.showEditOptions) {
      this.editButton.setOnClickListener(new ChatActionClickListener(2, this));
      FileUtils.showView(this.editButton);
    } else {
      FileUtils.hideView(this.editButton);
    }

    this.closeButton.setOnClickListener(new ChatActionClickListener(3, this));
    // The raw JPEG from capturedData goes straight to the view; no Bitmap is decoded here.
    this.previewImage.setJpeg(screen.capturedData.jpeg);
  }

  /**
   * Returns null when inflation is off. The caller's rootView is replaced by this result only when
   * inflation is on.
   */
  private static View inflateRootView(boolean inflate, ViewGroup container, LayoutInflater inflater) {
    View view = null;
    if (inflate) {
      // attachToRoot is false, so the container only supplies layout parameters. The unattached
      // view is given to the Scene with the container.
      view = inflater.inflate(R.layout.crypto_camera_page_preview, container, false);
      Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…review, container, false)");
    }

    return view;
  }
}
