/*
 * Builds a dialog offering four attachment sources (camera, my documents, secure photos and device
 * photos) plus a cancel button. The caller assigns the four Function0 action fields. setupDialog
 * wires each option group to an OptionClickListener whose option number selects which of those
 * actions runs, after which the dialog dismisses itself. Because the listener reads the action
 * fields at click time, actions assigned after setup still take effect, and a null action is
 * simply skipped. The secure photos option is hidden when the shared build config disables it.
 */
package app.chat.thread;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import app.core.FileUtils;
import app.account.BaseSimpleDialog;
import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;
import com.biokoda.biocoded.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AttachFileChooserDialog extends BaseSimpleDialog {
    /**
     * Read by OptionClickListener option 0 when camera is clicked; left null, the click only
     * dismisses the dialog.
     */
    public Function0<Unit> cameraAction;
    public ImageView cancelImage;
    public Group groupCamera;
    public Group groupDevicePhotos;
    public Group groupMyDocuments;
    public Group groupSecurePhotos;
    public Function0<Unit> myDocumentsAction;
    public Function0<Unit> securePhotosAction;
    public Function0<Unit> devicePhotosAction;

    @Override // app.account.BaseSimpleDialog
    public void setupDialog(Dialog dialog, int i) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        logPopupShown(AttachFileChooserDialog.class.getSimpleName());
        View view = View.inflate(getContext(), R.layout.crypto_dialog_attach_file_chooser, null);
        dialog.setContentView(view);
        View findViewById = view.findViewById(R.id.attach_img_cancel);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.attach_img_cancel)");
        final ImageView imageView = (ImageView) findViewById;
        this.cancelImage = imageView;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                // Cancel only dismisses, so none of the action callbacks run.
                AttachFileChooserDialog.this.dismiss();
            }
        });
        View findViewById2 = view.findViewById(R.id.group_camera);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.group_camera)");
        Group cameraGroup = (Group) findViewById2;
        this.groupCamera = cameraGroup;
        // Option 0 maps to cameraAction in OptionClickListener. The numbers 1, 2 and 3 below map
        // to myDocumentsAction, securePhotosAction and devicePhotosAction, so they must stay in
        // step with its switch.
        FileUtils.addOnClickListener(cameraGroup, new OptionClickListener(0, this));
        View findViewById3 = view.findViewById(R.id.group_my_documents);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.group_my_documents)");
        Group myDocumentsGroup = (Group) findViewById3;
        this.groupMyDocuments = myDocumentsGroup;
        FileUtils.addOnClickListener(myDocumentsGroup, new OptionClickListener(1, this));
        View findViewById4 = view.findViewById(R.id.group_secure_photos);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.group_secure_photos)");
        Group securePhotosGroup = (Group) findViewById4;
        this.groupSecurePhotos = securePhotosGroup;
        FileUtils.addOnClickListener(securePhotosGroup, new OptionClickListener(2, this));
        View findViewById5 = view.findViewById(R.id.group_device_photos);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.group_device_photos)");
        Group devicePhotosGroup = (Group) findViewById5;
        this.groupDevicePhotos = devicePhotosGroup;
        FileUtils.addOnClickListener(devicePhotosGroup, new OptionClickListener(3, this));
        BaseBuildConfig baseBuildConfig = NativeBridge.baseBuildConfig;
        // NativeBridge.baseBuildConfig must be set before this dialog is set up. If it is still
        // null, setup fails with UninitializedPropertyAccessException instead of showing the
        // dialog.
        if (baseBuildConfig == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
            throw null;
        }
        // The group is hidden only when the flag is false. Its click listener was already attached
        // above and stays attached.
        if (!baseBuildConfig.securePhotosEnabled) {
            Group group = this.groupSecurePhotos;
            if (group != null) {
                FileUtils.hideView(group);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("groupSecurePhotos");
                throw null;
            }
        }
        // Called last, once the inflated layout is the dialog's content and every listener is
        // wired.
        expandSheet(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
