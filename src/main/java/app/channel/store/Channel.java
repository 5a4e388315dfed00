/*
 * One row of the Channels table, whose index is the key the DAO updates and deletes by.
 */
package app.channel.store;

/**
 * A row of the Channels table.
 */
public final class Channel {
    public final long index;
    public final String cryptoId;
    public final String deviceId;

    public final String remoteId;
    /**
     * The byte arrays are kept by reference, not copied, and any of these fields may be null,
     * which the DAO writes as SQL NULL.
     */
    public final byte[] state;
    public final byte[] signaturePubkey;
    public final byte[] pubIdk;

    public Channel(long index, String cryptoId, String deviceId, String remoteId, byte[] state,
                   byte[] signaturePubkey, byte[] pubIdk) {
        this.index = index;
        this.cryptoId = cryptoId;
        this.deviceId = deviceId;
        this.remoteId = remoteId;
        this.state = state;
        this.signaturePubkey = signaturePubkey;
        this.pubIdk = pubIdk;
    }
}
