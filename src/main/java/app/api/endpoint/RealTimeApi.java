/*
 * Declares four Retrofit POST endpoints under /api/v1/realtime/: create, info lookup, and fragment
 * get and put. Every method returns a Deferred of NetworkResponse with GenericErrorResp for
 * errors. The Retrofit instance therefore needs a call adapter that builds Deferred, and callers
 * must await each result. Every annotation sets useEdge true with a signMethod equal to the path
 * after /api/v1/.
 */
package app.api.endpoint;

import crypto.app.proto.GenericErrorResp;
import crypto.app.proto.RealTimeCreateReq;
import crypto.app.proto.RealTimeCreateResp;
import crypto.app.proto.RealTimeFragmentGetReq;
import crypto.app.proto.RealTimeFragmentGetResp;
import crypto.app.proto.RealTimeFragmentPutReq;
import crypto.app.proto.RealTimeFragmentPutResp;
import crypto.app.proto.RealTimeInfoReq;
import crypto.app.proto.RealTimeInfoResp;

import app.api.annotation.ApiEndpoint;

import retrofit2.http.Body;
import retrofit2.http.POST;

import kotlinx.coroutines.Deferred;
import com.haroldadmin.cnradapter.NetworkResponse;

public interface RealTimeApi {

    @POST("/api/v1/realtime/create_pb")
    @ApiEndpoint(signMethod = "realtime/create_pb", useEdge = true)
    Deferred<NetworkResponse<RealTimeCreateResp, GenericErrorResp>> createRealTime(@Body RealTimeCreateReq realTimeCreateReq);

    @POST("/api/v1/realtime/fragment/get_pb")
    @ApiEndpoint(signMethod = "realtime/fragment/get_pb", useEdge = true)
    Deferred<NetworkResponse<RealTimeFragmentGetResp, GenericErrorResp>> getFragment(@Body RealTimeFragmentGetReq realTimeFragmentGetReq);

    @POST("/api/v1/realtime/info_pb")
    @ApiEndpoint(signMethod = "realtime/info_pb", useEdge = true)
    Deferred<NetworkResponse<RealTimeInfoResp, GenericErrorResp>> getInfo(@Body RealTimeInfoReq realTimeInfoReq);

    /**
     * getFragment and putFragment share the realtime/fragment/ prefix but use separate request and
     * response types.
     */
    @POST("/api/v1/realtime/fragment/put_pb")
    @ApiEndpoint(signMethod = "realtime/fragment/put_pb", useEdge = true)
    Deferred<NetworkResponse<RealTimeFragmentPutResp, GenericErrorResp>> putFragment(@Body RealTimeFragmentPutReq realTimeFragmentPutReq);
}
