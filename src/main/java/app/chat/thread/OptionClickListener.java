/*
 * Dispatches a click on one of the attach-file options to the matching callback on its owning
 * dialog. The option number fixed at construction picks one of four action fields, read at the
 * moment of the click. A null action is skipped, and the dialog is dismissed in every valid case.
 */
package app.chat.thread;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class OptionClickListener extends Lambda implements Function1 {
    /**
     * The values are 0 for camera, 1 for my documents, 2 for secure photos and 3 for device
     * photos, matching what AttachFileChooserDialog passes.
     */
    public final int option;
    /**
     * Must be an AttachFileChooserDialog. Each case casts it, so any other type fails with
     * ClassCastException on click.
     */
    public final Object owner;

    public OptionClickListener(int i, Object obj) {
        super(1);
        this.option = i;
        this.owner = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.option) {
            case 0:
                // The argument is the clicked View and must be non-null; the check throws before
                // any action runs.
                Intrinsics.checkNotNullParameter((View) obj, "it");
                Function0<Unit> function0 = ((AttachFileChooserDialog) this.owner).cameraAction;
                if (function0 != null) {
                    function0.invoke();
                }
                ((AttachFileChooserDialog) this.owner).dismiss();
                return unit;
            case 1:
                Intrinsics.checkNotNullParameter((View) obj, "it");
                Function0<Unit> function02 = ((AttachFileChooserDialog) this.owner).myDocumentsAction;
                if (function02 != null) {
                    function02.invoke();
                }
                ((AttachFileChooserDialog) this.owner).dismiss();
                return unit;
            case 2:
                Intrinsics.checkNotNullParameter((View) obj, "it");
                Function0<Unit> function03 = ((AttachFileChooserDialog) this.owner).securePhotosAction;
                if (function03 != null) {
                    function03.invoke();
                }
                ((AttachFileChooserDialog) this.owner).dismiss();
                return unit;
            case 3:
                Intrinsics.checkNotNullParameter((View) obj, "it");
                Function0<Unit> function04 = ((AttachFileChooserDialog) this.owner).devicePhotosAction;
                if (function04 != null) {
                    function04.invoke();
                }
                ((AttachFileChooserDialog) this.owner).dismiss();
                return unit;
            default:
                // Any option outside 0 to 3 throws NullPointerException when clicked.
                throw null;
        }
    }
}
