/*
 * Holds the attachment list for one chat as LiveData and starts the matching loader coroutine in
 * the view model's scope. AttachmentsFragment sets chatId and chatType, calls loadMessages and
 * observes messages.
 */
package app.chat.attachments;

import android.app.Application;

import app.settings.CoroutineUtils;

import androidx.lifecycle.MutableLiveData;

import crypto.app.legacy.data.message.Message;

import java.util.List;

import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * A class that holds the list of message in view model fashion.
 */
public final class AttachmentsViewModel extends AndroidViewModel {
    /**
     * Set by AttachmentsFragment.onCreate before loading. Any value other than "room", null
     * included, selects the single-chat loader.
     */
    public String chatType;
    public String chatId;
    public final MutableLiveData<List<Message>> messages;

    /**
     * Each call launches a new coroutine in viewModelScope, which is cancelled when the view model
     * is cleared. Single chats load on the IO dispatcher; rooms pass no dispatcher.
     */
    public final void loadMessages() {
        boolean nonGroupChat = !Intrinsics.areEqual(chatType, "room");
        if (nonGroupChat) {
            CoroutineUtils.launchCoroutine(ViewModelKt.getViewModelScope(this),
                    Dispatchers.getIO(),
                    null,
                    new SingleFilesLoader(this, null, null), 2, null);
        } else
        if (!nonGroupChat) {
            CoroutineUtils.launchCoroutine(ViewModelKt.getViewModelScope(this),
                    null,
                    null,
                    new RoomFilesLoader(this, null, null), 3, null);
        }
    }

    /**
     * messages starts with no value.
     */
    public AttachmentsViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullExpressionValue(application.getApplicationContext(), "application.applicationContext");
        messages = new MutableLiveData<>();
    }
}
