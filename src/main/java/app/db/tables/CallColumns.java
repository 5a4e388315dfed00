/*
 * Column projection that CallLoader passes to its query of the legacy call table, so cursor
 * indexes follow this array order.
 */
package app.db.tables;

public class CallColumns {

    public static final String[] columns = {
            "callId",        // Call id
            "callerId",
            "callerName",
            "start",
            "duration",
            "hangup",
            "type",
            "streamData"
    };
}
