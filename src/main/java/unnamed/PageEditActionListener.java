package unnamed;

import android.view.View;

import app.camera.CameraViewModel;
import app.camera.preview.PageEditHolder;

/**
 * Buttons of the camera's edit page, told apart by index: 0 sends the edited picture, 1 goes back
 * to the live camera, 2 opens cropping, 3 opens drawing, 4 closes the camera.
 */
public final class PageEditActionListener implements View.OnClickListener {
    public final int index;
    public final PageEditHolder holder;

    public PageEditActionListener(int index, PageEditHolder holder) {
        this.index = index;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        CameraViewModel viewModel = holder.viewModel;
        CameraViewModel.CameraScreen.EditScreen screen = holder.screen;
        switch (index) {
            case 0:
                viewModel.onEvent(new CameraViewModel.CameraEvent.SendBitmap(screen.bitmap));
                break;
            case 1:
                viewModel.onEvent(CameraViewModel.CameraEvent.StartLiveCamera.INSTANCE);
                break;
            case 2:
                viewModel.onEvent(new CameraViewModel.CameraEvent.ShowCropMode(screen.capturedData, screen.bitmap));
                break;
            case 3:
                viewModel.onEvent(new CameraViewModel.CameraEvent.ShowDrawMode(screen.capturedData, screen.bitmap));
                break;
            case 4:
                viewModel.goBack();
                break;
        }
    }
}
