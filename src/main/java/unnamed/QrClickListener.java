package unnamed;

import android.view.View;

import crypto.app.legacy.contacts.add.AddContactMainFragment;

/** The QR code image (0) and the share button (1) of AddContactMainFragment: both share the QR code. */
public final class QrClickListener implements View.OnClickListener {
    public final int index;
    public final AddContactMainFragment fragment;

    public QrClickListener(int index, AddContactMainFragment fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
            case 1:
                AddContactMainFragment.startSharing(fragment);
                break;
        }
    }
}
