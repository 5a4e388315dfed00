/*
 * A fragment whose layout is passed to BaseFragment, and whose toolbar and two buttons are wired
 * to ChatChooserClickListener in onViewCreated. It gives no intent filter, and it leaves action
 * handling and teardown empty.
 */
package crypto.app.legacy.chat;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import app.ui.base.BaseFragment;

import com.biokoda.biocoded.R;

/**
 * <p>A fragment that shows options to user for creating different
 * types of chats.</p>
 */
public final class CreateChatChooserFragment extends BaseFragment {

    /**
     * These fields are assigned in onViewCreated and stay null before that.
     */
    public Toolbar toolbar;
    public Button btnGroupChat;
    public Button btnChatRoom;

    public CreateChatChooserFragment() {
        super(R.layout.crypto_fragment_chat_group_chooser);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View findViewById = view.findViewById(R.id.toolbar);
        toolbar = (Toolbar) findViewById;
        // Code 0 navigates up when the toolbar's navigation icon is tapped.
        toolbar.setNavigationOnClickListener(new ChatChooserClickListener(0, this));
        View findViewById2 = view.findViewById(R.id.btn_group_chat);
        btnGroupChat = (Button) findViewById2;
        View findViewById3 = view.findViewById(R.id.btn_chat_room);
        btnChatRoom = (Button) findViewById3;
        // Codes 1 and 2 open the group chat contact list and the chat room info.
        btnGroupChat.setOnClickListener(new ChatChooserClickListener(1, this));
        btnChatRoom.setOnClickListener(new ChatChooserClickListener(2, this));
    }

    @Override
    public void onTeardown() {

    }

    @Override
    public IntentFilter createIntentFilter() {
        // No intent filter is supplied, so this fragment gives no events of its own.
        return null;
    }

    @Override
    public void onAction(String action, Intent rawEvent) {
    }

    @Override
    public void onDestroyView() {
        // Only passes the call to the superclass.
        super.onDestroyView();
    }
}
