/*
 * Shows the root settings screen, inflated from the layout given to BaseFragment, and wires its
 * controls to navigation. onViewCreated looks up the toolbar, title, logout button and six section
 * headers. It gives the toolbar an ItemClickListener with index 0, the headers indexes 1 to 6, and
 * the logout button the shared LogoutClickListener. onStart runs after onViewCreated and shows or
 * hides the developer header from a stored preference, so it relies on that field already being
 * set.
 */
package crypto.app.settings;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.core.FileUtils;
import app.core.ServiceProvider;
import app.ui.base.BaseFragment;

import com.biokoda.biocoded.R;

import crypto.app.settings.view.CryptoSettingsRootItemView;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsRootFragment
        extends BaseFragment
{
    public Toolbar toolbar;

    public TextView toolbarTitle;

    public CryptoSettingsRootItemView privacySettings;

    public CryptoSettingsRootItemView accountSettings;

    public CryptoSettingsRootItemView contactSettings;

    public CryptoSettingsRootItemView notificationSettings;

    public CryptoSettingsRootItemView advancedSettings;

    public CryptoSettingsRootItemView developerSettings;

    public Button logoutButton;

    @Override
    public void onViewCreated (View view, Bundle bundle)
    {
        Intrinsics.checkNotNullParameter(view, "view");
        toolbar = view.findViewById(R.id.toolbar);
        toolbarTitle = view.findViewById(R.id.toolbar_title);

        // Toolbar, title and logout button are optional: each is null-checked, so a layout without
        // one just skips its setup.
        if (toolbarTitle != null) {
            toolbarTitle.setText(getString(R.string.crypto_title_settings));
        }

        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new ItemClickListener(0, this));
        }

        logoutButton = view.findViewById(R.id.crypto_settings_logout);
        if (logoutButton != null) {
            logoutButton.setOnClickListener(LogoutClickListener.INSTANCE);
        }

        View privacyHeader = view.findViewById(R.id.headerPrivacy);
        // The headers are required: a missing id makes the null check throw, and a view of another
        // class makes the cast throw ClassCastException.
        Intrinsics.checkNotNullExpressionValue(privacyHeader, "view.findViewById(R.id.headerPrivacy)");
        privacySettings = (CryptoSettingsRootItemView) privacyHeader;

        View accountHeader = view.findViewById(R.id.headerAccount);
        Intrinsics.checkNotNullExpressionValue(accountHeader, "view.findViewById(R.id.headerAccount)");
        accountSettings = (CryptoSettingsRootItemView) accountHeader;

        View contactsHeader = view.findViewById(R.id.headerContacts);
        Intrinsics.checkNotNullExpressionValue(contactsHeader, "view.findViewById(R.id.headerContacts)");
        contactSettings = (CryptoSettingsRootItemView) contactsHeader;

        View notificationHeader = view.findViewById(R.id.headerNotifications);
        Intrinsics.checkNotNullExpressionValue(notificationHeader, "view.findViewById(R.id.headerNotifications)");
        notificationSettings = (CryptoSettingsRootItemView) notificationHeader;

        View advancedHeader = view.findViewById(R.id.headerAdvanced);
        Intrinsics.checkNotNullExpressionValue(advancedHeader, "view.findViewById(R.id.headerAdvanced)");
        advancedSettings = (CryptoSettingsRootItemView) advancedHeader;

        View developerHeader = view.findViewById(R.id.headerDeveloper);
        Intrinsics.checkNotNullExpressionValue(developerHeader, "view.findViewById(R.id.headerDeveloper)");
        developerSettings = (CryptoSettingsRootItemView) developerHeader;

        // These indexes must match the branches in ItemClickListener: 1 privacy, 2 account, 3
        // contact, 4 notification, 5 advanced, 6 developer.
        privacySettings.setOnClickListener(new ItemClickListener(1, this));
        accountSettings.setOnClickListener(new ItemClickListener(2, this));
        contactSettings.setOnClickListener(new ItemClickListener(3, this));
        notificationSettings.setOnClickListener(new ItemClickListener(4, this));
        advancedSettings.setOnClickListener(new ItemClickListener(5, this));
        developerSettings.setOnClickListener(new ItemClickListener(6, this));
    }

    public void clearFindViewByIdCache ()
    {
    }

    @Override
    public IntentFilter createIntentFilter ()
    {
        // Returns null; onAction below ignores its intent and only checks that action is non-null.
        return null;
    }

    @Override
    public void onDestroyView ()
    {
        super.onDestroyView();
    }

    @Override
    public void onAction (String action, Intent intent)
    {
        Intrinsics.checkNotNullParameter(action, "action");
    }

    @Override
    public void onStart () {
        // Runs on every start, so a changed preference takes effect when the screen returns to the
        // foreground; a missing key counts as false and hides the header.
        super.onStart();
        // The developer screen is only offered once developer permission was granted
        if (ServiceProvider.getPrefsHelper().preferences.getBoolean("developerPermission", false)) {
            FileUtils.showView(developerSettings);
        } else {
            FileUtils.hideView(developerSettings);
        }
    }

    public SettingsRootFragment () {
        // The layout handed to BaseFragment must contain every header id that onViewCreated
        // requires.
        super(R.layout.crypto_preference_root_layout);
    }
}
