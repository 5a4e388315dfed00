/*
 * Declares the reads and writes on the Channels table, keyed by index, by the cryptoId and
 * deviceId pair, or by remoteId. Writes take whole lists so a batch can be applied together.
 */
package app.channel.store;

import java.util.List;

import app.data.model.MediaRecord;

public interface ChannelDao {
    List<String> getRemoteIds(String cryptoId);

    Channel getChannelByIndex(long index);

    List<byte[]> getSignaturePubkeys(String cryptoId);

    byte[] getPubIdk(String cryptoId, String deviceId);

    List<Channel> getChannels(String cryptoId, String deviceId);

    Channel getChannelByRemoteId(String remoteId);

    void insertChannels(List<Channel> channels);

    void updateChannels(List<Channel> channels);

    void deleteChannels(List<Channel> channels);

    void updateState(long index, byte[] state);

    List<Channel> getChannelsByCryptoId(String cryptoId);

    List<Channel> getChannelsWithoutSignaturePubkey(String cryptoId);


    void deleteAll();

    void deleteByRemoteId(String remoteId);

    void deleteByRemoteIds(List<String> remoteIds);

    void deleteBeforeIndex(String cryptoId, String deviceId, long index);

    byte[] getSignaturePubkey(String cryptoId, String deviceId);

    /**
     * Returns Long rather than long so that an empty table can yield null.
     */
    Long getLastIndex();

    /**
     * Takes media records rather than channels; the Room implementation maps each one into a
     * Channel before inserting.
     */
    void addChannels(List<? extends MediaRecord> records);
}
