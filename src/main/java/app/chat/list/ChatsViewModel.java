package app.chat.list;

import c1.r.n0;
import c1.x.z0;

import app.chat.db.ChatEntity;

public final class ChatsViewModel extends n0 {
    public final z0 pagingConfig = new z0(20, 0, false, 40, 200, 0, 34);

    /**
     * A row of the chat list: either a chat or a separator that shows a text resource.
     */
    public static abstract class UiModel {

        public static final class ItemModel extends UiModel {
            public final ChatEntity chat;

            public ItemModel(ChatEntity chatEntity) {
                super(null);
                j1.s.b.k.g(chatEntity, "chat");
                this.chat = chatEntity;
            }

            /**
             * Equal when the chats are equal by ChatEntity.equals. List comparisons therefore
             * depend on ChatEntity's own equality.
             */
            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    return (obj instanceof ItemModel) && j1.s.b.k.c(this.chat, ((ItemModel) obj).chat);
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
                return d1.c.a.a.a.F("ItemModel(chat=").append(this.chat).append(")").toString();
            }
        }

        public static final class SeparatorModel extends UiModel {
            public final int textRes;

            public SeparatorModel(int i) {
                super(null);
                this.textRes = i;
            }

            /**
             * Equality uses only textRes, and the hash is textRes itself. Two separators built
             * from the same resource id count as the same row.
             */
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
                return d1.c.a.a.a.y(d1.c.a.a.a.F("SeparatorModel(textRes="), this.textRes, ")");
            }
        }

        /**
         * Both constructors do nothing, and the parameter is never read.
         */
        public UiModel(j1.s.b.f_2 marker) {
        }

        public UiModel() {
        }
    }
}
