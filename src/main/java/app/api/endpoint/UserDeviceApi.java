package app.api.endpoint;

import crypto.app.proto.CryptoAppLockReq;
import crypto.app.proto.CryptoAppLockResp;
import crypto.app.proto.CryptoStateReq;
import crypto.app.proto.CryptoStateResp;
import crypto.app.proto.DeviceActivateReq;
import crypto.app.proto.DeviceActivateResp;
import crypto.app.proto.DeviceInfoReq;
import crypto.app.proto.DeviceInfoResp;
import crypto.app.proto.DeviceUpdateReq;
import crypto.app.proto.DeviceUpdateResp;
import crypto.app.proto.GenericErrorResp;
import crypto.app.proto.SSLPinFailReq;
import crypto.app.proto.SSLPinFailResp;
import crypto.app.proto.SSLPinReq;
import crypto.app.proto.SSLPinResp;
import crypto.app.proto.SystemPingResp;
import crypto.app.proto.UserAuthReq;
import crypto.app.proto.UserAuthResp;
import crypto.app.proto.UserLogoutReq;
import crypto.app.proto.UserLogoutResp;

import app.api.annotation.ApiEndpoint;
import j1.p.d;
import o1.a0;
import o1.h0.a;
import o1.h0.f_2;
import o1.h0.o;

import r0.m0;

/**
 * Unlike the other API interfaces, nearly every call here sets useEdge = false; only
 * getTcastAvailable keeps useEdge true.
 */
public interface UserDeviceApi {
    /**
     * Shares UserAuthReq and UserAuthResp with getUserAuth, but sets no signMethod, unlike that
     * call.
     */
    @ApiEndpoint(useEdge = false)
    @o("/api/v1/user/authpk_pb")
    Object authpk(@a UserAuthReq userAuthReq, d<? super d1.l.a.d<UserAuthResp, GenericErrorResp>> dVar);

    @ApiEndpoint(signMethod = "crypto/applock_pb", useEdge = false)
    @o("/api/v1/crypto/applock_pb")
    Object cryptoAppLock(@a CryptoAppLockReq cryptoAppLockReq, d<? super d1.l.a.d<CryptoAppLockResp, GenericErrorResp>> dVar);

    /**
     * cryptoState and getDeviceInfo are the only calls here with autoFixPins set.
     */
    @ApiEndpoint(autoFixPins = true, signMethod = "crypto/state_pb", useEdge = false)
    @o("/api/v1/crypto/state_pb")
    Object cryptoState(@a CryptoStateReq cryptoStateReq, d<? super d1.l.a.d<CryptoStateResp, GenericErrorResp>> dVar);

    /**
     * Has no ApiEndpoint annotation and uses a /global path; both sides of its result are plain
     * String, as in postDirectRegister.
     */
    @f_2("/global/api/register/captcha/init")
    Object getCaptchaInitParams(d<? super d1.l.a.d<String, String>> dVar);

    @ApiEndpoint(signMethod = "device/activate_pb", useEdge = false)
    @o("/api/v1/device/activate_pb")
    Object getDeviceActivate(@a DeviceActivateReq deviceActivateReq, d<? super d1.l.a.d<DeviceActivateResp, GenericErrorResp>> dVar);

    @ApiEndpoint(autoFixPins = true, signMethod = "device/info_pb", useEdge = false)
    @o("/api/v1/device/info_pb")
    Object getDeviceInfo(@a DeviceInfoReq deviceInfoReq, d<? super d1.l.a.d<DeviceInfoResp, GenericErrorResp>> dVar);

    @ApiEndpoint(signMethod = "device/update_pb", useEdge = false)
    @o("/api/v1/device/update_pb")
    Object getDeviceUpdate(@a DeviceUpdateReq deviceUpdateReq, d<? super d1.l.a.d<DeviceUpdateResp, GenericErrorResp>> dVar);

    /**
     * Its result type is a0<m0>, not the d1.l.a.d form the other calls here use, and it takes no
     * request argument.
     */
    @ApiEndpoint(useEdge = true)
    @f_2("/api/v1/crypto/tcast_pb/available")
    Object getTcastAvailable(d<? super a0<m0>> dVar);

    @ApiEndpoint(signMethod = "user/auth_pb", useEdge = false)
    @o("/api/v1/user/auth_pb")
    Object getUserAuth(@a UserAuthReq userAuthReq, d<? super d1.l.a.d<UserAuthResp, GenericErrorResp>> dVar);

    @ApiEndpoint(signMethod = "user/logout_pb", useEdge = false)
    @o("/api/v1/user/logout_pb")
    Object logout(@a UserLogoutReq userLogoutReq, d<? super d1.l.a.d<UserLogoutResp, GenericErrorResp>> dVar);

    @o("/global/api/register/direct")
    Object postDirectRegister(@a String str, d<? super d1.l.a.d<String, String>> dVar);

    /**
     * Both SSL pin calls set ignorePinFpResp and an explicit empty signMethod, which equals the
     * annotation default.
     */
    @ApiEndpoint(ignorePinFpResp = true, signMethod = "", useEdge = false)
    @o("/api/v1/ssl/report/sslpinfail_pb")
    Object postSslPinFail(@a SSLPinFailReq sSLPinFailReq, d<? super d1.l.a.d<SSLPinFailResp, GenericErrorResp>> dVar);

    @ApiEndpoint(ignorePinFpResp = true, signMethod = "", useEdge = false)
    @o("/api/v1/ssl/fetch/sslpins_pb")
    Object postSslPins(@a SSLPinReq sSLPinReq, d<? super d1.l.a.d<SSLPinResp, GenericErrorResp>> dVar);

    @f_2("/api/v1/info/system_pb")
    @ApiEndpoint(signMethod = "", useEdge = false)
    Object systemPing(d<? super d1.l.a.d<SystemPingResp, GenericErrorResp>> dVar);
}
