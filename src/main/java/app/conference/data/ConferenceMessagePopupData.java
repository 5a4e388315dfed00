/*
 * Pairs an author with a message text as a simple value with null-safe equality, hashing and
 * string form.
 */
package app.conference.data;

import java.util.Objects;

public final class ConferenceMessagePopupData {
    public final String author;
    public final String message;

    public ConferenceMessagePopupData(String author, String message) {
        this.author = author;
        this.message = message;
    }

    @Override
    public int hashCode() {
        String value = this.author;
        // The hash is the author's hash times 31 plus the message's hash, with null counting as 0.
        // For example, two nulls hash to 0, and the same texts with author and message swapped
        // usually hash differently.
        int hash = ((value != null ? value.hashCode() : 0) * 31);
        value = this.message;
        return hash + (value != null ? value.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ConferenceMessagePopupData) {
                ConferenceMessagePopupData that = (ConferenceMessagePopupData) other;
                return Objects.equals(this.author, that.author) && Objects.equals(this.message, that.message);
            }
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ConferenceMessagePopupData(author=" + author + ", message=" + message + ")";
    }
}
