package app.chat.thread2;

import java.util.Comparator;

import app.chat.message2.MessageRef;

public class ChatNameComparator implements Comparator<MessageRef>{

    public ChatNameComparator(MessageReportStore store){}

    /**
     * Orders by owner.displayName alone, in its natural order.
     */
    public int compare(MessageRef a, MessageRef b){
        return a.owner.displayName.compareTo(b.owner.displayName);
    }
}
