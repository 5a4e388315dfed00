package app.chat.list;

import android.os.Bundle;

public final class ChatsFragmentArgs implements c1.w.e {
    public final String chatLoadData;

    public ChatsFragmentArgs() {
        this.chatLoadData = null;
    }

    /**
     * chatLoadData stays null unless the check on chat_load_data passes.
     */
    public static final ChatsFragmentArgs fromBundle(Bundle bundle) {
        String str = null;
        if (d1.c.a.a.a.n0(bundle, "bundle", ChatsFragmentArgs.class, "chat_load_data")) {
            str = bundle.getString("chat_load_data");
        }
        return new ChatsFragmentArgs(str);
    }

    /**
     * Equality and hash use only chatLoadData. Two null values are equal, and null hashes to 0.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ChatsFragmentArgs) && j1.s.b.k.c(this.chatLoadData, ((ChatsFragmentArgs) obj).chatLoadData);
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.chatLoadData;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return d1.c.a.a.a.A(d1.c.a.a.a.F("ChatsFragmentArgs(chatLoadData="), this.chatLoadData, ")");
    }

    public ChatsFragmentArgs(String str) {
        this.chatLoadData = str;
    }
}
