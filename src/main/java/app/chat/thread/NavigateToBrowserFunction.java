/*
 * No-arg action started from the attachment chooser dialog that leaves the thread screen by one of
 * two routes, chosen by the build configuration. With activity navigation it hands the thread
 * fragment and the dialog's context to the app navigator with the code 13. Otherwise it navigates
 * the thread fragment's NavController using the action id cached in ReflectCache.logoutCode.
 */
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
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NavigateToBrowserFunction extends Lambda implements Function0 {
    public final ThreadFragment threadFragment;

    public NavigateToBrowserFunction(AttachFileChooserDialog attachFileChooserDialog, ThreadFragment threadFragment) {
        super(0);
        this.threadFragment = threadFragment;
        this.hostFragment = attachFileChooserDialog;
    }

    @Override
    public Object invoke() {
        // The build config must be initialized first; otherwise the Kotlin uninitialized-property
        // exception is thrown before either route runs.
        BaseBuildConfig buildConfig = NativeBridge.baseBuildConfig;
        if (buildConfig == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
            throw null;
        }
        boolean useActivityNavigation = buildConfig.useActivityNavigation;
        if (useActivityNavigation) {
            // Without a registered navigator the activity route does nothing.
            ChatNavigator navigator = ServiceProvider.getNavigator();
            if (navigator != null) {
                // The context comes from the dialog, not the thread fragment, so the dialog must
                // still be attached when this runs or requireContext throws.
                Context context = hostFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                navigator.navigateTo(threadFragment, context, 13);
            }
        } else if (!useActivityNavigation) {
            ServiceProvider.getChatUseCase();
            NavController navController = threadFragment.getNavController();
            Number logoutCode = ReflectCache.logoutCode;
            // Navigation is skipped when no action id has been cached or the fragment has no
            // NavController.
            if (logoutCode != null) {
                int actionId = logoutCode.intValue();
                if (navController != null)
                    FileUtils.navigateWithActionId(navController, actionId, null);
            }
        }

        return Unit.INSTANCE;
    }

    public final AttachFileChooserDialog hostFragment;
}
