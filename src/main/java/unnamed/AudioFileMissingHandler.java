package unnamed;

import app.chat.message2.VoiceMessage;
import app.chat.messages.adapter.ChatAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A voice message row found its audio file missing (selector 0 the user's own row, 1 another
 * user's): the adapter's view model reports it and fetches the file again.
 */
public final class AudioFileMissingHandler implements Function1<VoiceMessage, Unit> {
    public final int selector;
    public final ChatAdapter adapter;

    public AudioFileMissingHandler(int selector, ChatAdapter adapter) {
        this.selector = selector;
        this.adapter = adapter;
    }

    @Override
    public Unit invoke(VoiceMessage message) {
        this.adapter.viewModel.handleAction(message);
        return Unit.INSTANCE;
    }
}
