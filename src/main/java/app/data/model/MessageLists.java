/*
 * Groups messages into inbox, sent and drafts lists, each created empty. The int constructor only
 * sets each list's initial capacity and does not limit its size.
 */
package app.data.model;

import crypto.app.legacy.data.message.Message;

import java.util.ArrayList;

public class MessageLists {

    public MessageLists() {
        this.inbox = new ArrayList();
        this.sent = new ArrayList();
        this.drafts = new ArrayList();
    }

    public MessageLists(int maxcount) {
        this.inbox = new ArrayList(maxcount);
        this.sent = new ArrayList(maxcount);
        this.drafts = new ArrayList(maxcount);
    }

    public ArrayList<Message> inbox;
    public ArrayList<Message> sent;
    public ArrayList<Message> drafts;
}
