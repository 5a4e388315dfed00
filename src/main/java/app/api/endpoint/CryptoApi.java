/*
 * Declares Retrofit POST endpoints under /api/v1/crypto/ for the handshake, state read and update,
 * channel reset, multicast and targetcast sends, drain, pre-key fetch, bad-remote reports, and a
 * public data store get and put. Every method takes a Continuation, so from Kotlin each one is a
 * suspend function yielding a NetworkResponse with GenericErrorResp for error bodies. From Java,
 * the Object return is either the suspension marker or that result. Every annotation sets useEdge
 * true and a signMethod equal to the path after /api/v1/, and a new endpoint here would follow the
 * same pairing.
 */
package app.api.endpoint;

import crypto.app.proto.CryptoBadRemoteReq;
import crypto.app.proto.CryptoBadRemoteResp;
import crypto.app.proto.CryptoDrainReq;
import crypto.app.proto.CryptoDrainResp;
import crypto.app.proto.CryptoGetPreKeysReq;
import crypto.app.proto.CryptoGetPreKeysResp;
import crypto.app.proto.CryptoHandshakeReq;
import crypto.app.proto.CryptoHandshakeResp;
import crypto.app.proto.CryptoPublicDataStoreGetReq;
import crypto.app.proto.CryptoPublicDataStoreGetResp;
import crypto.app.proto.CryptoPublicDataStorePutReq;
import crypto.app.proto.CryptoPublicDataStorePutResp;
import crypto.app.proto.CryptoResetChannelsReq;
import crypto.app.proto.CryptoResetChannelsResp;
import crypto.app.proto.CryptoSendMulticastReq;
import crypto.app.proto.CryptoSendMulticastResp;
import crypto.app.proto.CryptoSendTargetcastReq;
import crypto.app.proto.CryptoStateReq;
import crypto.app.proto.CryptoStateResp;
import crypto.app.proto.CryptoUpdateStateReq;
import crypto.app.proto.CryptoUpdateStateResp;
import crypto.app.proto.GenericErrorResp;

import app.api.annotation.ApiEndpoint;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;
import com.haroldadmin.cnradapter.NetworkResponse;

public interface CryptoApi {

    @POST("/api/v1/crypto/handshake_pb")
    @ApiEndpoint(signMethod = "crypto/handshake_pb", useEdge = true)
    Object handshake(@Body CryptoHandshakeReq cryptoHandshakeReq, Continuation<? super NetworkResponse<CryptoHandshakeResp, GenericErrorResp>> continuation);

    /**
     * Writes go to updatestate_pb, while getState reads through the separate state_pb path.
     */
    @POST("/api/v1/crypto/updatestate_pb")
    @ApiEndpoint(signMethod = "crypto/updatestate_pb", useEdge = true)
    Object updateState(@Body CryptoUpdateStateReq cryptoUpdateStateReq, Continuation<? super NetworkResponse<CryptoUpdateStateResp, GenericErrorResp>> continuation);

    @POST("/api/v1/crypto/resetchannels_pb")
    @ApiEndpoint(signMethod = "crypto/resetchannels_pb", useEdge = true)
    Object resetChannels(@Body CryptoResetChannelsReq cryptoResetChannelsReq, Continuation<? super NetworkResponse<CryptoResetChannelsResp, GenericErrorResp>> continuation);

    @POST("/api/v1/crypto/mcast_pb")
    @ApiEndpoint(signMethod = "crypto/mcast_pb", useEdge = true)
    Object sendMulticast(@Body CryptoSendMulticastReq cryptoSendMulticastReq, Continuation<? super NetworkResponse<CryptoSendMulticastResp, GenericErrorResp>> continuation);

    /**
     * The reply is decoded into CryptoSendMulticastResp, the same type sendMulticast returns, so
     * callers of both read the same response fields.
     */
    @POST("/api/v1/crypto/tcast_pb")
    @ApiEndpoint(signMethod = "crypto/tcast_pb", useEdge = true)
    Object sendTargetcast(@Body CryptoSendTargetcastReq cryptoSendTargetcastReq, Continuation<? super NetworkResponse<CryptoSendMulticastResp, GenericErrorResp>> continuation);

    @POST("/api/v1/crypto/drain_pb")
    @ApiEndpoint(signMethod = "crypto/drain_pb", useEdge = true)
    Object drain(@Body CryptoDrainReq cryptoDrainReq, Continuation<? super NetworkResponse<CryptoDrainResp, GenericErrorResp>> continuation);

    /**
     * Identical in path, signMethod and types to ClientApi.getPreKeys.
     */
    @POST("/api/v1/crypto/prekeys_pb")
    @ApiEndpoint(signMethod = "crypto/prekeys_pb", useEdge = true)
    Object getPreKeys(@Body CryptoGetPreKeysReq cryptoGetPreKeysReq, Continuation<? super NetworkResponse<CryptoGetPreKeysResp, GenericErrorResp>> continuation);

    @POST("/api/v1/crypto/state_pb")
    @ApiEndpoint(signMethod = "crypto/state_pb", useEdge = true)
    Object getState(@Body CryptoStateReq cryptoStateReq, Continuation<? super NetworkResponse<CryptoStateResp, GenericErrorResp>> continuation);

    @POST("/api/v1/crypto/badremote_pb")
    @ApiEndpoint(signMethod = "crypto/badremote_pb", useEdge = true)
    Object reportBadRemote(@Body CryptoBadRemoteReq cryptoBadRemoteReq, Continuation<? super NetworkResponse<CryptoBadRemoteResp, GenericErrorResp>> continuation);

    /**
     * getPublicData and putPublicData sit at crypto/datastore/public/. The folder calls in
     * DataStoreFolderApi are one level deeper under folder/.
     */
    @POST("/api/v1/crypto/datastore/public/get_pb")
    @ApiEndpoint(signMethod = "crypto/datastore/public/get_pb", useEdge = true)
    Object getPublicData(@Body CryptoPublicDataStoreGetReq cryptoPublicDataStoreGetReq, Continuation<? super NetworkResponse<CryptoPublicDataStoreGetResp, GenericErrorResp>> continuation);

    @POST("/api/v1/crypto/datastore/public/put_pb")
    @ApiEndpoint(signMethod = "crypto/datastore/public/put_pb", useEdge = true)
    Object putPublicData(@Body CryptoPublicDataStorePutReq cryptoPublicDataStorePutReq, Continuation<? super NetworkResponse<CryptoPublicDataStorePutResp, GenericErrorResp>> continuation);
}
