/*
 * Declares three suspend-style Retrofit POST endpoints: get and put for folders in the public
 * crypto data store, and a storage maps fetch. Each yields a NetworkResponse holding either the
 * typed reply or a GenericErrorResp. Each annotation pairs useEdge true with a signMethod equal to
 * the path after /api/v1/.
 */
package app.api.endpoint;

import crypto.app.proto.CryptoPublicDataStoreFolderGetReq;
import crypto.app.proto.CryptoPublicDataStoreFolderGetResp;
import crypto.app.proto.CryptoPublicDataStoreFolderPutReq;
import crypto.app.proto.CryptoPublicDataStoreFolderPutResp;
import crypto.app.proto.GenericErrorResp;
import crypto.app.proto.StorageGetMapsReq;
import crypto.app.proto.StorageGetMapsResp;

import app.api.annotation.ApiEndpoint;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;
import com.haroldadmin.cnradapter.NetworkResponse;

public interface DataStoreFolderApi {

    @POST("/api/v1/crypto/datastore/public/folder/get_pb")
    @ApiEndpoint(signMethod = "crypto/datastore/public/folder/get_pb", useEdge = true)
    Object getPublicFolder(@Body CryptoPublicDataStoreFolderGetReq cryptoPublicDataStoreFolderGetReq, Continuation<? super NetworkResponse<CryptoPublicDataStoreFolderGetResp, GenericErrorResp>> continuation);

    @POST("/api/v1/crypto/datastore/public/folder/put_pb")
    @ApiEndpoint(signMethod = "crypto/datastore/public/folder/put_pb", useEdge = true)
    Object putPublicFolder(@Body CryptoPublicDataStoreFolderPutReq cryptoPublicDataStoreFolderPutReq, Continuation<? super NetworkResponse<CryptoPublicDataStoreFolderPutResp, GenericErrorResp>> continuation);

    /**
     * Sits under storage/ rather than crypto/datastore/, unlike the other two methods here.
     */
    @POST("/api/v1/storage/maps/get_pb")
    @ApiEndpoint(signMethod = "storage/maps/get_pb", useEdge = true)
    Object getMaps(@Body StorageGetMapsReq storageGetMapsReq, Continuation<? super NetworkResponse<StorageGetMapsResp, GenericErrorResp>> continuation);
}
