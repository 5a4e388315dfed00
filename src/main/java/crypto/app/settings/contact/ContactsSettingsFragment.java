/*
 * Builds the contacts settings screen. It binds a toolbar with back navigation and three setting
 * rows, then wires them to contact sync, contact discovery and the READ_CONTACTS permission
 * request. The discovery rows are hidden when the build config or the preferences disallow
 * discovery, and the rediscover row is enabled only while discovery is on. ItemClickListener
 * starts a sync or a discovery and reports progress through updateRefreshStatus, which shows a
 * spinner and a last-loaded subtitle read from preferences. The view fields are assigned in
 * onViewCreated, and the field reads check them and throw if one is still unset.
 */
package crypto.app.settings.contact;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.auth.session.NativeBridge;
import app.core.FileUtils;
import app.core.ServiceProvider;
import app.ui.base.BaseFragment;
import app.settings.contacts.ContactsPermissionCallback;

import androidx.navigation.fragment.NavHostFragment;

import com.biokoda.biocoded.R;

import crypto.app.settings.view.CryptoSettingsItemView;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import timber.log.Timber;
import com.greysonparrelli.permiso.Permiso;

public final class ContactsSettingsFragment extends BaseFragment {
  public static final int DEFAULT_FLAG = 0x00;

  /**
   * These view references are null until onViewCreated assigns them, which is why each read below
   * checks them first.
   */
  public Toolbar toolbar;
  public TextView titleView;
  public CryptoSettingsItemView refreshContacts;
  public CryptoSettingsItemView contactDiscoveryEnable;
  public CryptoSettingsItemView rediscoverContacts;

