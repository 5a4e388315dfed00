package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import app.camera.CameraViewModel;
import app.camera.preview.ImageCropHolder;

/**
 * Buttons of the camera's crop page, told apart by index: 0 takes the cropped picture to the edit
 * screen, 1 leaves cropping with the picture as it was, 2 to 4 set the 4:3, 1:1 and 3:4 ratios.
 */
public final class CropActionListener implements View.OnClickListener {
    public final int index;
    public final ImageCropHolder holder;

    public CropActionListener(int index, ImageCropHolder holder) {
        this.index = index;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        CameraViewModel viewModel = holder.viewModel;
        switch (index) {
            case 0: {
                Bitmap cropped = holder.cropView.getCroppedImage();
                // Nothing to crop yet: the page stays as it is.
                if (cropped != null) {
                    viewModel.onEvent(new CameraViewModel.CameraEvent.ShowEditMode(holder.screen.capturedData, cropped));
                }
                break;
            }
            case 1:
                viewModel.onEvent(new CameraViewModel.CameraEvent.ShowEditMode(holder.screen.capturedData, holder.screen.bitmap));
                break;
            case 2:
                ImageCropHolder.setAspectRatio(holder, 4, 3);
                break;
            case 3:
                ImageCropHolder.setAspectRatio(holder, 1, 1);
                break;
            case 4:
                ImageCropHolder.setAspectRatio(holder, 3, 4);
                break;
        }
    }
}
