package crypto.app.legacy.about;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.biokoda.biocoded.R;

import androidx.navigation.fragment.NavHostFragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.core.ServiceProvider;
import app.camera.logo.DomainLogo;
import app.camera.logo.LogoLoadCoroutine;

import app.settings.CoroutineUtils;
import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;
import app.ui.helpers.UiHelpers;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

import kotlinx.coroutines.Dispatchers;

public final class AboutFragment extends Fragment {
	public TextView mAppVersion;
	public TextView mPageLink;
	public TextView mPrivacyLegacy;
	public ImageView mCustomServerLogo;

	public AboutFragment() {
		super(R.layout.crypto_fragment_about);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(view, "view");
		// Each lookup is null-checked with a message naming the view id, so a layout missing that
		// view fails right here.
		final View viewById = view.findViewById(R.id.aboutVersion);
		Intrinsics.checkNotNullExpressionValue(viewById, "view.findViewById(R.id.aboutVersion)");
		this.mAppVersion = (TextView) viewById;
		final View viewById2 = view.findViewById(R.id.aboutPageLink);
		Intrinsics.checkNotNullExpressionValue(viewById2, "view.findViewById(R.id.aboutPageLink)");
		this.mPageLink = (TextView) viewById2;
		final View viewById3 = view.findViewById(R.id.aboutPrivacyLegacy);
		Intrinsics.checkNotNullExpressionValue(viewById3, "view.findViewById(R.id.aboutPrivacyLegacy)");
		this.mPrivacyLegacy = (TextView) viewById3;
		final View viewById4 = view.findViewById(R.id.aboutCustomLogoImage);
		Intrinsics.checkNotNullExpressionValue(viewById4, "view.findViewById(R.id.aboutCustomLogoImage)");
		this.mCustomServerLogo = (ImageView) viewById4;
		// The close image is looked up without a null check, and a tap pops back through this
		// fragment's navigation controller.
		view.findViewById(R.id.aboutCloseImage).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				NavHostFragment.findNavController(AboutFragment.this).navigateUp();
			}
		});
		TextView textView = this.mAppVersion;
		String summary;
		if (textView != null) {
			// Builds the label, a space, the version name and " (", then hands the builder to
			// appendIntAndString with NativeBridge.port and ")". For port 8443 the text ends in
			// "(8443)".
			StringBuilder sb = new StringBuilder();
			sb.append(this.getString(R.string.crypto_pref_app_version));
			sb.append(" ");
			String applicationVersionName = NativeBridge.applicationVersionName;
			// A null version name throws instead of appending the text "null". The throw null
			// after it never runs, because the intrinsic always throws.
			if (applicationVersionName == null) {
				Intrinsics.throwUninitializedPropertyAccessException("applicationVersionName");
				throw null;
			}
			sb.append(applicationVersionName);
			sb.append(" (");
			summary = UiHelpers.appendIntAndString(sb, NativeBridge.port, ")");
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("mAppVersion");
			throw null;
		}
		textView.setText(summary);

		TextView textView2 = mPageLink;
		if (textView2 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mPageLink");
			throw null;
		}
		Resources resources = getResources();
		Object[] objArr = new Object[2];
		BaseBuildConfig baseBuildConfig = NativeBridge.baseBuildConfig;
		if (baseBuildConfig == null) {
			Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
			throw null;
		}
		// The first two format arguments of crypto_about_page_link are the app name and the base
		// URL, in that order.
		objArr[0] = baseBuildConfig.appName;
		objArr[1] = baseBuildConfig.baseUrl;

		// The formatted string is parsed as HTML so it can carry a link. The LinkMovementMethod
		// set below is what makes that link respond to taps.
		textView2.setText(Html.fromHtml(resources.getString(R.string.crypto_about_page_link, objArr)));
		TextView textView3 = this.mPageLink;
		if (textView3 != null) {
			textView3.setMovementMethod(LinkMovementMethod.getInstance());
			TextView textView4 = this.mPrivacyLegacy;
			if (textView4 != null) {
				Object[] objArr2 = new Object[2];
				objArr2[0] = Calendar.getInstance().get(1);
				BaseBuildConfig baseBuildConfig2 = NativeBridge.baseBuildConfig;
				if (baseBuildConfig2 != null) {
					objArr2[1] = baseBuildConfig2.companyName;
					textView4.setText(getString(R.string.crypto_about_copyright, objArr2));
					// The logo key is the stored domain with "-about" appended, while the plain
					// domain is also passed to DomainLogo.
					String domain = ServiceProvider.getPrefsHelper().getDomain();
					String domainOnly = UiHelpers.concatStrings(domain, "-about");
					Context requireContext = requireContext();
					Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
					LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);
					ImageView imageView = this.mCustomServerLogo;
					if (imageView != null) {
						// Receives the fragment's lifecycle scope and the image view to fill.
						DomainLogo domainLogo = new DomainLogo(requireContext, domain, domainOnly, lifecycleScope, false, null, imageView, 32);
						// The load runs in domainLogo.coroutineScope on Dispatchers.IO, which
						// keeps blocking I/O off the main thread.
						CoroutineUtils.launch(domainLogo.coroutineScope, Dispatchers.getIO(), null, new LogoLoadCoroutine(domainLogo, null), 2, null);

						// Returns on success, so the throws below run only when one of the checked
						// fields or the build config is null.
						return;
					}
					Intrinsics.throwUninitializedPropertyAccessException("mCustomServerLogo");
					throw null;
				}
				Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
				throw null;
			}
			Intrinsics.throwUninitializedPropertyAccessException("mPrivacyLegacy");
			throw null;
		}
		Intrinsics.throwUninitializedPropertyAccessException("mPageLink");
		throw null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
