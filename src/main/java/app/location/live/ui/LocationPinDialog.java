/*
 * Dialog showing a map pin's owner as a name and a round initial avatar, read from the arguments
 * arg_dialog_name and arg_dialog_color. onCreate applies the CryptoDialog theme, onCreateView
 * removes the title bar and inflates the layout, and onViewCreated looks up both views and fills
 * them from the arguments.
 */
package app.location.live.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.biokoda.biocoded.R;
import com.google.android.material.imageview.ShapeableImageView;

import app.core.FileUtils;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

public final class LocationPinDialog extends DialogFragment {
    public ShapeableImageView imgInitial;
    public TextView tvName;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        View findViewById = view.findViewById(R.id.tv_dialog_name);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tv_dialog_name)");
        this.tvName = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.img_dialog_initial);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.img_dialog_initial)");
        this.imgInitial = (ShapeableImageView) findViewById2;
        // With no arguments or no name, the text keeps the layout's own value, and
        // capitalizeOrDefault receives null with U as its fallback.
        Bundle bundle2 = this.getArguments();
        String string = bundle2 != null ? bundle2.getString("arg_dialog_name") : null;
        if (string != null) {
            TextView textView = this.tvName;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvName");
                throw null;
            }
            textView.setText(string);
        }
        Bundle bundle3 = this.getArguments();
        // An absent or empty colour uses the app's dark blue. Any other value must parse with
        // Color.parseColor, which throws IllegalArgumentException on malformed input.
        String color = bundle3 != null ? bundle3.getString("arg_dialog_color") : null;
        AppCompatImageView appCompatImageView = this.imgInitial;
        if (appCompatImageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imgInitial");
            throw null;
        }
        appCompatImageView.setImageDrawable(FileUtils.createOvalAvatar(FileUtils.capitalizeOrDefault(string, "U"),
                color == null || color.length() == 0
                        ? ContextCompat.getColor(requireContext(), R.color.crypto_blue_dark) : Color.parseColor(color)));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Dialog dialog = this.getDialog();
        // getDialog is null when the fragment is not shown as a dialog. A window feature must be
        // requested before content is set, which is why this runs before inflation.
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return layoutInflater.inflate(R.layout.crypto_dialog_location_pin, viewGroup, false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 is DialogFragment.STYLE_NORMAL, used here with the CryptoDialog theme. It is set
        // in onCreate, before the dialog is built.
        setStyle(0, R.style.CryptoDialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
