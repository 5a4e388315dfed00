/*
 * User and contact calls as Retrofit suspend functions. Each posts a protobuf request under
 * /api/v1/user and returns a NetworkResponse with GenericErrorResp as its error type. Only
 * signMethod is set, so every other ApiEndpoint flag keeps its default, including useEdge = true.
 * Each signMethod is its path without the /api/v1/ prefix.
 */
package app.api.endpoint;

import crypto.app.proto.GenericErrorResp;
import crypto.app.proto.UserAvailabilityReq;
import crypto.app.proto.UserAvailabilityResp;
import crypto.app.proto.UserContactActionReq;
import crypto.app.proto.UserContactActionResp;
import crypto.app.proto.UserContactBatchActionReq;
import crypto.app.proto.UserContactBatchActionResp;
import crypto.app.proto.UserContactDisplayNameReq;
import crypto.app.proto.UserContactDisplayNameResp;
import crypto.app.proto.UserContactRemoveReq;
import crypto.app.proto.UserContactRemoveResp;
import crypto.app.proto.UserContactSyncReq;
import crypto.app.proto.UserContactSyncResp;
import crypto.app.proto.UserSuggestionsReq;
import crypto.app.proto.UserSuggestionsResp;

import app.api.annotation.ApiEndpoint;
import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.haroldadmin.cnradapter.NetworkResponse;

public interface ContactApi {
    /**
     * availability sits directly under user/, outside the contact paths.
     */
    @ApiEndpoint(signMethod = "user/availability_pb")
    @POST("/api/v1/user/availability_pb")
    Object availability(@Body UserAvailabilityReq userAvailabilityReq, Continuation<? super NetworkResponse<UserAvailabilityResp, GenericErrorResp>> dVar);

    /**
     * Batch form of contactAction, with its own request and response types and the
     * contacts/batch/action_pb path.
     */
    @ApiEndpoint(signMethod = "user/contacts/batch/action_pb")
    @POST("/api/v1/user/contacts/batch/action_pb")
    Object batchContactAction(@Body UserContactBatchActionReq userContactBatchActionReq, Continuation<? super NetworkResponse<UserContactBatchActionResp, GenericErrorResp>> dVar);

    @ApiEndpoint(signMethod = "user/contacts/action_pb")
    @POST("/api/v1/user/contacts/action_pb")
    Object contactAction(@Body UserContactActionReq userContactActionReq, Continuation<? super NetworkResponse<UserContactActionResp, GenericErrorResp>> dVar);

    /**
     * This path uses the singular segment contact, where the other contact paths use contacts.
     * signMethod repeats the same spelling, so the two must change together.
     */
    @ApiEndpoint(signMethod = "user/contact/displayname_pb")
    @POST("/api/v1/user/contact/displayname_pb")
    Object contactDisplayName(@Body UserContactDisplayNameReq userContactDisplayNameReq, Continuation<? super NetworkResponse<UserContactDisplayNameResp, GenericErrorResp>> dVar);

    /**
     * Named contactSuggestions but typed with UserSuggestionsReq and UserSuggestionsResp, which
     * have no Contact in their names.
     */
    @ApiEndpoint(signMethod = "user/contacts/suggestions_pb")
    @POST("/api/v1/user/contacts/suggestions_pb")
    Object contactSuggestions(@Body UserSuggestionsReq userSuggestionsReq, Continuation<? super NetworkResponse<UserSuggestionsResp, GenericErrorResp>> dVar);

    @ApiEndpoint(signMethod = "user/contacts/remove_pb")
    @POST("/api/v1/user/contacts/remove_pb")
    Object removeContact(@Body UserContactRemoveReq userContactRemoveReq, Continuation<? super NetworkResponse<UserContactRemoveResp, GenericErrorResp>> dVar);

    @ApiEndpoint(signMethod = "user/contacts/sync_pb")
    @POST("/api/v1/user/contacts/sync_pb")
    Object syncContacts(@Body UserContactSyncReq userContactSyncReq, Continuation<? super NetworkResponse<UserContactSyncResp, GenericErrorResp>> dVar);
}
