/*
 * Holds one membership row as an immutable value compared field by field: a chat id and contact id
 * plus a name, surname and integer type. The five-argument constructor stores values as given. The
 * six-argument one takes a bit mask that swaps selected arguments for defaults before delegating.
 */
package app.chatuser;

import kotlin.jvm.internal.Intrinsics;

public final class ChatUserEntity {

    public final String chatId;
    public final String contactId;
    public final String name;
    public final String surname;
    public final int type;

    public ChatUserEntity(String str, String str2, String str3, String str4, int i) {
        chatId = str;
        contactId = str2;
        name = str3;
        surname = str4;
        type = i;
    }

    // Bits 4 and 8 of the mask set an empty name and surname, bit 0x10 a zero type
    public ChatUserEntity(String str, String str2, String str3, String str4, int i, int i2) {
        // Example: mask 28 is 4 + 8 + 0x10, so ChatUserEntity(c, u, null, null, 0, 28) yields name
        // "", surname "" and type 0. Other mask bits are ignored, and chatId and contactId always
        // pass through unchanged.
        this(str, str2, (i2 & 4) != 0 ? "" : str3, (i2 & 8) != 0 ? "" : str4, (i2 & 0x10) != 0 ? 0 : i);
    }


    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ChatUserEntity(chatId=");
        sb.append(chatId);
        sb.append(", contactId=");
        sb.append(contactId);
        sb.append(", name=");
        sb.append(name);
        sb.append(", surname=");
        sb.append(surname);
        sb.append(", type=");
        sb.append(type);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Folds all five fields with multiplier 31, a null field counting as 0, so entities equal
     * under equals always hash alike.
     */
    public int hashCode() {
        String str = chatId;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = contactId;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = name;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = surname;
        if (str4 != null) {
            i = str4.hashCode();
        }
        return ((hashCode3 + i) * 31) + type;
    }

    /**
     * Equal when both are the same object, or when the other is a ChatUserEntity whose chatId,
     * contactId, name and surname match null-safely through Intrinsics.areEqual and whose type is
     * the same.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ChatUserEntity) {
                ChatUserEntity chatUserEntity = (ChatUserEntity) obj;
                if (Intrinsics.areEqual(chatId, chatUserEntity.chatId)) {
                    if (Intrinsics.areEqual(contactId, chatUserEntity.contactId)) {
                        if (Intrinsics.areEqual(name, chatUserEntity.name)) {
                            if (Intrinsics.areEqual(surname, chatUserEntity.surname)) {
                                if (type == chatUserEntity.type) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }
}
