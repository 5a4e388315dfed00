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

import j1.p.d;

import o1.h0.a;
import o1.h0.o;

import r0.j0;
import r0.m0;

import app.coroutines.l0;

public interface ClientApi {

    /**
     * This has the same path and signMethod as CryptoApi.getPreKeys, so change both together.
     */
    @o("/api/v1/crypto/prekeys_pb")
    @ApiEndpoint(signMethod = "crypto/prekeys_pb", useEdge = true)
    Object getPreKeys(@a CryptoGetPreKeysReq cryptoGetPreKeysReq, d<? super d1.l.a.d<CryptoGetPreKeysResp, GenericErrorResp>> continuation);

    /**
     * This path is under activity/, and its signMethod keeps that prefix.
     */
    @o("/api/v1/activity/clientriskreport_pb")
    @ApiEndpoint(signMethod = "activity/clientriskreport_pb", useEdge = true)
    Object reportClientRisk(@a ClientRiskReportReq clientRiskReportReq, d<? super d1.l.a.d<ClientRiskReportResp, GenericErrorResp>> continuation);

    @o("/api/v1/user/profile_pb")
    @ApiEndpoint(signMethod = "user/profile_pb", useEdge = true)
    o1.d<d1.l.a.d<UserProfileResp, GenericErrorResp>> getProfile(@a UserProfileReq userProfileReq);

    @o("/api/v1/storage/info_pb")
    @ApiEndpoint(signMethod = "storage/info_pb", useEdge = true)
    l0<d1.l.a.d<StorageInfoResp, GenericErrorResp>> getStorageInfo(@a StorageInfoReq storageInfoReq);

    /**
     * This is the only call in this interface with useEdge = false. It also declares no signMethod
     * and takes a raw body instead of a protobuf request.
     */
    @o1.h0.f_2("/api/v1/info/alive_http")
    @ApiEndpoint(useEdge = false)
    Object checkAlive(@a j0 body, d<? super m0> continuation);

    /**
     * This call declares no signMethod even though its path ends in _pb. The "/android" suffix
     * appears only on this path.
     */
    @o("/api/v1/info/version/check_pb/android")
    @ApiEndpoint(useEdge = true)
    Object checkVersion(@a VersionCheckReq versionCheckReq, d<? super d1.l.a.d<VersionCheckResp, GenericErrorResp>> continuation);

    /**
     * getStorage, createUpload and appendUpload share the storage/ prefix. Their signMethods must
     * keep the upload/ segment where the path has it.
     */
    @o("/api/v1/storage/get_pb")
    @ApiEndpoint(signMethod = "storage/get_pb", useEdge = true)
    l0<d1.l.a.d<StorageGetResp, GenericErrorResp>> getStorage(@a StorageGetReq storageGetReq);

    @o("/api/v1/storage/upload/create_pb")
    @ApiEndpoint(signMethod = "storage/upload/create_pb", useEdge = true)
    l0<d1.l.a.d<StorageUploadCreateResp, GenericErrorResp>> createUpload(@a StorageUploadCreateReq storageUploadCreateReq);

    @o("/api/v1/storage/upload/append_pb")
    @ApiEndpoint(signMethod = "storage/upload/append_pb", useEdge = true)
    l0<d1.l.a.d<StorageUploadAppendResp, GenericErrorResp>> appendUpload(@a StorageUploadAppendReq storageUploadAppendReq);

    @o("/api/v1/user/setvisibility_pb")
    @ApiEndpoint(signMethod = "user/setvisibility_pb", useEdge = true)
    Object setVisibility(@a UserSetVisibilityReq userSetVisibilityReq, d<? super d1.l.a.d<UserSetVisibilityResp, GenericErrorResp>> continuation);

    @o("/api/v1/client/update_pb")
    @ApiEndpoint(signMethod = "client/update_pb", useEdge = true)
    Object updateClient(@a ClientUpdateReq clientUpdateReq, d<? super d1.l.a.d<ClientUpdateResp, GenericErrorResp>> continuation);

    @o("/api/v1/device/update_pb")
    @ApiEndpoint(signMethod = "device/update_pb", useEdge = true)
    o1.d<d1.l.a.d<DeviceUpdateResp, GenericErrorResp>> updateDevice(@a DeviceUpdateReq deviceUpdateReq);
}
