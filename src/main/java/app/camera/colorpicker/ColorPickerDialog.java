package app.camera.colorpicker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biokoda.biocoded.R;

import crypto.app.camera.draw.ColorWheelView;

import j1.m;
import j1.s.a.l;
import j1.s.b.k;

public final class ColorPickerDialog extends c1.o.b.c {

    public ColorWheelView colorWheel;
    public l<? super Integer, m> onColorPicked;

    @Override
    public View p0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        k.g(layoutInflater, "inflater");
        Dialog dialog = this.k0;
        if (dialog != null) {
            // Window features must be requested before content is added, so this comes before
            // inflation.
            dialog.requestWindowFeature(1);
        }
        View inflate = layoutInflater.inflate(R.layout.crypto_fragment_color_picker, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.color_wheel);
        k.f(findViewById, "v.findViewById(R.id.color_wheel)");
        // The confirm listener reads colorWheel, so it must be set before either button can be
        // clicked.
        this.colorWheel = (ColorWheelView) findViewById;
        // Index 0 confirms the picked color and 1 closes the dialog. The listener throws on any
        // other index.
        inflate.findViewById(R.id.img_confirm).setOnClickListener(new ColorPickerClickListener(0, this));
        inflate.findViewById(R.id.img_close).setOnClickListener(new ColorPickerClickListener(1, this));
        return inflate;
    }

    @Override
    public void G0(View view, Bundle bundle) {
        k.g(view, "view");
    }

    @Override
    public void m0(Bundle bundle) {
        super.m0(bundle);
        e1(0, R.style.CryptoDialog);
    }

    @Override
    public void r0() {
        super.r0();
    }
}
