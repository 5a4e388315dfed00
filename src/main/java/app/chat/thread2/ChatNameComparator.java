package app.chat.thread2;

import java.util.Comparator;

import app.chat.message2.MessageRef;

public class ChatNameComparator implements Comparator<MessageRef>{

    public ChatNameComparator(MessageReportStore store){}

    /**
     * Orders by owner.kind alone, in its natural order.
     */
    public int compare(MessageRef a, MessageRef b){
        return a.owner.kind.compareTo(b.owner.kind);
    }
}
