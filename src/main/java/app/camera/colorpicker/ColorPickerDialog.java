/*
 * Dialog fragment that shows a color wheel with confirm and close buttons. onCreateView inflates
 * the layout, keeps the wheel in colorWheel and wires both buttons to ColorPickerClickListener,
 * which reads the wheel and calls onColorPicked on confirm. The caller sets onColorPicked before
 * the user confirms; if it stays null, confirm just closes the dialog.
 */
package app.camera.colorpicker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.biokoda.biocoded.R;

import crypto.app.camera.draw.ColorWheelView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.DialogFragment;

public final class ColorPickerDialog extends DialogFragment {

    public ColorWheelView colorWheel;
    /**
     * Set by the caller and may stay null; the confirm listener checks it before calling.
     */
    public Function1<? super Integer, Unit> onColorPicked;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Removes the title bar; this step is skipped when getDialog returns null.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View inflate = layoutInflater.inflate(R.layout.crypto_fragment_color_picker, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.color_wheel);
        Intrinsics.checkNotNullExpressionValue(findViewById, "v.findViewById(R.id.color_wheel)");
        this.colorWheel = (ColorWheelView) findViewById;
        inflate.findViewById(R.id.img_confirm).setOnClickListener(new ColorPickerClickListener(0, this));
        inflate.findViewById(R.id.img_close).setOnClickListener(new ColorPickerClickListener(1, this));
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 is the normal DialogFragment style, paired here with the app's dialog theme.
        setStyle(0, R.style.CryptoDialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
