/*
 * Builds the crop scene for a captured image. The constructor binds the cropper, the confirm and
 * close icons and three ratio buttons from the root view, shows the CropScreen's bitmap in the
 * cropper, and gives each control a CropActionListener with its own index and this holder.
 * setAspectRatio is the static entry for changing the crop ratio. It passes the ratio to the
 * cropper only when the current view bitmap passes a size test, and otherwise shows a short toast.
 * The variant bits decide whether the layout is inflated here and where the context comes from.
 */
package app.camera.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import app.camera.CameraViewModel;
import app.camera.CameraViewModel.CameraScreen.EditScreen.CropScreen;

import androidx.lifecycle.LifecycleOwner;

import com.biokoda.biocoded.R;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import kotlin.jvm.internal.Intrinsics;

import unnamed.CropActionListener;
import androidx.transition.Scene;

public final class ImageCropHolder extends Scene {

    public final CameraViewModel viewModel;
    public final CropScreen screen;
    public final LifecycleOwner lifecycleOwner;
    public final Context context;
    public final ImageCropView cropView;
    public final ImageView confirmView;
    public final ImageView closeButton;
    public View ratio43Button;
    public View ratio11Button;
    public View ratio34Button;

    public ImageCropHolder(
            CameraViewModel viewModel,
            CropScreen screen,
            ViewGroup container,
            LayoutInflater inflater,
            LifecycleOwner lifecycleOwner,
            View rootView,
            Context context,
            int variant) {
        // bit 0x20 inflates the root view and bit 0x40 takes the context from the container; otherwise the passed values are used
        super(container, rootView = (variant & 32L) != 0L ? inflateRootView(true, container, inflater) : rootView);
        // The context comes from the container when bit 0x40 is set. Otherwise the
        // passed value is kept for the checks below.
        if ((variant & 64L) != 0L) {
            context = container.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "container.context");
        }

        // These checks run after the variant substitutions. With bit 0x20 set, rootView is the
        // freshly inflated view, and with bit 0x40 set, context is the container's. Example:
        // variant 0x60 uses both substitutes, and variant 0 checks the caller's own rootView and
        // context.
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
        this.context = context;

        // Each lookup must find a view, or checkNotNullExpressionValue throws. The casts require
        // image_cropper in this layout to be an ImageCropView and img_confirm and img_close to be
        // ImageViews.
        View view = rootView.findViewById(R.id.image_cropper);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.image_cropper)");
        this.cropView = (ImageCropView)view;

        view = rootView.findViewById(R.id.img_confirm);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.img_confirm)");
        this.confirmView = (ImageView)view;

        view = rootView.findViewById(R.id.img_close);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.img_close)");
        this.closeButton = (ImageView)view;

        view = rootView.findViewById(R.id.button_4_3);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.button_4_3)");
        this.ratio43Button = view;

        view = rootView.findViewById(R.id.button_1_1);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.button_1_1)");
        this.ratio11Button = view;

        view = rootView.findViewById(R.id.button_3_4);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.button_3_4)");
        this.ratio34Button = view;

        // The cropper shows the bitmap carried by the CropScreen, so the screen must already hold
        // it when the scene is built.
        cropView.setImageBitmap(screen.bitmap);

        // The first argument tells the listener which control fired: 0 confirm, 1 close, 2 the 4:3
        // button, 3 the 1:1 button, 4 the 3:4 button. Each listener also gets this holder.
        confirmView.setOnClickListener(new CropActionListener(0, this));
        closeButton.setOnClickListener(new CropActionListener(1, this));
        ratio43Button.setOnClickListener(new CropActionListener(2, this));
        ratio11Button.setOnClickListener(new CropActionListener(3, this));
        ratio34Button.setOnClickListener(new CropActionListener(4, this));
    }

    /**
     * Compares the requested numbers directly with the bitmap's pixel size, and passing one
     * dimension is enough. Example: a 300x200 bitmap with a request of 4 by 3 passes because 300
     * >= 4. A null view bitmap never passes and leads to the toast.
     */
    public static final void setAspectRatio(ImageCropHolder holder, int width, int height) {
        boolean toastCheck;
        Bitmap bitmap = holder.cropView.getViewBitmap();
        if (bitmap != null) {
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();
            // Uses || rather than &&, so a bitmap wide enough but too short still passes.
            toastCheck = bmpWidth >= width || bmpHeight >= height;
        } else {
            toastCheck = false;
        }

        if (toastCheck) {
            ImageCropView cropView = holder.cropView;
            // This check applies even after the fit test has passed.
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
            }
            cropView.setAspectRatio(width, height);
        } else {
            // The fixed toast text is shown in the holder's stored context.
            Toast.makeText(holder.context, "[Crop ratio doesn't fit]", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null when inflation is off. The constructor replaces the caller's rootView
     * with this result only when bit 0x20 is set.
     */
    private static View inflateRootView(boolean inflate, ViewGroup container, LayoutInflater inflater) {
        View view = null;
        if (inflate) {
            // attachToRoot is false, so the view comes back unattached and the container only
            // supplies layout parameters. The Scene superclass gets the container and this view
            // separately.
            view = inflater.inflate(R.layout.crypto_image_crop_view, container, false);
            Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…p_view, container, false)");
        }
        return view;
    }
}
