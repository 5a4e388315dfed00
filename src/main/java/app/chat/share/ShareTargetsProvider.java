/*
 * A zero-argument function holding a list; each call asks the chat repository from ServiceProvider
 * for the chat state of that list.
 */
package app.chat.share;

import app.core.ServiceProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class ShareTargetsProvider extends Lambda implements Function0 {
    public final List items;

    @Override
    public Object invoke() {
        return ServiceProvider.getChatRepository().getChatState(this.items);
    }

    public ShareTargetsProvider(List list) {
        super(0);
        this.items = list;
    }
}
