/*
 * Routes clicks on the main screen's controls to one of six MainFragment actions, chosen by the
 * code given at construction. The actions are clearing the contact filter, opening the drawer,
 * navigating to the id held in ReflectCache.pendingCode or cancelCode or to the about screen, and
 * calling AppController's performAction. The navigation and performAction cases close the drawer
 * afterwards. Cases 2 and 3 do nothing at all when their ReflectCache value is null.
 */
package unnamed;

import android.view.View;
import androidx.core.view.GravityCompat;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;

import com.biokoda.biocoded.R;

import app.core.AppController;
import app.core.ViewHelpersKt;
import app.drawer.FloatingMenuViewModel;
import app.auth.session.ReflectCache;
import crypto.app.legacy.main.MainFragment;

public final class MainNavClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Only 0 through 5 are handled; any other value makes onClick
     * throw a NullPointerException via throw null.
     */
    public final int action;
    /**
     * Held as Object but cast to MainFragment in every handled case, so a wrong type fails with
     * ClassCastException on the first click, not at construction.
     */
    public final Object target;

    // 8388611 is Gravity.START, the side the navigation drawer is attached to
    @Override
    public final void onClick(View it) {
        switch (this.action) {
            case 0:
                MainFragment fragment = (MainFragment) this.target;
                // Only the ClearContactFilter action is posted; unlike cases 2 to 5, the drawer is
                // left as it is.
                fragment.getViewModel().contactFilterActions.postValue(FloatingMenuViewModel.ContactFilterAction.ClearContactFilter.INSTANCE);
                return;
            case 1:
                MainFragment fragment2 = (MainFragment) this.target;
                DrawerLayout drawerLayout = MainFragment.getDrawerLayout(fragment2);
                drawerLayout.openDrawer(GravityCompat.START);
                return;
            case 2:
                MainFragment fragment3 = (MainFragment) this.target;
                // The static value is read on each click, so a value set after this listener was
                // built still applies.
                Number num = ReflectCache.pendingCode;
                if (num != null) {
                    int intValue = num.intValue();
                    NavController navController = fragment3.getNavController();
                    if (navController != null) {
                        ViewHelpersKt.navigateWithArgs(navController, intValue, null);
                    }
                    // Runs even when getNavController returned null, so the drawer closes although
                    // no navigation happened.
                    MainFragment.getDrawerLayout(fragment3).closeDrawer(GravityCompat.START);
                    return;
                }
                return;
            case 3:
                MainFragment fragment4 = (MainFragment) this.target;
                Number num2 = ReflectCache.cancelCode;
                if (num2 != null) {
                    int intValue2 = num2.intValue();
                    NavController navController2 = fragment4.getNavController();
                    if (navController2 != null) {
                        ViewHelpersKt.navigateWithArgs(navController2, intValue2, null);
                    }
                    MainFragment.getDrawerLayout(fragment4).closeDrawer(GravityCompat.START);
                    return;
                }
                return;
            case 4:
                MainFragment fragment5 = (MainFragment) this.target;
                NavController navController3 = fragment5.getNavController();
                if (navController3 != null) {
                    ViewHelpersKt.navigateWithArgs(navController3, R.id.action_to_about_fragment, null);
                }
                MainFragment.getDrawerLayout(fragment5).closeDrawer(GravityCompat.START);
                return;
            case 5:
                MainFragment fragment6 = (MainFragment) this.target;
                AppController.companion.getInstance().performAction(false, false, true);
                MainFragment.getDrawerLayout(fragment6).closeDrawer(GravityCompat.START);
                return;
            default:
                throw null;
        }
    }

    public MainNavClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }
}
