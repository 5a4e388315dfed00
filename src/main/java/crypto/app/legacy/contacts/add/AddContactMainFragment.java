/*
 * Shows the user's own QR code on the add-contact screen and lets them share it, invite by address
 * or scan another code. The image lives at a fixed cache path returned by getQrCodeFile.
 * onViewCreated builds a share chooser for that file's URI, then either loads the saved PNG with
 * loadQrImage or launches GenerateQrJob with the IO dispatcher. createQrBitmap turns a string into
 * a black-and-white bitmap. When the navigation argument onlyQrCode is set, the title changes and
 * the scan, invite and QR text views are hidden.
 */
package crypto.app.legacy.contacts.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.settings.CoroutineUtils;
import app.core.FileUtils;
import app.contacts.add.AddContactMainFragmentArgs;
import app.contacts.add.AddContactProfileListener;
import app.contacts.add.GenerateQrJob;
import app.camera.logo.ProfileStore;
import app.ui.base.BaseFragment;

import androidx.core.app.ShareCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavArgsLazy;

import com.biokoda.biocoded.R;

import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.io.File;
import java.util.Hashtable;

import unnamed.QrClickListener;

import kotlinx.coroutines.Dispatchers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public final class AddContactMainFragment extends BaseFragment {

    public static final int DEFAULT_FLAG = 0;
    public Button inviteButton;
    public Button scanQrCodeButton;
    public Toolbar toolbar;
    public ImageView qrCodeView;
    public TextView shareQrButton;
    public TextView qrTextView;
    public TextView userNameView;
    public TextView userIdView;
    /**
     * Chooser intent built in onViewCreated that streams qrImageUri as image/png; startSharing
     * launches it.
     */
    public Intent qrIntent;
    /**
     * Share URI of the cached QR file; loadQrImage returns at once while this is still null.
     */
    public Uri qrImageUri;
    /**
     * Parses the fragment's arguments on first getValue, with AddContactArgumentsProvider fetching
     * the Bundle. onViewCreated reads it twice: once for the title and once for hiding views.
     */
    public final NavArgsLazy viewModel = new NavArgsLazy(Reflection.getOrCreateKotlinClass(AddContactMainFragmentArgs.class),
            new AddContactArgumentsProvider(this));

    public AddContactMainFragment() {
        super(R.layout.crypto_fragment_add_contact_main);
    }

    @Override
    public void onAction(String action, Intent intent) {
    }

    @Override
    public void onTeardown() {
    }

    @Override
    public IntentFilter createIntentFilter() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The buttons and text views bound here are null-checked where they are used, so the
        // layout may omit them. qrCode and toolbar are checked right away and must exist.
        this.scanQrCodeButton = (Button) view.findViewById(R.id.crypto_scan_qr_code);
        this.inviteButton = (Button) view.findViewById(R.id.crypto_address_invite);
        View findViewById = view.findViewById(R.id.qrCode);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.qrCode)");
        this.qrCodeView = (ImageView) findViewById;
        this.qrTextView = (TextView) view.findViewById(R.id.crypto_text_view_qr);
        this.shareQrButton = (TextView) view.findViewById(R.id.crypto_share_qr_code);
        this.userNameView = (TextView) view.findViewById(R.id.crypto_user_name);
        this.userIdView = (TextView) view.findViewById(R.id.crypto_user_id);
        View findViewById2 = view.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.toolbar)");
        Toolbar toolbar2 = (Toolbar) findViewById2;
        this.toolbar = toolbar2;

        toolbar2.setNavigationOnClickListener(new AddContactClickListener(0, this));
        // onlyQrCode picks the title: the my-QR-code string when true, the add-contact string
        // otherwise.
        int stringResource = ((AddContactMainFragmentArgs) this.viewModel.getValue()).onlyQrCode ? R.string.crypto_title_my_qr_code :
                R.string.crypto_title_add_contact;
        View findViewById3 = this.toolbar.findViewById(R.id.toolbar_title);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "toolbar.findViewById<TextView>(R.id.toolbar_title)");
        ((TextView) findViewById3).setText(getResources().getString(stringResource));

        Button button = this.inviteButton;
        if (button != null) {
            button.setOnClickListener(new AddContactClickListener(1, this));
        }
        Button button2 = this.scanQrCodeButton;
        if (button2 != null) {
            button2.setOnClickListener(new AddContactClickListener(2, this));
        }
        // The URI is computed first because the chooser intent below streams it. The same path is
        // checked for existence further down.
        Uri share = FileUtils.getShareUri(getContext(), getQrCodeFile(requireContext()).getAbsolutePath(), 1);
        this.qrImageUri = share;

        ShareCompat.IntentBuilder shareCompat = new ShareCompat.IntentBuilder(this.requireActivity());

        shareCompat.setType("image/png");

        shareCompat.setStream(share);
        Intent shareBuilder = shareCompat.createChooserIntent();
        Intent intent = shareBuilder;
        this.qrIntent = shareBuilder;
        if (intent != null) {
            // Grants the app picked in the chooser read access to the streamed URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        ImageView imageView = this.qrCodeView;
        if (imageView != null) {
            imageView.setOnClickListener(new QrClickListener(0, this));
        } else {
            throw null;
        }
        TextView textView = this.shareQrButton;
        if (textView != null) {
            textView.setOnClickListener(new QrClickListener(1, this));
        }
        // A saved PNG is reused as it is. Otherwise GenerateQrJob is launched with the fragment's
        // lifecycle scope and Dispatchers.getIO().
        if (FileUtils.fileExists(requireContext(), getQrCodeFile(requireContext()).getAbsolutePath(), 1)) {
            loadQrImage();
        } else {
            CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), null, new GenerateQrJob(this, null), 2, null);
        }
        // In QR-only mode the scan button, the invite button and the QR text view are set to GONE,
        // so they take no space in the layout.
        if (((AddContactMainFragmentArgs) this.viewModel.getValue()).onlyQrCode) {
            Button button4 = this.scanQrCodeButton;
            if (button4 != null) {
                button4.setVisibility(View.GONE);
            }
            Button button5 = this.inviteButton;
            if (button5 != null) {
                button5.setVisibility(View.GONE);
            }
            TextView textView2 = this.qrTextView;
            if (textView2 != null) {
                textView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static so that listeners holding the fragment can call it. It does nothing when the fragment
     * has no activity, when qrIntent was never built, or when resolveActivity finds no app for the
     * chooser, so startActivity is only called with an intent that some app can handle.
     */
    public static final void startSharing(AddContactMainFragment addContactMainFragment) {
        Activity my = addContactMainFragment.getActivity();
        if (my != null) {
            boolean canShare = false;
            if ((addContactMainFragment.qrIntent != null) && addContactMainFragment.qrIntent.resolveActivity(my.getPackageManager()) != null) {
                canShare = true;
            }
            if (canShare) {
                addContactMainFragment.startActivity(addContactMainFragment.qrIntent);
            }
        }
    }

    /**
     * When both the name and id views exist, starts ProfileStore.fetchProfile with an
     * AddContactProfileListener for this fragment. It then loads the image at qrImageUri into
     * qrCodeView with Glide, with animation turned off.
     */
    public final void loadQrImage() {
        if (this.qrImageUri == null) {
            return;
        }
        // The profile fetch is skipped unless both the name view and the id view were found in the
        // layout.
        if (this.userNameView != null && this.userIdView != null) {
            new ProfileStore().fetchProfile(requireContext(), new AddContactProfileListener(this));
        }
        RequestBuilder loadQr = Glide.with(requireContext()).load(this.qrImageUri);

        loadQr.dontAnimate();
        ImageView imageView = this.qrCodeView;
        if (imageView != null) {
            loadQr.into(imageView);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("qrCode");
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Encodes str as a QR code of the requested size, with low error correction and no margin,
     * then copies the module matrix into an RGB_565 bitmap. Returns null when ZXing rejects the
     * input with IllegalArgumentException.
     */
    public static final Bitmap createQrBitmap(AddContactMainFragment fragment, String str, int width, int height) {
        try {
            BitMatrix matrix;
            try {
                Hashtable hintMap = new Hashtable<>();
                hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
                // A margin of 0 drops the quiet-zone border that ZXing otherwise adds around the
                // code.
                hintMap.put(EncodeHintType.MARGIN, 0);
                matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, width, height, hintMap);
                Intrinsics.checkNotNullExpressionValue(matrix, "MultiFormatWriter().enco\u2026, width, height, hintMap)");
            } catch (IllegalArgumentException unused) {
                return null;
            }

            // The sizes are read back from the matrix rather than taken from width and height,
            // because ZXing may return a matrix of a different size.
            int matrixWidth = matrix.getWidth();
            int matrixHeight = matrix.getHeight();
            int[] pixels = new int[matrixWidth * matrixHeight];
            for (int i = 0; i < matrixHeight; i++) {
                // Pixels are stored row by row: module (x, y) goes to index y * matrixWidth + x.
                // For example, width 200, row 3, column 5 gives 605, which matches the stride of
                // matrixWidth passed to setPixels.
                int offset = i * matrixWidth;
                for (int i2 = 0; i2 < matrixWidth; i2++) {
                    // black for set modules, white for the rest
                    pixels[offset + i2] = matrix.get(i2, i) ? -16777216 : -1;
                }
            }
            // RGB_565 has no alpha channel and uses half the memory of ARGB_8888, which is enough
            // for pure black and white.
            Bitmap finalBitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.RGB_565);
            finalBitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
            return finalBitmap;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A fixed path under the app cache directory. onViewCreated uses it for both the share URI and
     * the existence check, so both refer to the same file.
     */
    public static final File getQrCodeFile(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new File(context.getCacheDir(), "qrcode/SampleAppQRCodeBig.png");
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
