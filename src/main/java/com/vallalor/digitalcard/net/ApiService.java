/*
 * Retrofit interface for the DID service, built by Api.getService and returning RxJava Observables
 * through the call adapter installed in Api.init. Methods with a path in their annotation resolve
 * it against the base URL. Methods taking @Url need a full or relative address from the caller
 * instead.
 */
package com.vallalor.digitalcard.net;

import com.vallalor.common.net.base.BaseResponse;
import com.vallalor.digitalcard.bean.MemberCardBean;
import com.vallalor.digitalcard.bean.request.AuthStatusReqBean;
import com.vallalor.digitalcard.bean.request.UploadAuthRequestBean;
import com.vallalor.digitalcard.bean.response.AuthAppRspBean;
import com.vallalor.digitalcard.bean.response.AuthRspBean;
import com.vallalor.digitalcard.bean.response.CredentialStatusRspBean;
import com.vallalor.digitalcard.bean.response.SearchDidResBean;
import com.vallalor.digitalcard.bean.response.VcCodeRspBean;
import com.vallalor.digitalcard.bean.response.VcRspBean;
import com.vallalor.digitalcard.bean.response.VerifyRspBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * DID 服务接口
 */
public interface ApiService {

    @GET("did/v1/document")
    Observable<BaseResponse<SearchDidResBean>> getDidDocByDid(@Query("did") String did);

    @GET("auth/v1/code")
    Observable<BaseResponse<VcCodeRspBean>> getVcCode(@Query("did") String did);

    @POST("auth/v1/upload")
    Observable<BaseResponse<String>> uploadAuth(@Body UploadAuthRequestBean request);

    /**
     * Whole target comes from url, and the reply is parsed straight into AuthRspBean without the
     * envelope.
     */
    @POST
    Observable<AuthRspBean> uploadAuthByOtherUrl(@Url String url, @Body AuthStatusReqBean request);

    /**
     * All five values go out as query parameters; Retrofit omits any parameter whose argument is
     * null.
     */
    @GET("vc/v1/list")
    Observable<BaseResponse<List<MemberCardBean>>> getVcListByDid(@Query("did") String did, @Query("code") String code,
            @Query("signature") String signature, @Query("applicantDid") String applicantDid, @Query("keyId") String keyId);

    /**
     * An absolute url replaces the base URL for this call, and the four query parameters are
     * appended to it.
     */
    @GET
    Observable<BaseResponse<VcRspBean>> getVcData(@Url String url, @Query("code") String code,
            @Query("signature") String signature, @Query("requesterDid") String requesterDid, @Query("keyId") String keyId);

    /**
     * The status is fetched from whatever address the caller supplies.
     */
    @GET
    Observable<BaseResponse<CredentialStatusRspBean>> getVcStatus(@Url String url);

    @GET
    Observable<BaseResponse<VerifyRspBean>> refreshVc(@Url String url);

    @GET("auth/v1/application")
    Observable<BaseResponse<AuthAppRspBean>> getAuthApplication(@Query("did") String did);
}
