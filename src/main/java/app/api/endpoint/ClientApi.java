/*
 * Declares Retrofit POST endpoints for client-level calls: pre-keys, risk reports, profile,
 * storage info and uploads, liveness, version check, visibility, and client and device updates.
 * Each method sends its request message as the body. Except for checkAlive, each wraps the reply
 * in NetworkResponse, with GenericErrorResp as the error type. The methods use three call styles.
 * Those taking a Continuation are Kotlin suspend functions seen from Java. The Deferred ones need
 * a call adapter on the Retrofit instance that can build Deferred. The Call ones send nothing
 * until the caller runs them.
 */
package app.api.endpoint;

import crypto.app.proto.ClientRiskReportReq;
import crypto.app.proto.ClientRiskReportResp;
import crypto.app.proto.ClientUpdateReq;
import crypto.app.proto.ClientUpdateResp;
import crypto.app.proto.CryptoGetPreKeysReq;
import crypto.app.proto.CryptoGetPreKeysResp;
import crypto.app.proto.DeviceUpdateReq;
import crypto.app.proto.DeviceUpdateResp;
import crypto.app.proto.GenericErrorResp;
import crypto.app.proto.StorageGetReq;
import crypto.app.proto.StorageGetResp;
import crypto.app.proto.StorageInfoReq;
import crypto.app.proto.StorageInfoResp;
import crypto.app.proto.StorageUploadAppendReq;
import crypto.app.proto.StorageUploadAppendResp;
import crypto.app.proto.StorageUploadCreateReq;
import crypto.app.proto.StorageUploadCreateResp;
import crypto.app.proto.UserProfileReq;
import crypto.app.proto.UserProfileResp;
import crypto.app.proto.UserSetVisibilityReq;
import crypto.app.proto.UserSetVisibilityResp;
import crypto.app.proto.VersionCheckReq;
import crypto.app.proto.VersionCheckResp;

import app.api.annotation.ApiEndpoint;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import kotlinx.coroutines.Deferred;
import com.haroldadmin.cnradapter.NetworkResponse;
import retrofit2.Call;

public interface ClientApi {

    /**
     * Same path, signMethod and types as CryptoApi.getPreKeys, so either interface reaches the
     * same endpoint. Where signMethod is present here, it repeats the path after /api/v1/.
     */
    @POST("/api/v1/crypto/prekeys_pb")
    @ApiEndpoint(signMethod = "crypto/prekeys_pb", useEdge = true)
    Object getPreKeys(@Body CryptoGetPreKeysReq cryptoGetPreKeysReq, Continuation<? super NetworkResponse<CryptoGetPreKeysResp, GenericErrorResp>> continuation);

    @POST("/api/v1/activity/clientriskreport_pb")
    @ApiEndpoint(signMethod = "activity/clientriskreport_pb", useEdge = true)
    Object reportClientRisk(@Body ClientRiskReportReq clientRiskReportReq, Continuation<? super NetworkResponse<ClientRiskReportResp, GenericErrorResp>> continuation);

    /**
     * Returns a Call, so the request goes out only when the caller executes or enqueues it. A Call
     * can be run once; repeating a request needs a clone.
     */
    @POST("/api/v1/user/profile_pb")
    @ApiEndpoint(signMethod = "user/profile_pb", useEdge = true)
    Call<NetworkResponse<UserProfileResp, GenericErrorResp>> getProfile(@Body UserProfileReq userProfileReq);

    /**
     * Deferred, like the other storage calls below, so the caller must await the result to see the
     * response or error.
     */
    @POST("/api/v1/storage/info_pb")
    @ApiEndpoint(signMethod = "storage/info_pb", useEdge = true)
    Deferred<NetworkResponse<StorageInfoResp, GenericErrorResp>> getStorageInfo(@Body StorageInfoReq storageInfoReq);

    /**
     * The only endpoint in this interface with useEdge false. It sends a raw RequestBody and
     * returns a raw ResponseBody with no NetworkResponse wrapper, so the caller has to close that
     * body.
     */
    @POST("/api/v1/info/alive_http")
    @ApiEndpoint(useEdge = false)
    Object checkAlive(@Body RequestBody body, Continuation<? super ResponseBody> continuation);

    /**
     * Has no signMethod, unlike the other useEdge endpoints here. The platform name is part of the
     * path.
     */
    @POST("/api/v1/info/version/check_pb/android")
    @ApiEndpoint(useEdge = true)
    Object checkVersion(@Body VersionCheckReq versionCheckReq, Continuation<? super NetworkResponse<VersionCheckResp, GenericErrorResp>> continuation);

    @POST("/api/v1/storage/get_pb")
    @ApiEndpoint(signMethod = "storage/get_pb", useEdge = true)
    Deferred<NetworkResponse<StorageGetResp, GenericErrorResp>> getStorage(@Body StorageGetReq storageGetReq);

    @POST("/api/v1/storage/upload/create_pb")
    @ApiEndpoint(signMethod = "storage/upload/create_pb", useEdge = true)
    Deferred<NetworkResponse<StorageUploadCreateResp, GenericErrorResp>> createUpload(@Body StorageUploadCreateReq storageUploadCreateReq);

    @POST("/api/v1/storage/upload/append_pb")
    @ApiEndpoint(signMethod = "storage/upload/append_pb", useEdge = true)
    Deferred<NetworkResponse<StorageUploadAppendResp, GenericErrorResp>> appendUpload(@Body StorageUploadAppendReq storageUploadAppendReq);

    @POST("/api/v1/user/setvisibility_pb")
    @ApiEndpoint(signMethod = "user/setvisibility_pb", useEdge = true)
    Object setVisibility(@Body UserSetVisibilityReq userSetVisibilityReq, Continuation<? super NetworkResponse<UserSetVisibilityResp, GenericErrorResp>> continuation);

    @POST("/api/v1/client/update_pb")
    @ApiEndpoint(signMethod = "client/update_pb", useEdge = true)
    Object updateClient(@Body ClientUpdateReq clientUpdateReq, Continuation<? super NetworkResponse<ClientUpdateResp, GenericErrorResp>> continuation);

    /**
     * Like getProfile, returns a Call that does nothing until executed or enqueued.
     */
    @POST("/api/v1/device/update_pb")
    @ApiEndpoint(signMethod = "device/update_pb", useEdge = true)
    Call<NetworkResponse<DeviceUpdateResp, GenericErrorResp>> updateDevice(@Body DeviceUpdateReq deviceUpdateReq);
}