  public ContactsSettingsFragment() {
    super(R.layout.crypto_contacts_settings_fragment);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Fails fast with an exception if the framework passes a null view.
    Intrinsics.checkNotNullParameter(view, "view");

    View findViewById = view.findViewById(R.id.toolbar);
    Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.toolbar)");
    this.toolbar = (Toolbar) findViewById;
    View findViewById2 = view.findViewById(R.id.toolbar_title);
    Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.toolbar_title)");
    this.titleView = (TextView) findViewById2;

    // The header text is set before the click wiring, and the toolbar back arrow pops this screen
    // off the navigation stack.
    titleView.setText(getString(R.string.crypto_settings_header_contacts));
    toolbar.setNavigationOnClickListener(v -> NavHostFragment.findNavController(this).navigateUp());
    View findViewById3 = view.findViewById(R.id.settings_reload_contacts);
    Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.settings_reload_contacts)");
    this.refreshContacts = (CryptoSettingsItemView) findViewById3;
    View findViewById4 = view.findViewById(R.id.settings_discover_contacts);
    Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.settings_discover_contacts)");
    this.contactDiscoveryEnable = (CryptoSettingsItemView) findViewById4;
    View findViewById5 = view.findViewById(R.id.settings_rediscover_contacts);
    Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.s\u2026ings_rediscover_contacts)");
    this.rediscoverContacts = (CryptoSettingsItemView) findViewById5;

    // A build-level switch hides both discovery rows. The refresh row stays visible either way.
    if (NativeBridge.baseBuildConfig.hideContactDiscovery) {
      CryptoSettingsItemView cryptoSettingsItemView = this.contactDiscoveryEnable;
      if (cryptoSettingsItemView == null) {
        // throwUninitializedPropertyAccessException always throws, so the throw null after it is
        // never reached. The same pattern recurs for every field check in this class.
        Intrinsics.throwUninitializedPropertyAccessException("contactDiscoveryEnable");
        throw null;
      }
      FileUtils.hideView(cryptoSettingsItemView);
      CryptoSettingsItemView cryptoSettingsItemView2 = this.rediscoverContacts;
      if (cryptoSettingsItemView2 != null) {
        FileUtils.hideView(cryptoSettingsItemView2);
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("rediscoverContacts");
        throw null;
      }
    }

    CryptoSettingsItemView cryptoSettingsItemView3 = this.refreshContacts;
    if (cryptoSettingsItemView3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("refreshContacts");
      throw null;
    }
    // The row title is a format string filled with the app name from the build config.
    cryptoSettingsItemView3.setTitle(getString(R.string.crypto_pref_title_reload_contacts, NativeBridge.baseBuildConfig.appName));

    CryptoSettingsItemView cryptoSettingsItemView4 = this.refreshContacts;
    if (cryptoSettingsItemView4 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("refreshContacts");
      throw null;
    }
    // Index 0 makes the listener run a contact sync and drive the refresh row's status.
    cryptoSettingsItemView4.setOnItemClicked(new ItemClickListener(0, this));

    CryptoSettingsItemView cryptoSettingsItemView5 = this.rediscoverContacts;
    if (cryptoSettingsItemView5 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("rediscoverContacts");
      throw null;
    }
    // Index 1 makes the listener run contact discovery and drive the rediscover row's status.
    cryptoSettingsItemView5.setOnItemClicked(new ItemClickListener(1, this));

    CryptoSettingsItemView toggleView = this.contactDiscoveryEnable;
    if (toggleView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("contactDiscoveryEnable");
      throw null;
    }
    // Enabling asks for the contacts permission first; disabling takes effect at once
    toggleView.setOnItemClicked(checked -> {
      boolean enabled = checked;
      if (enabled) {
        // The switch is not persisted here. ContactsPermissionCallback receives this fragment so
        // it can react to the permission result.
        Permiso.getInstance().requestPermissions(new ContactsPermissionCallback(this), "android.permission.READ_CONTACTS");
      } else {
        // Turning discovery off stores false right away and greys out the rediscover row, since
        // rediscovery only makes sense while discovery is on.
        ServiceProvider.getPrefsHelper().putContactDiscoveryEnabled(false);
        CryptoSettingsItemView rediscoverItem = this.rediscoverContacts;
        if (rediscoverItem == null) {
          Intrinsics.throwUninitializedPropertyAccessException("rediscoverContacts");
          throw null;
        }
        rediscoverItem.setIsEnabled(false);
      }
      // The click handler is a Kotlin function type, so it must return Unit.
      return Unit.INSTANCE;
    });

    // This is a second, preference-driven reason to hide the discovery rows. It applies even when
    // the build config allows discovery.
    if (!ServiceProvider.getPrefsHelper().isContactDiscoveryAllowed()) {
      CryptoSettingsItemView cryptoSettingsItemView7 = this.contactDiscoveryEnable;
      if (cryptoSettingsItemView7 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("contactDiscoveryEnable");
        throw null;
      }
      FileUtils.hideView(cryptoSettingsItemView7);
      CryptoSettingsItemView cryptoSettingsItemView8 = this.rediscoverContacts;
      if (cryptoSettingsItemView8 != null) {
        FileUtils.hideView(cryptoSettingsItemView8);
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("rediscoverContacts");
        throw null;
      }
    }

    // The switch and the rediscover row both start from the stored flag, so they agree when the
    // screen opens.
    boolean isContactDiscoveryEnabled = ServiceProvider.getPrefsHelper().isContactDiscoveryEnabled();
    CryptoSettingsItemView toggleView9 = this.contactDiscoveryEnable;
    if (toggleView9 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("contactDiscoveryEnable");
      throw null;
    }
    CryptoSettingsItemView.setSwitchChecked$default(toggleView9, isContactDiscoveryEnabled, false, 2);

    CryptoSettingsItemView cryptoSettingsItemView9 = this.rediscoverContacts;
    if (cryptoSettingsItemView9 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("rediscoverContacts");
      throw null;
    }
    cryptoSettingsItemView9.setIsEnabled(isContactDiscoveryEnabled);

    CryptoSettingsItemView cryptoSettingsItemView10 = this.refreshContacts;
    if (cryptoSettingsItemView10 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("refreshContacts");
      throw null;
    }
    // Status 0 puts both rows into the idle state: no spinner, and the last-load subtitle on the
    // refresh row.
    updateRefreshStatus(0, cryptoSettingsItemView10);
    CryptoSettingsItemView cryptoSettingsItemView11 = this.rediscoverContacts;
    if (cryptoSettingsItemView11 != null) {
      updateRefreshStatus(0, cryptoSettingsItemView11);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("rediscoverContacts");
      throw null;
    }
  }

  /**
   * Shows sync or discovery progress on a row. Status 0 means idle and status 2 means running; any
   * other value is only logged. The subtitle is always written to the refresh row, whichever row
   * is passed in.
   */
  public final void updateRefreshStatus(int status, CryptoSettingsItemView refreshItem) {
    Timber.d("Contact refresh status %d", new Object[]{status});
    if (status == 0) {
      refreshItem.setRunning(false);
      // The stored time is in seconds, and 0 (also the default when the key is missing) means no
      // load has happened yet.
      long lastLoad = ServiceProvider.getPrefsHelper().cryptoPrefs.getLong("prefSyncContactsLoad", 0L);
      if (lastLoad == 0L) {
        CryptoSettingsItemView cryptoSettingsItemView = this.refreshContacts;
        if (cryptoSettingsItemView != null) {
          // With no recorded load, "/" fills the subtitle's placeholder instead of a date.
          cryptoSettingsItemView.setSubtitle(getString(R.string.crypto_pref_summary_reload_contacts, "/"));
          return;
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("refreshContacts");
          throw null;
        }
      }

      CryptoSettingsItemView cryptoSettingsItemView = this.refreshContacts;
      if (cryptoSettingsItemView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("refreshContacts");
        throw null;
      }
      // The value is converted from seconds to milliseconds, e.g. 1700000000 becomes
      // 1700000000000, and formatted in the device's time zone with a fixed US locale so the
      // digits stay Latin.
      cryptoSettingsItemView.setSubtitle(getString(R.string.crypto_pref_summary_reload_contacts,
        new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(lastLoad * 1000L))));
    } else if (status == 2) {
      refreshItem.setRunning(true);
      CryptoSettingsItemView cryptoSettingsItemView = this.refreshContacts;
      if (cryptoSettingsItemView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("refreshContacts");
        throw null;
      }

      // Only the refresh row gets the loading subtitle. The rediscover row shows just its spinner.
      if (Intrinsics.areEqual(refreshItem, cryptoSettingsItemView)) {
        refreshItem.setSubtitle(getString(R.string.crypto_settings_contacts_loading));
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onTeardown() {
  }

  @Override
  public IntentFilter createIntentFilter() {
    // No broadcast filter is supplied, so onAction below has nothing to react to.
    return null;
  }

  @Override
  public void onAction(String action, Intent data) {
    // Only the null check on action runs here; the action and data are otherwise ignored.
    Intrinsics.checkNotNullParameter(action, "action");
  }

  // Helper to set contact discovery enabled state
  public final void setContactDiscoveryEnabled(boolean enabled) {
    // Lets code outside the switch click update the switch and the rediscover row together, so
    // they don't drift apart. Like the other field reads, this throws if called before
    // onViewCreated.
    CryptoSettingsItemView toggleView = this.contactDiscoveryEnable;
    if (toggleView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("contactDiscoveryEnable");
      throw null;
    }
    CryptoSettingsItemView.setSwitchChecked$default(toggleView, enabled, false, 2);
    CryptoSettingsItemView cryptoSettingsItemView = this.rediscoverContacts;
    if (cryptoSettingsItemView != null) {
      cryptoSettingsItemView.setIsEnabled(enabled);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("rediscoverContacts");
      throw null;
    }
  }
}
