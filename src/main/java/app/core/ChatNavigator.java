/*
 * Core code reaches chat screens and intents through this interface without depending on their
 * implementation. Through it, core code opens home or a chat, builds new, share and home intents,
 * attaches a file message to an intent, starts a fragment with a request code, and stores or
 * resolves string values.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.chat.message2.FileTransferMessage;
import crypto.app.legacy.data.message.FileMessage;

public interface ChatNavigator {
    void openHome();

    Intent createNewIntent();

    void openChat(FileTransferMessage fileTransferMessage, Context context);

    Intent createShareIntent();

    void attachFile(FileMessage fileMessage, Intent intent, Context context);

    String getTitle();

    void refresh();

    void navigateTo(Fragment fragment, Context context, int requestCode);

    void storeValue(String key, String value);

    String resolveName(String value);

    Intent createHomeIntent();
}
