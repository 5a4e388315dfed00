/*
 * Column projection that ChannelLoader passes to its query of the legacy channel table; cursor
 * indexes follow this order.
 */
package app.db.tables;

public class ChannelColumns {

    public static final String[] columns = {
            "idx", // Index
            "biocodedId",
            "deviceId",
            "remoteId",
            "state",
            "signaturePubKey"
    };

}
