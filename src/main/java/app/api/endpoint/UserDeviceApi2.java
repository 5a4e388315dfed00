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

import j1.p.d;

import o1.h0.a;
import o1.h0.o;

import r0.j0;
import r0.m0;

public interface UserDeviceApi2 {

    /**
     * The connectivity and bandwidth calls declare no signMethod, and none of them takes a
     * protobuf request.
     */
    @o1.h0.f_2("/api/v1/selftest/connectivity_http")
    @ApiEndpoint(useEdge = true)
    Object getConnectivityTest(d<? super m0> continuation);

    /**
     * This has the same path as receiveBandwidthTest, but with a different annotation and no body.
     * Changing the path means changing both declarations.
     */
    @o1.h0.f_2("/api/v1/bw_test/recv")
    @ApiEndpoint(useEdge = true)
    Object getBandwidthTest(d<? super m0> continuation);

    /**
     * This is the only signed selftest call. Its signMethod mirrors the path without "/api/v1/".
     */
    @o("/api/v1/selftest/pushtest_pb")
    @ApiEndpoint(signMethod = "selftest/pushtest_pb", useEdge = true)
    Object pushTest(@a SelfTestPushTestReq selfTestPushTestReq, d<? super d1.l.a.d<SelfTestPushTestResp, GenericErrorResp>> continuation);

    /**
     * Sends a raw body to the same bw_test/recv path. The reply is not paired with
     * GenericErrorResp like the signed calls are.
     */
    @o("/api/v1/bw_test/recv")
    @ApiEndpoint(useEdge = true)
    Object receiveBandwidthTest(@a j0 body, d<? super m0> continuation);

    @o("/api/v1/user/change_data_pb")
    @ApiEndpoint(signMethod = "user/change_data_pb", useEdge = true)
    Object changeUserData(@a UserChangeDataReq userChangeDataReq, d<? super d1.l.a.d<UserChangeDataResp, GenericErrorResp>> continuation);

    @o("/api/v1/user/alias/remove_pb")
    @ApiEndpoint(signMethod = "user/alias/remove_pb", useEdge = true)
    Object removeAlias(@a UserAliasRemoveReq userAliasRemoveReq, d<? super d1.l.a.d<UserAliasRemoveResp, GenericErrorResp>> continuation);

    @o("/api/v1/user/password/change_pb")
    @ApiEndpoint(signMethod = "user/password/change_pb", useEdge = true)
    Object changePassword(@a UserPasswordChangeReq userPasswordChangeReq, d<? super d1.l.a.d<UserPasswordChangeResp, GenericErrorResp>> continuation);

    @o("/api/v1/user/multidevice/set_pb")
    @ApiEndpoint(signMethod = "user/multidevice/set_pb", useEdge = true)
    Object setMultiDevice(@a UserMultiDeviceSetReq userMultiDeviceSetReq, d<? super d1.l.a.d<UserMultiDeviceSetResp, GenericErrorResp>> continuation);

    @o("/api/v1/event/eventlog_pb")
    @ApiEndpoint(signMethod = "event/eventlog_pb", useEdge = true)
    Object sendEventLog(@a EventLogReq eventLogReq, d<? super d1.l.a.d<EventLogResp, GenericErrorResp>> continuation);

    @o("/api/v1/telemetry/data_pb")
    @ApiEndpoint(signMethod = "telemetry/data_pb", useEdge = true)
    Object sendTelemetry(@a TelemetryDataReq telemetryDataReq, d<? super d1.l.a.d<TelemetryDataResp, GenericErrorResp>> continuation);

    @o("/api/v1/device/list_pb")
    @ApiEndpoint(signMethod = "device/list_pb", useEdge = true)
    Object listDevices(@a DeviceListReq deviceListReq, d<? super d1.l.a.d<DeviceListResp, GenericErrorResp>> continuation);

    @o("/api/v1/device/remotewipe_pb")
    @ApiEndpoint(signMethod = "device/remotewipe_pb", useEdge = true)
    Object remoteWipeDevice(@a DeviceRemoteWipeReq deviceRemoteWipeReq, d<? super d1.l.a.d<DeviceRemoteWipeResp, GenericErrorResp>> continuation);

    @o("/api/v1/device/remotelogout_pb")
    @ApiEndpoint(signMethod = "device/remotelogout_pb", useEdge = true)
    Object remoteLogoutDevice(@a DeviceRemoteLogoutReq deviceRemoteLogoutReq, d<? super d1.l.a.d<DeviceRemoteLogoutResp, GenericErrorResp>> continuation);

    /**
     * These three getters take no request argument but are still signed. Each signMethod mirrors
     * its path.
     */
    @o1.h0.f_2("/api/v1/user/info_pb")
    @ApiEndpoint(signMethod = "user/info_pb", useEdge = true)
    Object getUserInfo(d<? super d1.l.a.d<UserInfoResp, GenericErrorResp>> continuation);

    @o1.h0.f_2("/api/v1/user/aliases_pb")
    @ApiEndpoint(signMethod = "user/aliases_pb", useEdge = true)
    Object getAliases(d<? super d1.l.a.d<UserAliasResp, GenericErrorResp>> continuation);

    @o1.h0.f_2("/api/v1/user/multidevice/state_pb")
    @ApiEndpoint(signMethod = "user/multidevice/state_pb", useEdge = true)
    Object getMultiDeviceState(d<? super d1.l.a.d<UserMultiDeviceStateResp, GenericErrorResp>> continuation);
}
