/*
 * Callbacks for binding a location message to a row and for reacting to changes in it.
 */
package app.chat.messages.viewholder;

import app.chat.message2.LocationMessage;
import app.chat.message2.LocationMessage2;

public interface LocationListener {
    void bindLocation(LocationMessage2 msg);

    void onLocationChanged(LocationMessage msg);
}
