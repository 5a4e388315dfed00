/*
 * Builds the intro screen: a pager of intro pages with a dot indicator, a header, and login and
 * signup buttons whose visibility follows the step's flags. The header switches between a large
 * background and a small logo as pages change. The pager callback feeds showPage, which is the
 * only code that toggles the header views.
 */
package app.auth.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.biokoda.biocoded.R;

import me.relex.circleindicator.CircleIndicator3;

import app.auth.AuthViewModel;
import app.auth.intro.IntroPagerAdapter;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PasswordActionClickListener;
import androidx.transition.Scene;

public final class IntroPage extends Scene {
    public final AuthViewModel authModel;
    public final ImageView smallLogo;
    public final AuthViewModel.AuthStep.Intro step;
    public final ImageView topBackground;

    public IntroPage(AuthViewModel authViewModel, AuthViewModel.AuthStep.Intro intro, ViewGroup viewGroup, LayoutInflater layoutInflater, View view, int i) {
        // Default argument: bit 16 inflates the root view.
        this(authViewModel, intro, viewGroup, (i & 16) != 0 ? layoutInflater.inflate(R.layout.crypto_auth_page_intro, viewGroup, false) : view);
    }

    private IntroPage(AuthViewModel authViewModel, AuthViewModel.AuthStep.Intro intro, ViewGroup viewGroup, View rootView) {
        super(viewGroup, rootView);
        this.authModel = authViewModel;
        this.step = intro;
        View findViewById = rootView.findViewById(R.id.smallLogo);
        Intrinsics.checkNotNullExpressionValue(findViewById, "rootView.findViewById(R.id.smallLogo)");
        this.smallLogo = (ImageView) findViewById;
        View findViewById2 = rootView.findViewById(R.id.topBackground);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "rootView.findViewById(R.id.topBackground)");
        this.topBackground = (ImageView) findViewById2;
        ViewPager2 viewPager2 = (ViewPager2) rootView.findViewById(R.id.viewPager);
        // The callback is registered before the adapter is set, and showPage(0) below sets the
        // first page's header directly.
        viewPager2.registerOnPageChangeCallback(new IntroPageChangeListener(this));
        Intrinsics.checkNotNullExpressionValue(viewPager2, "viewPager");
        viewPager2.setAdapter(new IntroPagerAdapter());
        showPage(0);
        ((CircleIndicator3) rootView.findViewById(R.id.indicator)).setViewPager(viewPager2);
        View findViewById3 = rootView.findViewById(R.id.introLoginTransparentBtn);
        // The transparent and colored login buttons use opposite conditions, so exactly one of
        // them is visible. With showSignup true and showPrivateLogin false the transparent one
        // shows; in every other case the colored one does.
        findViewById3.setVisibility((intro.showPrivateLogin || !intro.showSignup) ? View.INVISIBLE : View.VISIBLE);
        // PasswordActionClickListener indices are 0 for transparent login, 1 for colored login and
        // 2 for signup.
        findViewById3.setOnClickListener(new PasswordActionClickListener(0, this));
        View findViewById4 = rootView.findViewById(R.id.introLoginColoredBtn);
        findViewById4.setVisibility((intro.showPrivateLogin || !intro.showSignup) ? View.VISIBLE : View.INVISIBLE);
        findViewById4.setOnClickListener(new PasswordActionClickListener(1, this));
        View findViewById5 = rootView.findViewById(R.id.introSignupBtn);
        // Signup shows only when showSignup is set; INVISIBLE keeps its space.
        findViewById5.setVisibility(intro.showSignup ? View.VISIBLE : View.INVISIBLE);
        findViewById5.setOnClickListener(new PasswordActionClickListener(2, this));
    }

    public final void showPage(int i) {
        // Page 0 shows the top background and removes the small logo from the layout. Any other
        // index, including out-of-range ones, does the reverse.
        if (i != 0) {
            this.smallLogo.setVisibility(View.VISIBLE);
            this.topBackground.setVisibility(View.GONE);
            return;
        }
        this.smallLogo.setVisibility(View.GONE);
        this.topBackground.setVisibility(View.VISIBLE);
    }
}
