/*
 * Declares Retrofit endpoints for settings and diagnostics: connectivity and bandwidth self-tests,
 * push test, user data, alias and password changes, multi-device setup, event logs, telemetry, and
 * device listing, remote wipe and remote logout. Every method is suspend-style through a
 * Continuation parameter, and every annotation sets useEdge true. The raw diagnostic calls return
 * a bare ResponseBody and carry no signMethod. The protobuf calls return NetworkResponse with
 * GenericErrorResp and a signMethod equal to the path after /api/v1/.
 */
package app.api.endpoint;

import crypto.app.proto.DeviceListReq;
import crypto.app.proto.DeviceListResp;
import crypto.app.proto.DeviceRemoteLogoutReq;
import crypto.app.proto.DeviceRemoteLogoutResp;
import crypto.app.proto.DeviceRemoteWipeReq;
import crypto.app.proto.DeviceRemoteWipeResp;
import crypto.app.proto.EventLogReq;
import crypto.app.proto.EventLogResp;
import crypto.app.proto.GenericErrorResp;
import crypto.app.proto.SelfTestPushTestReq;
import crypto.app.proto.SelfTestPushTestResp;
import crypto.app.proto.TelemetryDataReq;
import crypto.app.proto.TelemetryDataResp;
import crypto.app.proto.UserAliasRemoveReq;
import crypto.app.proto.UserAliasRemoveResp;
import crypto.app.proto.UserAliasResp;
import crypto.app.proto.UserChangeDataReq;
import crypto.app.proto.UserChangeDataResp;
import crypto.app.proto.UserInfoResp;
import crypto.app.proto.UserMultiDeviceSetReq;
import crypto.app.proto.UserMultiDeviceSetResp;
import crypto.app.proto.UserMultiDeviceStateResp;
import crypto.app.proto.UserPasswordChangeReq;
import crypto.app.proto.UserPasswordChangeResp;

import app.api.annotation.ApiEndpoint;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import com.haroldadmin.cnradapter.NetworkResponse;
import retrofit2.http.GET;

public interface SettingsApi {

    /**
     * A GET with no body that returns a raw ResponseBody, which the caller must close after
     * reading.
     */
    @GET("/api/v1/selftest/connectivity_http")
    @ApiEndpoint(useEdge = true)
    Object getConnectivityTest(Continuation<? super ResponseBody> continuation);

    /**
     * Shares its path with receiveBandwidthTest. This one is a GET and the other a POST carrying a
     * RequestBody, so the HTTP method alone tells them apart.
     */
    @GET("/api/v1/bw_test/recv")
    @ApiEndpoint(useEdge = true)
    Object getBandwidthTest(Continuation<? super ResponseBody> continuation);

    @POST("/api/v1/selftest/pushtest_pb")
    @ApiEndpoint(signMethod = "selftest/pushtest_pb", useEdge = true)
    Object pushTest(@Body SelfTestPushTestReq selfTestPushTestReq, Continuation<? super NetworkResponse<SelfTestPushTestResp, GenericErrorResp>> continuation);

    /**
     * POSTs the caller's RequestBody to the same bw_test/recv path and hands back the raw
     * ResponseBody, unparsed and unwrapped.
     */
    @POST("/api/v1/bw_test/recv")
    @ApiEndpoint(useEdge = true)
    Object receiveBandwidthTest(@Body RequestBody body, Continuation<? super ResponseBody> continuation);

    @POST("/api/v1/user/change_data_pb")
    @ApiEndpoint(signMethod = "user/change_data_pb", useEdge = true)
    Object changeUserData(@Body UserChangeDataReq userChangeDataReq, Continuation<? super NetworkResponse<UserChangeDataResp, GenericErrorResp>> continuation);

    @POST("/api/v1/user/alias/remove_pb")
    @ApiEndpoint(signMethod = "user/alias/remove_pb", useEdge = true)
    Object removeAlias(@Body UserAliasRemoveReq userAliasRemoveReq, Continuation<? super NetworkResponse<UserAliasRemoveResp, GenericErrorResp>> continuation);

    @POST("/api/v1/user/password/change_pb")
    @ApiEndpoint(signMethod = "user/password/change_pb", useEdge = true)
    Object changePassword(@Body UserPasswordChangeReq userPasswordChangeReq, Continuation<? super NetworkResponse<UserPasswordChangeResp, GenericErrorResp>> continuation);

    @POST("/api/v1/user/multidevice/set_pb")
    @ApiEndpoint(signMethod = "user/multidevice/set_pb", useEdge = true)
    Object setMultiDevice(@Body UserMultiDeviceSetReq userMultiDeviceSetReq, Continuation<? super NetworkResponse<UserMultiDeviceSetResp, GenericErrorResp>> continuation);

    /**
     * sendEventLog and sendTelemetry follow the same pattern: one request message in,
     * NetworkResponse out.
     */
    @POST("/api/v1/event/eventlog_pb")
    @ApiEndpoint(signMethod = "event/eventlog_pb", useEdge = true)
    Object sendEventLog(@Body EventLogReq eventLogReq, Continuation<? super NetworkResponse<EventLogResp, GenericErrorResp>> continuation);

    @POST("/api/v1/telemetry/data_pb")
    @ApiEndpoint(signMethod = "telemetry/data_pb", useEdge = true)
    Object sendTelemetry(@Body TelemetryDataReq telemetryDataReq, Continuation<? super NetworkResponse<TelemetryDataResp, GenericErrorResp>> continuation);

    @POST("/api/v1/device/list_pb")
    @ApiEndpoint(signMethod = "device/list_pb", useEdge = true)
    Object listDevices(@Body DeviceListReq deviceListReq, Continuation<? super NetworkResponse<DeviceListResp, GenericErrorResp>> continuation);

    @POST("/api/v1/device/remotewipe_pb")
    @ApiEndpoint(signMethod = "device/remotewipe_pb", useEdge = true)
    Object remoteWipeDevice(@Body DeviceRemoteWipeReq deviceRemoteWipeReq, Continuation<? super NetworkResponse<DeviceRemoteWipeResp, GenericErrorResp>> continuation);

    @POST("/api/v1/device/remotelogout_pb")
    @ApiEndpoint(signMethod = "device/remotelogout_pb", useEdge = true)
    Object remoteLogoutDevice(@Body DeviceRemoteLogoutReq deviceRemoteLogoutReq, Continuation<? super NetworkResponse<DeviceRemoteLogoutResp, GenericErrorResp>> continuation);

    /**
     * Unlike the POST calls, these GETs send no protobuf message, yet they keep a signMethod and
     * still decode a typed reply inside NetworkResponse.
     */
    @GET("/api/v1/user/info_pb")
    @ApiEndpoint(signMethod = "user/info_pb", useEdge = true)
    Object getUserInfo(Continuation<? super NetworkResponse<UserInfoResp, GenericErrorResp>> continuation);

    @GET("/api/v1/user/aliases_pb")
    @ApiEndpoint(signMethod = "user/aliases_pb", useEdge = true)
    Object getAliases(Continuation<? super NetworkResponse<UserAliasResp, GenericErrorResp>> continuation);

    /**
     * The last of the three body-less GETs. Its signMethod mirrors the path, like those of the
     * other two.
     */
    @GET("/api/v1/user/multidevice/state_pb")
    @ApiEndpoint(signMethod = "user/multidevice/state_pb", useEdge = true)
    Object getMultiDeviceState(Continuation<? super NetworkResponse<UserMultiDeviceStateResp, GenericErrorResp>> continuation);
}
