/*
 * Holds the attachment actions of a chat thread screen, with the owner a ThreadFragment. Selector
 * 0 picks a file either through an intent from the shared ChatNavigator or through the fragment's
 * in-app file picker, chosen by the useSystemFilePicker build setting. Selector 1 starts the
 * navigator's new intent for a result, and selector 2 navigates to the image picker destination.
 * Every case returns Unit, and other selectors throw a NullPointerException.
 */
package unnamed;

import androidx.navigation.NavController;

import com.biokoda.biocoded.R;

import crypto.app.legacy.thread.ThreadFragment;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;
import app.core.ChatNavigator;
import app.core.FileUtils;
import app.core.ServiceProvider;
import app.chat.thread.ThreadNavigator;
import androidx.navigation.ActionOnlyNavDirections;

public final class ThreadMediaLambda extends Lambda implements Function0 {
    public final int selector;
    public final Object owner;

    public ThreadMediaLambda(int i, Object obj) {
        super(0);
        this.selector = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                BaseBuildConfig baseBuildConfig = NativeBridge.baseBuildConfig;
                // baseBuildConfig must be set before this runs; otherwise Kotlin's
                // uninitialized-property exception is thrown.
                if (baseBuildConfig == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
                    throw null;
                } else if (baseBuildConfig.useSystemFilePicker) {
                    // The result returns to the fragment with request code 12; nothing starts when
                    // no navigator is registered.
                    ChatNavigator chatNavigator = ServiceProvider.getNavigator();
                    if (chatNavigator != null) {
                        ((ThreadFragment) this.owner).startActivityForResult(chatNavigator.createHomeIntent(), 12);
                    }
                } else if (!baseBuildConfig.useSystemFilePicker) {
                    // The in-app path opens the picker when the thread navigator exists, and it
                    // hides the reply view either way.
                    ThreadNavigator threadNavigator = ((ThreadFragment) this.owner).threadNavigator;
                    if (threadNavigator != null) {
                        threadNavigator.openFilePicker();
                    }
                    FileUtils.hideView(ThreadFragment.getReplyView((ThreadFragment) this.owner));
                }
                return Unit.INSTANCE;
            case 1:
                ChatNavigator chatNavigator2 = ServiceProvider.getNavigator();
                // Request code 11 identifies this result; without a navigator the action does
                // nothing.
                if (chatNavigator2 != null) {
                    ((ThreadFragment) this.owner).startActivityForResult(chatNavigator2.createNewIntent(), 11);
                }
                return Unit.INSTANCE;
            case 2:
                ThreadNavigator threadNavigator2 = ((ThreadFragment) this.owner).threadNavigator;
                if (threadNavigator2 != null) {
                    // Navigation is prepared only when a thread navigator exists, and the move
                    // itself also needs that navigator's NavController.
                    ServiceProvider.prepareNavigation();
                    NavController navController = threadNavigator2.navController;
                    if (navController != null) {
                        FileUtils.navigateWithAnimation(navController, new ActionOnlyNavDirections(R.id.action_to_imagePickerFragment));
                    }
                }
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
