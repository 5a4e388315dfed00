/*
 * Account, device, crypto-state and certificate-pin calls as Retrofit suspend functions. Unlike
 * the other endpoint interfaces, most annotated calls here set useEdge = false; only
 * getTcastAvailable sets it to true. Two methods carry no ApiEndpoint at all; both hit
 * /global/api/register paths and use String as both success and error type instead of
 * GenericErrorResp. getTcastAvailable alone returns a raw Retrofit Response of ResponseBody rather
 * than a NetworkResponse.
 */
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
import kotlin.coroutines.Continuation;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import okhttp3.ResponseBody;
import com.haroldadmin.cnradapter.NetworkResponse;

public interface UserDeviceApi {
    /**
     * Shares UserAuthReq and UserAuthResp with getUserAuth, but posts to authpk_pb and leaves
     * signMethod at its default.
     */
    @ApiEndpoint(useEdge = false)
    @POST("/api/v1/user/authpk_pb")
    Object authpk(@Body UserAuthReq userAuthReq, Continuation<? super NetworkResponse<UserAuthResp, GenericErrorResp>> dVar);

    @ApiEndpoint(signMethod = "crypto/applock_pb", useEdge = false)
    @POST("/api/v1/crypto/applock_pb")
    Object cryptoAppLock(@Body CryptoAppLockReq cryptoAppLockReq, Continuation<? super NetworkResponse<CryptoAppLockResp, GenericErrorResp>> dVar);

    /**
     * autoFixPins is set only here and on getDeviceInfo.
     */
    @ApiEndpoint(autoFixPins = true, signMethod = "crypto/state_pb", useEdge = false)
    @POST("/api/v1/crypto/state_pb")
    Object cryptoState(@Body CryptoStateReq cryptoStateReq, Continuation<? super NetworkResponse<CryptoStateResp, GenericErrorResp>> dVar);

    /**
     * Has no ApiEndpoint and no body; both success and error arrive as String.
     */
    @GET("/global/api/register/captcha/init")
    Object getCaptchaInitParams(Continuation<? super NetworkResponse<String, String>> dVar);

    @ApiEndpoint(signMethod = "device/activate_pb", useEdge = false)
    @POST("/api/v1/device/activate_pb")
    Object getDeviceActivate(@Body DeviceActivateReq deviceActivateReq, Continuation<? super NetworkResponse<DeviceActivateResp, GenericErrorResp>> dVar);

    @ApiEndpoint(autoFixPins = true, signMethod = "device/info_pb", useEdge = false)
    @POST("/api/v1/device/info_pb")
    Object getDeviceInfo(@Body DeviceInfoReq deviceInfoReq, Continuation<? super NetworkResponse<DeviceInfoResp, GenericErrorResp>> dVar);

    @ApiEndpoint(signMethod = "device/update_pb", useEdge = false)
    @POST("/api/v1/device/update_pb")
    Object getDeviceUpdate(@Body DeviceUpdateReq deviceUpdateReq, Continuation<? super NetworkResponse<DeviceUpdateResp, GenericErrorResp>> dVar);

    /**
     * A GET with no body whose Continuation yields Response<ResponseBody>, so the caller reads the
     * status and the raw bytes directly.
     */
    @ApiEndpoint(useEdge = true)
    @GET("/api/v1/crypto/tcast_pb/available")
    Object getTcastAvailable(Continuation<? super Response<ResponseBody>> dVar);

    @ApiEndpoint(signMethod = "user/auth_pb", useEdge = false)
    @POST("/api/v1/user/auth_pb")
    Object getUserAuth(@Body UserAuthReq userAuthReq, Continuation<? super NetworkResponse<UserAuthResp, GenericErrorResp>> dVar);

    @ApiEndpoint(signMethod = "user/logout_pb", useEdge = false)
    @POST("/api/v1/user/logout_pb")
    Object logout(@Body UserLogoutReq userLogoutReq, Continuation<? super NetworkResponse<UserLogoutResp, GenericErrorResp>> dVar);

    /**
     * Sends the body as a String; how it is encoded depends on the converters registered with
     * Retrofit.
     */
    @POST("/global/api/register/direct")
    Object postDirectRegister(@Body String str, Continuation<? super NetworkResponse<String, String>> dVar);

    /**
     * The two SSL pin calls are the only ones that set ignorePinFpResp, and they spell out
     * signMethod = "", which equals the default.
     */
    @ApiEndpoint(ignorePinFpResp = true, signMethod = "", useEdge = false)
    @POST("/api/v1/ssl/report/sslpinfail_pb")
    Object postSslPinFail(@Body SSLPinFailReq sSLPinFailReq, Continuation<? super NetworkResponse<SSLPinFailResp, GenericErrorResp>> dVar);

    @ApiEndpoint(ignorePinFpResp = true, signMethod = "", useEdge = false)
    @POST("/api/v1/ssl/fetch/sslpins_pb")
    Object postSslPins(@Body SSLPinReq sSLPinReq, Continuation<? super NetworkResponse<SSLPinResp, GenericErrorResp>> dVar);

    /**
     * The only annotated GET with a protobuf response. It takes no request body, and the order of
     * the GET and ApiEndpoint annotations has no effect.
     */
    @GET("/api/v1/info/system_pb")
    @ApiEndpoint(signMethod = "", useEdge = false)
    Object systemPing(Continuation<? super NetworkResponse<SystemPingResp, GenericErrorResp>> dVar);
}
