package app.chat.thread;

import android.content.Context;

import androidx.navigation.NavController;

import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;
import app.auth.session.ReflectCache;
import app.core.ChatNavigator;
import app.core.FileUtils;
import app.core.ServiceProvider;
import crypto.app.legacy.thread.ThreadFragment;

/**
 * Opens the file browser from the attach dialog. The build config picks activity navigation or
 * NavController navigation.
 */
public final class NavigateToBrowserFunction extends j1.s.b.l implements j1.s.a.a {
    public final ThreadFragment threadFragment;

    public NavigateToBrowserFunction(AttachFileChooserDialog attachFileChooserDialog, ThreadFragment threadFragment) {
        super(0);
        this.threadFragment = threadFragment;
        this.hostFragment = attachFileChooserDialog;
    }

    @Override
    public Object d() {
        BaseBuildConfig buildConfig = NativeBridge.baseBuildConfig;
        if (buildConfig == null) {
            j1.s.b.k.m("baseBuildConfig");
            throw null;
        }
        boolean useActivityNavigation = buildConfig.useActivityNavigation;
        // The activity route needs a registered navigator. Without one nothing happens.
        if (useActivityNavigation) {
            ChatNavigator navigator = ServiceProvider.getNavigator();
            if (navigator != null) {
                Context context = hostFragment.N0();
                j1.s.b.k.f(context, "requireContext()");
                navigator.navigateTo(threadFragment, context, 13);
            }
        } else if (!useActivityNavigation) {
            ServiceProvider.getChatUseCase();
            NavController navController = threadFragment.getNavController();
            // The NavController route takes its action id from ReflectCache.logoutCode. If that id
            // or the controller is missing, nothing navigates.
            Number logoutCode = ReflectCache.logoutCode;
            if (logoutCode != null) {
                int actionId = logoutCode.intValue();
                if (navController != null)
                    FileUtils.navigateWithActionId(navController, actionId, null, 2);
            }
        }

        return j1.m.a;
    }

    public final AttachFileChooserDialog hostFragment;
}
