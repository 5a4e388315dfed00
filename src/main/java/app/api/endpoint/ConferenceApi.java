/*
 * Conference calls as Retrofit suspend functions that post protobuf bodies under /api/v1 and
 * return a NetworkResponse with GenericErrorResp on error. None of them sets useEdge, so all keep
 * the default of true. The four signal calls set longTimeout. The two ephemeral ones also set
 * useEphemeralSession and differ from the plain pair only in path and that flag. Receiving shares
 * ConferenceSignalFetchReq/Resp and sending shares ConferenceSignalSendReq/Resp.
 */
package app.api.endpoint;

import crypto.app.proto.ConferenceAllocateReq;
import crypto.app.proto.ConferenceAllocateResp;
import crypto.app.proto.ConferenceEnterReq;
import crypto.app.proto.ConferenceEnterResp;
import crypto.app.proto.ConferenceSignalFetchReq;
import crypto.app.proto.ConferenceSignalFetchResp;
import crypto.app.proto.ConferenceSignalSendReq;
import crypto.app.proto.ConferenceSignalSendResp;
import crypto.app.proto.CryptoRemoteVerificationInfoReq;
import crypto.app.proto.CryptoRemoteVerificationInfoResp;
import crypto.app.proto.GenericErrorResp;

import app.api.annotation.ApiEndpoint;
import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.haroldadmin.cnradapter.NetworkResponse;

public interface ConferenceApi {
    /**
     * allocate and enter set only signMethod and leave every other flag at its default.
     */
    @ApiEndpoint(signMethod = "conference/allocate_pb")
    @POST("/api/v1/conference/allocate_pb")
    Object allocate(@Body ConferenceAllocateReq conferenceAllocateReq, Continuation<? super NetworkResponse<ConferenceAllocateResp, GenericErrorResp>> dVar);

    @ApiEndpoint(signMethod = "conference/enter_pb")
    @POST("/api/v1/conference/enter_pb")
    Object enter(@Body ConferenceEnterReq conferenceEnterReq, Continuation<? super NetworkResponse<ConferenceEnterResp, GenericErrorResp>> dVar);

    /**
     * Uses the same request and response types as getSignal; only the ephemeral path segment and
     * useEphemeralSession set it apart, so changing one pair's types affects both.
     */
    @ApiEndpoint(longTimeout = true, signMethod = "conference/ephemeral/signal/recv_pb", useEphemeralSession = true)
    @POST("/api/v1/conference/ephemeral/signal/recv_pb")
    Object getEphemeralSignal(@Body ConferenceSignalFetchReq conferenceSignalFetchReq, Continuation<? super NetworkResponse<ConferenceSignalFetchResp, GenericErrorResp>> dVar);

    @ApiEndpoint(longTimeout = true, signMethod = "conference/signal/recv_pb")
    @POST("/api/v1/conference/signal/recv_pb")
    Object getSignal(@Body ConferenceSignalFetchReq conferenceSignalFetchReq, Continuation<? super NetworkResponse<ConferenceSignalFetchResp, GenericErrorResp>> dVar);

    /**
     * Grouped here with the conference calls, although its path and signMethod sit under
     * crypto/remote rather than conference.
     */
    @ApiEndpoint(signMethod = "crypto/remote/verificationinfo_pb")
    @POST("/api/v1/crypto/remote/verificationinfo_pb")
    Object remoteVerificationInfo(@Body CryptoRemoteVerificationInfoReq cryptoRemoteVerificationInfoReq, Continuation<? super NetworkResponse<CryptoRemoteVerificationInfoResp, GenericErrorResp>> dVar);

    /**
     * Mirrors sendSignal with the ephemeral path and useEphemeralSession; both keep longTimeout.
     */
    @ApiEndpoint(longTimeout = true, signMethod = "conference/ephemeral/signal/send_pb", useEphemeralSession = true)
    @POST("/api/v1/conference/ephemeral/signal/send_pb")
    Object sendEphemeralSignal(@Body ConferenceSignalSendReq conferenceSignalSendReq, Continuation<? super NetworkResponse<ConferenceSignalSendResp, GenericErrorResp>> dVar);

    @ApiEndpoint(longTimeout = true, signMethod = "conference/signal/send_pb")
    @POST("/api/v1/conference/signal/send_pb")
    Object sendSignal(@Body ConferenceSignalSendReq conferenceSignalSendReq, Continuation<? super NetworkResponse<ConferenceSignalSendResp, GenericErrorResp>> dVar);
}
