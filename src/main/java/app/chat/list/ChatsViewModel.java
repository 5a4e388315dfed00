/*
 * Holds the paging setup for the chat list and the row types the list shows. UiModel has two
 * concrete kinds: ItemModel wraps one ChatEntity, and SeparatorModel carries a string resource id
 * for a header row. Both compare and hash by their single field, so two rows with equal content
 * count as equal even when they are different objects.
 */
package app.chat.list;

import androidx.lifecycle.ViewModel;
import androidx.paging.PagingConfig;

import app.chat.db.ChatEntity;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatsViewModel extends ViewModel {
    /**
     * In androidx.paging's constructor order: pages of 20, prefetch 20 items before the edge, no
     * placeholders, an initial load of 40, and at most 200 items held in memory.
     */
    public final PagingConfig pagingConfig = new PagingConfig(20, 20, false, 40, 200);

    public static abstract class UiModel {

        public static final class ItemModel extends UiModel {
            /**
             * Never null, because the constructor rejects null.
             */
            public final ChatEntity chat;

            public ItemModel(ChatEntity chatEntity) {
                super(null);
                Intrinsics.checkNotNullParameter(chatEntity, "chat");
                this.chat = chatEntity;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    // Two ItemModels are equal when ChatEntity.equals says their chats are equal,
                    // not only when they are the same object.
                    return (obj instanceof ItemModel) && Intrinsics.areEqual(this.chat, ((ItemModel) obj).chat);
                }
                return true;
            }

            @Override
            public int hashCode() {
                ChatEntity chatEntity = this.chat;
                if (chatEntity != null) {
                    return chatEntity.hashCode();
                }
                return 0;
            }

            @Override
            public String toString() {
                return new StringBuilder("ItemModel(chat=").append(this.chat).append(")").toString();
            }
        }

        public static final class SeparatorModel extends UiModel {
            /**
             * A string resource id. Two separators with the same id are equal and hash to that id.
             */
            public final int textRes;

            public SeparatorModel(int i) {
                super(null);
                this.textRes = i;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    return (obj instanceof SeparatorModel) && this.textRes == ((SeparatorModel) obj).textRes;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.textRes;
            }

            @Override
            public String toString() {
                return new StringBuilder("SeparatorModel(textRes=").append(this.textRes).append(")").toString();
            }
        }

        /**
         * Both subclasses call this constructor with null. Neither constructor does any work.
         */
        public UiModel(DefaultConstructorMarker marker) {
        }

        public UiModel() {
        }
    }
}
