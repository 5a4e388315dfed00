/*
 * Chat-room calls for Retrofit, written as Kotlin suspend functions. Each takes a protobuf request
 * as the POST body plus a Continuation, and its Object return is either the result or the
 * coroutine-suspended marker. Every result is a NetworkResponse whose success type is the matching
 * Resp and whose error type is GenericErrorResp. All eleven paths sit under
 * /api/v1/messaging/chatroom, and each signMethod is its path with /api/v1/ removed, so a new call
 * must keep the two in step. The explicit useEdge = true here equals the annotation default.
 */
package app.api.endpoint;

import crypto.app.proto.ChatRoomActivateReq;
import crypto.app.proto.ChatRoomActivateResp;
import crypto.app.proto.ChatRoomActiveStateReq;
import crypto.app.proto.ChatRoomActiveStateResp;
import crypto.app.proto.ChatRoomCreateReq;
import crypto.app.proto.ChatRoomCreateResp;
import crypto.app.proto.ChatRoomDrainReq;
import crypto.app.proto.ChatRoomDrainResp;
import crypto.app.proto.ChatRoomInitLocalReq;
import crypto.app.proto.ChatRoomInitLocalResp;
import crypto.app.proto.ChatRoomKeyResolvedReq;
import crypto.app.proto.ChatRoomKeyResolvedResp;
import crypto.app.proto.ChatRoomLeaveReq;
import crypto.app.proto.ChatRoomLeaveResp;
import crypto.app.proto.ChatRoomMissingKeyReq;
import crypto.app.proto.ChatRoomMissingKeyResp;
import crypto.app.proto.ChatRoomMulticastReq;
import crypto.app.proto.ChatRoomMulticastResp;
import crypto.app.proto.ChatRoomStateReq;
import crypto.app.proto.ChatRoomStateResp;
import crypto.app.proto.ChatRoomUpdateReq;
import crypto.app.proto.ChatRoomUpdateResp;
import crypto.app.proto.GenericErrorResp;

import app.api.annotation.ApiEndpoint;
import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.haroldadmin.cnradapter.NetworkResponse;

public interface ChatRoomApi {
    /**
     * Example of the path rule: "/api/v1/messaging/chatroom/activate_pb" minus "/api/v1/" gives
     * the signMethod "messaging/chatroom/activate_pb".
     */
    @ApiEndpoint(signMethod = "messaging/chatroom/activate_pb", useEdge = true)
    @POST("/api/v1/messaging/chatroom/activate_pb")
    Object activateChatRoom(@Body ChatRoomActivateReq chatRoomActivateReq, Continuation<? super NetworkResponse<ChatRoomActivateResp, GenericErrorResp>> dVar);

    @ApiEndpoint(signMethod = "messaging/chatroom/activestate_pb", useEdge = true)
    @POST("/api/v1/messaging/chatroom/activestate_pb")
    Object chatRoomActiveState(@Body ChatRoomActiveStateReq chatRoomActiveStateReq, Continuation<? super NetworkResponse<ChatRoomActiveStateResp, GenericErrorResp>> dVar);

    @ApiEndpoint(signMethod = "messaging/chatroom/create_pb", useEdge = true)
    @POST("/api/v1/messaging/chatroom/create_pb")
    Object createChatRoom(@Body ChatRoomCreateReq chatRoomCreateReq, Continuation<? super NetworkResponse<ChatRoomCreateResp, GenericErrorResp>> dVar);

    @ApiEndpoint(signMethod = "messaging/chatroom/drain_pb", useEdge = true)
    @POST("/api/v1/messaging/chatroom/drain_pb")
    Object drainChatRoom(@Body ChatRoomDrainReq chatRoomDrainReq, Continuation<? super NetworkResponse<ChatRoomDrainResp, GenericErrorResp>> dVar);

    /**
     * The method name initlocalRoom and the path segment initlocal differ, so search by path when
     * matching this call to a server route.
     */
    @ApiEndpoint(signMethod = "messaging/chatroom/initlocal_pb", useEdge = true)
    @POST("/api/v1/messaging/chatroom/initlocal_pb")
    Object initlocalRoom(@Body ChatRoomInitLocalReq chatRoomInitLocalReq, Continuation<? super NetworkResponse<ChatRoomInitLocalResp, GenericErrorResp>> dVar);

    @ApiEndpoint(signMethod = "messaging/chatroom/leave_pb", useEdge = true)
    @POST("/api/v1/messaging/chatroom/leave_pb")
    Object leaveChatRoom(@Body ChatRoomLeaveReq chatRoomLeaveReq, Continuation<? super NetworkResponse<ChatRoomLeaveResp, GenericErrorResp>> dVar);

    /**
     * Posts a ChatRoomMulticastReq to the mcast_pb path; only the method name and path use the
     * short form mcast.
     */
    @ApiEndpoint(signMethod = "messaging/chatroom/mcast_pb", useEdge = true)
    @POST("/api/v1/messaging/chatroom/mcast_pb")
    Object mcastChatRoom(@Body ChatRoomMulticastReq chatRoomMulticastReq, Continuation<? super NetworkResponse<ChatRoomMulticastResp, GenericErrorResp>> dVar);

    /**
     * missingKey and resolveKey use separate request types and separate paths, missingkey_pb and
     * keyresolved_pb.
     */
    @ApiEndpoint(signMethod = "messaging/chatroom/missingkey_pb", useEdge = true)
    @POST("/api/v1/messaging/chatroom/missingkey_pb")
    Object missingKey(@Body ChatRoomMissingKeyReq chatRoomMissingKeyReq, Continuation<? super NetworkResponse<ChatRoomMissingKeyResp, GenericErrorResp>> dVar);

    /**
     * The method is named resolveKey, but its path and signMethod read keyresolved, matching the
     * ChatRoomKeyResolvedReq type.
     */
    @ApiEndpoint(signMethod = "messaging/chatroom/keyresolved_pb", useEdge = true)
    @POST("/api/v1/messaging/chatroom/keyresolved_pb")
    Object resolveKey(@Body ChatRoomKeyResolvedReq chatRoomKeyResolvedReq, Continuation<? super NetworkResponse<ChatRoomKeyResolvedResp, GenericErrorResp>> dVar);

    /**
     * state posts a ChatRoomStateReq. It is separate from chatRoomActiveState, which posts to
     * activestate_pb with its own request and response types.
     */
    @ApiEndpoint(signMethod = "messaging/chatroom/state_pb", useEdge = true)
    @POST("/api/v1/messaging/chatroom/state_pb")
    Object state(@Body ChatRoomStateReq chatRoomStateReq, Continuation<? super NetworkResponse<ChatRoomStateResp, GenericErrorResp>> dVar);

    @ApiEndpoint(signMethod = "messaging/chatroom/update_pb", useEdge = true)
    @POST("/api/v1/messaging/chatroom/update_pb")
    Object updateChatRoom(@Body ChatRoomUpdateReq chatRoomUpdateReq, Continuation<? super NetworkResponse<ChatRoomUpdateResp, GenericErrorResp>> dVar);
}
