/*
 * Wraps the message being replied to as an immutable value and rejects null at construction.
 * equals and hashCode defer to Message, so two ReplyData objects match when their messages are
 * equal by Message.equals.
 */
package app.data.model;

import crypto.app.legacy.data.message.Message;

import kotlin.jvm.internal.Intrinsics;

public final class ReplyData {
   public final Message replyMessage;

   public ReplyData(Message replyMessage) {
      Intrinsics.checkNotNullParameter(replyMessage, "replyMessage");
      this.replyMessage = replyMessage;
   }

   public String toString() {
      return "ReplyData(replyMessage=" + this.replyMessage + ")";
   }

   public int hashCode() {
      Message message = this.replyMessage;
      int messageHash;
	if (message != null)
		messageHash = message.hashCode();
	else
		messageHash = 0;

		return messageHash;
	}

   public boolean equals(Object o) {
      if (this != o) {
         if (o instanceof ReplyData) {
            ReplyData other = (ReplyData) o;
            if (Intrinsics.areEqual(this.replyMessage, other.replyMessage)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
