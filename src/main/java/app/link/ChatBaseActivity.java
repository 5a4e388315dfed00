/*
 * Gives chat screens their group-info store and per-chat message stores from the app-wide
 * AppController, and sets the secure window flag when the screen-security preference is on.
 */
package app.link;

import android.os.Bundle;
import android.view.WindowManager;

import app.chat.thread2.DatabaseProvider;
import app.chat.thread2.GroupChatInfoStore;
import app.chat.thread2.MessageTable;
import app.core.AppController;
import app.core.ServiceProvider;

public abstract class ChatBaseActivity extends ProximityScreenActivity implements DatabaseProvider {
    @Override
    public GroupChatInfoStore getGroupChatInfoStore() {
        return AppController.companion.get().getGroupChatInfoStore();
    }

    @Override
    public MessageTable getChatStore(String chatId) {
        return AppController.companion.get().getChatStore(chatId);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // ProximityScreenActivity.onCreate has already made this check, and adding a flag that is
        // already set leaves the window unchanged.
        if (ServiceProvider.getPrefsHelper().isScreenSecurityEnabled())
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }


}
