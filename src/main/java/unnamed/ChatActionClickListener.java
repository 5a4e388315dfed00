package unnamed;

import android.view.View;

import app.camera.CameraViewModel;
import app.camera.preview.PagePreviewHolder;

/**
 * Buttons of the camera's preview page, told apart by index: 0 sends the captured picture, 1
 * goes back to the live camera with the same lens, 2 opens the edit screen, 3 closes the camera.
 */
public final class ChatActionClickListener implements View.OnClickListener {
    public final int index;
    public final PagePreviewHolder holder;

    public ChatActionClickListener(int index, PagePreviewHolder holder) {
        this.index = index;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        CameraViewModel viewModel = holder.viewModel;
        switch (index) {
            case 0:
                viewModel.onEvent(new CameraViewModel.CameraEvent.SendPicture(holder.screen.capturedData));
                break;
            case 1:
                viewModel.onEvent(new CameraViewModel.CameraEvent.ShowLiveCamera(holder.screen.lensFacing));
                break;
            case 2:
                viewModel.onEvent(new CameraViewModel.CameraEvent.ShowEditMode(holder.screen.capturedData, null));
                break;
            case 3:
                viewModel.goBack();
                break;
        }
    }
}
