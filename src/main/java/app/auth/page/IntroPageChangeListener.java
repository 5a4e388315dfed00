/*
 * Forwards each page the pager selects to IntroPage.showPage, so the header follows swipes.
 */
package app.auth.page;

import androidx.viewpager2.widget.ViewPager2;

public final class IntroPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final IntroPage page;

    public IntroPageChangeListener(IntroPage introPage) {
        this.page = introPage;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public void onPageSelected(int i) {
        this.page.showPage(i);
    }
}
