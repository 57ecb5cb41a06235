/*
 * Runs the network steps of a DID authorization and credential flow and publishes each result
 * through its own lazily created LiveData holder. Every failure goes to the inherited
 * errorLiveData, and each flow tags its errors with a fixed type value. Several flows chain
 * requests in the same way: fetch a one-time code for a DID, sign that code with the current DID's
 * SM2 private key, then pass the code, the signature and the id of the first authentication entry
 * in the current DID document to a follow-up request. The private key is either passed in by the
 * caller or rebuilt from a mnemonic that is stored SM4-encrypted in MMKV. Credential payloads that
 * arrive encrypted are opened with an SM4 key, which is itself unwrapped with SM2. All results are
 * delivered with postValue, so the callbacks may run on any thread.
 */
package com.vallalor.digitalcard.mvvm.auth;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.symmetric.SymmetricCrypto;

import com.vallalor.common.mvvm.BaseViewModel;
import com.vallalor.common.mvvm.ErrorData;
import com.vallalor.common.net.Api;
import com.vallalor.common.net.base.BaseObserver;
import com.vallalor.common.net.base.BaseResponse;
import com.vallalor.common.util.MMKVUtil;
import com.vallalor.digitalcard.App;
import com.vallalor.digitalcard.bean.CardKeyBean;
import com.vallalor.digitalcard.bean.CardPrivacyInformationBean;
import com.vallalor.digitalcard.bean.LocalVcBean;
import com.vallalor.digitalcard.bean.MemberCardBean;
import com.vallalor.digitalcard.bean.VcDataBean;
import com.vallalor.digitalcard.bean.VcInfoBean;
import com.vallalor.digitalcard.bean.request.AuthStatusReqBean;
import com.vallalor.digitalcard.bean.request.UploadAuthRequestBean;
import com.vallalor.digitalcard.bean.response.AuthAppRspBean;
import com.vallalor.digitalcard.bean.response.AuthRspBean;
import com.vallalor.digitalcard.bean.response.CredentialStatusRspBean;
import com.vallalor.digitalcard.bean.response.SearchDidResBean;
import com.vallalor.digitalcard.bean.response.VcCodeRspBean;
import com.vallalor.digitalcard.bean.response.VcRspBean;
import com.vallalor.digitalcard.bean.response.VerifyRspBean;
import com.vallalor.digitalcard.net.ApiService;
import com.vallalor.digitalcard.util.EncryptUtil;
import com.vallalor.digitalcard.util.FingerPrintUtil;
import com.vallalor.library.utilcodex.util.GsonUtils;
import com.vellavel.sdk.EncryptionContext;
import com.vellavel.sdk.EncryptionStrategy;
import com.vellavel.sdk.domain.KeyBean;
import com.vellavel.sdk.enums.EncryptionEnum;
import com.vellavel.sdk.protocol.DidDocument;
import com.vellavel.sdk.protocol.SecretKey;
import com.vellavel.sdk.utils.SM2KeyManager;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 授权
 */
public class AuthBridgeViewModel extends BaseViewModel {

    /**
     * Holds the DID document that queryDidDocument parsed for the DID it was asked about. The
     * holder is created on the first call to getDidDoc.
     */
    private MutableLiveData<DidDocument> didDoc;

    public MutableLiveData<DidDocument> getDidDoc() {
        if (null == this.didDoc) {
            this.didDoc = new MutableLiveData<DidDocument>();
        }
        return didDoc;
    }

    /**
     * Asks the server for the DID document of a given DID. The server returns the document as a
     * JSON string in data.value, which Gson parses into a DidDocument. A parse failure and a
     * network failure both post the same error, with type 1112 and the same message, so the
     * observer sees one error shape for both.
     */
    public void queryDidDocument(LifecycleOwner lifecycleOwner, String did) {
        Api.getService(ApiService.class).getDidDocByDid(did).compose(
                Api.applySchedulers(lifecycleOwner, new BaseLoadingObserver<BaseResponse<SearchDidResBean>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<SearchDidResBean> didResBean) {
                        try {
                            // If data is null, the NullPointerException thrown here is an
                            // Exception, so the catch below handles it. A missing body is
                            // therefore reported the same way as a malformed document.
                            DidDocument didDocument = GsonUtils.fromJson(didResBean.data.getValue(), DidDocument.class);
                            getDidDoc().postValue(didDocument);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ErrorData error = new ErrorData();
                            error.type = 1112;
                            error.msg = "查询申请方didDocument失败";
                            errorLiveData.postValue(error);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ErrorData error = new ErrorData();
                        error.type = 1112;
                        error.msg = "查询申请方didDocument失败";
                        errorLiveData.postValue(error);
                    }
                }
                ));
    }

    /**
     * Carries string result codes. "1" is posted when uploadAuthData succeeds, "2" when the
     * external URL accepts the decision, and "3" when the external URL still rejects it after the
     * single resend.
     */
    private MutableLiveData<String> uploadStatus;

    public MutableLiveData<String> getUploadStatus() {
        if (null == this.uploadStatus) {
            this.uploadStatus = new MutableLiveData<String>();
        }
        return uploadStatus;
    }

    /**
     * Runs two chained requests: fetch a code for the authorization DID, then upload the request
     * signed over that code. privateHex must be the hex private key that belongs to the first
     * authentication entry of the current DID document, because that entry's id is sent as the key
     * id next to the signature. showLoading is called here, and every final callback of either
     * request calls hideLoading.
     */
    public void uploadAuthData(LifecycleOwner lifecycleOwner, UploadAuthRequestBean authRequest, String privateHex) {
        showLoading();
        Api.getService(ApiService.class).getVcCode(authRequest.getAuthorizationDid()).compose(
                Api.applySchedulers(lifecycleOwner, new BaseObserver<BaseResponse<VcCodeRspBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<VcCodeRspBean> vcCodeRspBeanBaseResponse) {
                        VcCodeRspBean vcCodeRspBean = vcCodeRspBeanBaseResponse.data;
                        // The SM2 signing input is the code, set as the JSON string, together with
                        // the private key hex. applySignData returns the signature string that the
                        // server checks against the code.
                        EncryptionStrategy encryptionStrategy = EncryptionContext.getEncryptionStrategy(EncryptionEnum.RAY_SM2);
                        SecretKey secretKey = new SecretKey();
                        secretKey.setPrivateKey(privateHex);
                        secretKey.setJsonString(vcCodeRspBean.getCode());
                        String signatureValue = encryptionStrategy.applySignData(secretKey);
                        // The key id comes from the current DID's stored document, not from the
                        // document fetched by queryDidDocument. get(0) needs at least one
                        // authentication entry to be present.
                        DidDocument didDocument = GsonUtils.fromJson(App.get().getCardInfo().getCurrentDID().getDidDoc(), DidDocument.class);
                        String keyId = didDocument.getAuthentication().get(0).getId();
                        // These setters change the caller's authRequest object in place, so after
                        // this point it holds the code, the signature and the key id.
                        authRequest.setAuthenticationCode(vcCodeRspBean.getCode());
                        authRequest.setAuthenticationCodeSignature(signatureValue);
                        authRequest.setAuthenticationSecretKeyId(keyId);
                        Api.getService(ApiService.class).uploadAuth(authRequest).compose(
                                Api.applySchedulers(lifecycleOwner, new BaseObserver<BaseResponse<String>>() {
                                    @Override
                                    public void onSuccess(BaseResponse<String> uploadResponse) {
                                        hideLoading();
                                        // Success means a body code of exactly 1. Any other code
                                        // is turned into a 1115 error that carries the server's
                                        // msg, even though the request arrived through onSuccess.
                                        // checkAuth instead treats 0 as success.
                                        if (uploadResponse.code == 1) {
                                            getUploadStatus().postValue("1");
                                        } else {
                                            ErrorData error = new ErrorData();
                                            error.type = 1115;
                                            error.msg = uploadResponse.msg;
                                            errorLiveData.postValue(error);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable e) {
                                        hideLoading();
                                        ErrorData error = new ErrorData();
                                        error.type = 1115;
                                        error.msg = e.getMessage();
                                        errorLiveData.postValue(error);
                                    }
                                }
                        ));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // This is the failure of the code request. The upload never starts, so
                        // loading must be hidden here.
                        hideLoading();
                        ErrorData error = new ErrorData();
                        error.type = 1115;
                        error.msg = e.getMessage();
                        errorLiveData.postValue(error);
                    }
                }
        ));

    }

    /**
     * Sends the decision in authRequest to a caller-supplied URL. The response is read only when
     * the status is "1". A result of "true" posts "2". Any other result resends the same request
     * once, and that second result alone decides between "2" and "3". For example, a first result
     * of "false" followed by "true" posts "2". When the status is anything other than "1", a
     * successful response posts nothing, and only failures reach the observer.
     */
    public void uploadAuthByUrl(LifecycleOwner lifecycleOwner, String url, AuthStatusReqBean authRequest) {
        Api.getService(ApiService.class).uploadAuthByOtherUrl(url, authRequest).compose(
                Api.applySchedulers(lifecycleOwner, new BaseLoadingObserver<AuthRspBean>(this) {
                    @Override
                    public void onSuccess(AuthRspBean authRspBean) {
                        // getStatus() must not be null here, because equals is called on it
                        // directly.
                        if (authRequest.getStatus().equals("1")) {
                            if (!TextUtils.isEmpty(authRspBean.getResult()) && authRspBean.getResult().equals("true")) {
                                getUploadStatus().postValue("2");
                            } else {
                                // The request is resent exactly once with identical arguments.
                                // There is no further retry after this one.
                                Api.getService(ApiService.class).uploadAuthByOtherUrl(url, authRequest).compose(
                                        Api.applySchedulers(lifecycleOwner, new BaseLoadingObserver<AuthRspBean>(AuthBridgeViewModel.this) {
                                            @Override
                                            public void onSuccess(AuthRspBean authRspBean) {
                                                if (!TextUtils.isEmpty(authRspBean.getResult()) && authRspBean.getResult().equals("true")) {
                                                    getUploadStatus().postValue("2");
                                                } else {
                                                    getUploadStatus().postValue("3");
                                                }
                                            }

                                            @Override
                                            public void onFailure(Throwable e) {
                                                ErrorData error = new ErrorData();
                                                error.type = 1116;
                                                error.msg = e.getMessage();
                                                errorLiveData.postValue(error);
                                            }
                                        }
                                        ));
                            }

                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ErrorData error = new ErrorData();
                        error.type = 1116;
                        error.msg = e.getMessage();
                        errorLiveData.postValue(error);
                    }
                }
                ));
    }

    /**
     * Holds the member card list posted by getDidCredentialList. The holder is created by the
     * memberCards() accessor.
     */
    private MutableLiveData<List<MemberCardBean>> memberCards;

    public MutableLiveData<List<MemberCardBean>> memberCards() {
        if (null == this.memberCards) {
            this.memberCards = new MutableLiveData<List<MemberCardBean>>();
        }
        return memberCards;
    }

    /**
     * 获取用户证书列表
     *
     * @param lifecycleOwner
     * @param did
     */
    public void getDidCredentialList(LifecycleOwner lifecycleOwner, String did) {
        // Fetches a code for did, signs it with a key rebuilt on the device, and requests that
        // DID's credential list. Failures use different type values by step: 2 when the code
        // request fails and 111 when the list request fails.
        Api.getService(ApiService.class).getVcCode(did).compose(
                Api.applySchedulers(lifecycleOwner, new BaseObserver<BaseResponse<VcCodeRspBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<VcCodeRspBean> vcCode) {
                        VcCodeRspBean vcCodeRspBean = vcCode.data;
                        // The card password is stored under CARD_ENCRYPT_PWD and opened through
                        // FingerPrintUtil. EncryptUtil.bySHA1 of that password becomes the key for
                        // SM4.
                        String pwd = FingerPrintUtil.getInstance().decrypt(MMKVUtil.get().getString("CARD_ENCRYPT_PWD"));
                        SymmetricCrypto sm4 = SmUtil.sm4(EncryptUtil.bySHA1(pwd));
                        // The encrypted private info defaults to an empty string. The ciphertext
                        // is kept as a string, and ISO-8859-1 maps each char below 256 back to
                        // exactly one byte, so the original bytes are restored before decryption.
                        String privateInfo = MMKVUtil.get().getString("CARD_PRIVATE_INFO", "");
                        // The decrypted bytes are read as UTF-8 JSON. The mnemonic they contain
                        // yields the seed from which the signing key is derived.
                        String infoStr = StrUtil.utf8Str(sm4.decrypt(privateInfo.getBytes(StandardCharsets.ISO_8859_1)));
                        CardPrivacyInformationBean info = GsonUtils.fromJson(infoStr, CardPrivacyInformationBean.class);
                        String seed = SM2KeyManager.getInstance().getSeedBin(info.getMnemonic());
                        // The key is derived at the path of the first create-key request of the
                        // current DID. The signature is sent with the id of the first
                        // authentication entry, so these two first entries must describe the same
                        // key.
                        CardKeyBean cardKeyBean = App.get().getCardInfo().getCurrentDID().getCreateKeyRequests().get(0);
                        KeyBean keyBean = SM2KeyManager.getInstance().getSonKey(seed, cardKeyBean.getPath());
                        String privateHex = keyBean.getPrivateHex();
                        EncryptionStrategy encryptionStrategy = EncryptionContext.getEncryptionStrategy(EncryptionEnum.RAY_SM2);
                        SecretKey secretKey = new SecretKey();
                        secretKey.setPrivateKey(privateHex);
                        secretKey.setJsonString(vcCodeRspBean.getCode());
                        String signatureValue = encryptionStrategy.applySignData(secretKey);
                        DidDocument didDocument = GsonUtils.fromJson(App.get().getCardInfo().getCurrentDID().getDidDoc(), DidDocument.class);
                        String keyId = didDocument.getAuthentication().get(0).getId();
                        // The applicant DID sent here comes from the code response, not from the
                        // did argument.
                        Api.getService(ApiService.class).getVcListByDid(did, vcCodeRspBean.getCode(), signatureValue, vcCodeRspBean.getApplicantDid(), keyId).compose(
                                Api.applySchedulers(lifecycleOwner, new BaseObserver<BaseResponse<List<MemberCardBean>>>() {

                                    @Override
                                    public void onSuccess(BaseResponse<List<MemberCardBean>> cardBean) {
                                        // Writes to the field directly rather than through
                                        // memberCards(), so the holder must already exist by the
                                        // time this callback runs.
                                        memberCards.postValue(cardBean.data);
                                    }

                                    @Override
                                    public void onFailure(Throwable e) {
                                        ErrorData error = new ErrorData();
                                        error.type = 111;
                                        error.msg = e.getMessage();
                                        errorLiveData.postValue(error);
                                    }
                                }
                        ));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ErrorData error = new ErrorData();
                        error.type = 2;
                        error.msg = e.getMessage();
                        errorLiveData.postValue(error);
                    }
                }
        ));

    }

    /**
     * Holds the raw code response published by getVcCode. It is exposed through getCode().
     */
    private MutableLiveData<VcCodeRspBean> vcCode;

    public MutableLiveData<VcCodeRspBean> getCode() {
        if (null == this.vcCode) {
            this.vcCode = new MutableLiveData<VcCodeRspBean>();
        }
        return vcCode;
    }

    /**
     * Only fetches the code for did and posts it unchanged. No signing happens here; code request
     * failures are posted with type 2.
     */
    public void getVcCode(LifecycleOwner lifecycleOwner, String did) {
        Api.getService(ApiService.class).getVcCode(did).compose(
                Api.applySchedulers(lifecycleOwner, new BaseObserver<BaseResponse<VcCodeRspBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<VcCodeRspBean> vcCode) {
                        getCode().postValue(vcCode.data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ErrorData error = new ErrorData();
                        error.type = 2;
                        error.msg = e.getMessage();
                        errorLiveData.postValue(error);
                    }
                }
        ));

    }

    /**
     * Holds the credential result built by getVc: the response bean plus a status number.
     */
    private MutableLiveData<VcDataBean> vcData;

    public MutableLiveData<VcDataBean> getVcData() {
        if (null == this.vcData) {
            this.vcData = new MutableLiveData<VcDataBean>();
        }
        return vcData;
    }

    /**
     * Fetches a credential from url using a code, signature, requester DID and key id that the
     * caller already holds. The payload is first parsed as plain JSON, and is decrypted only if
     * that parse fails. The status is then checked remotely when the credential's status id is a
     * web URL; otherwise it is set to 1. If the fetch itself fails, a bean with status 0 is posted
     * instead of an error.
     */
    public void getVc(LifecycleOwner lifecycleOwner, String url, String authenticationCode, String codeSignature, String requesterDid, String requesterKeyId) {
        Api.getService(ApiService.class).getVcData(url, authenticationCode, codeSignature, requesterDid, requesterKeyId).compose(
                Api.applySchedulers(lifecycleOwner, new BaseObserver<BaseResponse<VcRspBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<VcRspBean> vcBean) {
                        VcRspBean vcRspBean = vcBean.data;
                        VcInfoBean vcInfoBean = null;
                        try {
                            // A parse failure is how an encrypted payload is detected. Plain JSON
                            // parses here and skips decryption completely.
                            vcInfoBean = GsonUtils.fromJson(vcRspBean.getVcData(), VcInfoBean.class);
                        } catch (Exception e) {
                            if (!TextUtils.isEmpty(vcRspBean.getSymmetricSecretKey())) {
                                // The index falls back to 0 whenever the requester key id is not a
                                // plain integer. For example, "2" gives 2, while a non-numeric id
                                // leaves 0.
                                int index = 0;
                                try {
                                    index = Integer.parseInt(vcRspBean.getRequesterKeyId());
                                } catch (Exception ex) {

                                }
                                // EncryptUtil.decryptSm2Data unwraps the SM4 key with the local
                                // key chosen by index. That SM4 key then decrypts the credential
                                // text.
                                String sm4Key = EncryptUtil.decryptSm2Data(vcRspBean.getSymmetricSecretKey(), index);
                                EncryptionStrategy encryptionStrategy = EncryptionContext.getEncryptionStrategy(EncryptionEnum.RAY_SM4);
                                String vcStr = encryptionStrategy.decryptionData(sm4Key, vcRspBean.getVcData());
                                // The plaintext is written back into the response bean, so the
                                // bean posted later carries the decrypted data rather than the
                                // ciphertext.
                                vcRspBean.setVcData(vcStr);
                                vcInfoBean = GsonUtils.fromJson(vcRspBean.getVcData(), VcInfoBean.class);
                            }

                        }
                        VcDataBean vcDataBean = new VcDataBean();
                        // Both branches below share this bean and only set its status before
                        // posting it.
                        vcDataBean.setVcRspBean(vcRspBean);

                        // Only a status id that starts with "http" triggers the remote status
                        // lookup.
                        if (!TextUtils.isEmpty(vcInfoBean.getCredentialStatus().getId()) && vcInfoBean.getCredentialStatus().getId().startsWith("http")) {
                            // The id is the text after the last '/' in url. For example,
                            // "a/b/abc123" gives "abc123". With no '/', lastIndexOf returns -1, so
                            // the substring starts at 0 and the whole url is used.
                            String id = url.substring(url.lastIndexOf("/") + 1);
                            String newUrl = Api.getHost() + "/status/status/v1/" + id;
                            Api.getService(ApiService.class).getVcStatus(newUrl).compose(
                                    Api.applySchedulers(lifecycleOwner, new BaseObserver<BaseResponse<CredentialStatusRspBean>>() {
                                        @Override
                                        public void onSuccess(BaseResponse<CredentialStatusRspBean> response) {
                                            // A missing body is given status 1, the same as a
                                            // failed status lookup. Status lookup problems
                                            // therefore never show up as errors; the credential is
                                            // still posted.
                                            if (response.data != null) {
                                                vcDataBean.setVcStatus(response.data.getStatus());
                                            } else {
                                                vcDataBean.setVcStatus(1);
                                            }
                                            getVcData().postValue(vcDataBean);
                                        }

                                        @Override
                                        public void onFailure(Throwable e) {
                                            vcDataBean.setVcStatus(1);
                                            getVcData().postValue(vcDataBean);
                                        }
                                    }
                                    ));
                        } else {
                            // When there is no web status id, the status is set to 1 without any
                            // extra request.
                            vcDataBean.setVcStatus(1);
                            getVcData().postValue(vcDataBean);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The credential fetch itself failed. Observers can recognise this case by
                        // status 0 and by setVcRspBean never having been called on the bean.
                        VcDataBean vcDataBean = new VcDataBean();
                        vcDataBean.setVcStatus(0);
                        getVcData().postValue(vcDataBean);
                    }
                }
        ));

    }

    /**
     * Holds the refreshed credential response posted by refreshVc.
     */
    private MutableLiveData<VcRspBean> refreshVcData;

    public MutableLiveData<VcRspBean> getRefreshVcData() {
        if (null == this.refreshVcData) {
            this.refreshVcData = new MutableLiveData<VcRspBean>();
        }
        return refreshVcData;
    }

    /**
     * Runs three chained requests. The refresh endpoint returns a DID, a url and a version. A code
     * is then fetched for that DID and signed with the locally derived key. Finally the credential
     * is fetched from the returned url. Loading is shown at the start and hidden on every final
     * callback, whether it succeeds or fails. All failures are posted with type 2.
     */
    public void refreshVc(LifecycleOwner lifecycleOwner, String url, String vcId) {
        showLoading();
        String tempUrl = url;
        // Only urls containing this exact prefix are rewritten to the other base. Every other url
        // is passed to the request unchanged.
        if (tempUrl.contains("http://203.0.113.10")) {
            tempUrl = tempUrl.replace("http://203.0.113.10", Api.getHost());
        }
        Api.getService(ApiService.class).refreshVc(tempUrl).compose(
                Api.applySchedulers(lifecycleOwner, new BaseObserver<BaseResponse<VerifyRspBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<VerifyRspBean> vBean) {
                        VerifyRspBean verifyRspBean = vBean.data;
                        // The code is requested for the DID returned by the refresh response, not
                        // for the current local DID.
                        Api.getService(ApiService.class).getVcCode(verifyRspBean.getDid()).compose(
                                Api.applySchedulers(lifecycleOwner, new BaseObserver<BaseResponse<VcCodeRspBean>>() {
                                    @Override
                                    public void onSuccess(BaseResponse<VcCodeRspBean> vcCode) {
                                        VcCodeRspBean vcCodeRspBean = vcCode.data;
                                        String pwd = FingerPrintUtil.getInstance().decrypt(MMKVUtil.get().getString("CARD_ENCRYPT_PWD"));
                                        SymmetricCrypto sm4 = SmUtil.sm4(EncryptUtil.bySHA1(pwd));
                                        String privateInfo = MMKVUtil.get().getString("CARD_PRIVATE_INFO", "");
                                        String infoStr = StrUtil.utf8Str(sm4.decrypt(privateInfo.getBytes(StandardCharsets.ISO_8859_1)));
                                        CardPrivacyInformationBean info = GsonUtils.fromJson(infoStr, CardPrivacyInformationBean.class);
                                        String seed = SM2KeyManager.getInstance().getSeedBin(info.getMnemonic());
                                        CardKeyBean cardKeyBean = App.get().getCardInfo().getCurrentDID().getCreateKeyRequests().get(0);
                                        KeyBean keyBean = SM2KeyManager.getInstance().getSonKey(seed, cardKeyBean.getPath());
                                        String privateHex = keyBean.getPrivateHex();
                                        EncryptionStrategy encryptionStrategy = EncryptionContext.getEncryptionStrategy(EncryptionEnum.RAY_SM2);
                                        SecretKey secretKey = new SecretKey();
                                        secretKey.setPrivateKey(privateHex);
                                        secretKey.setJsonString(vcCodeRspBean.getCode());
                                        String signatureValue = encryptionStrategy.applySignData(secretKey);
                                        DidDocument didDocument = GsonUtils.fromJson(App.get().getCardInfo().getCurrentDID().getDidDoc(), DidDocument.class);
                                        String keyId = didDocument.getAuthentication().get(0).getId();
                                        Api.getService(ApiService.class).getVcData(verifyRspBean.getUrl(), vcCodeRspBean.getCode(), signatureValue, vcCodeRspBean.getApplicantDid(), keyId).compose(
                                                Api.applySchedulers(lifecycleOwner, new BaseObserver<BaseResponse<VcRspBean>>() {
                                                    @Override
                                                    public void onSuccess(BaseResponse<VcRspBean> vcBean) {
                                                        // The posted bean carries the caller's vcId and the
                                                        // version reported by the refresh step, rather than
                                                        // whatever the credential response contained.
                                                        vcBean.data.setVcId(vcId);
                                                        vcBean.data.setVcVersion(verifyRspBean.getVcVersion());
                                                        try {
                                                            // This parse serves only as the plaintext test: if
                                                            // it throws, the payload is sent to the decryption
                                                            // below.
                                                            GsonUtils.fromJson(vcBean.data.getVcData(), VcInfoBean.class);
                                                        } catch (Exception e) {
                                                            if (!TextUtils.isEmpty(vcBean.data.getSymmetricSecretKey())) {
                                                                int index = 0;
                                                                try {
                                                                    index = Integer.parseInt(vcBean.data.getRequesterKeyId());
                                                                } catch (Exception ex) {

                                                                }
                                                                String sm4Key = EncryptUtil.decryptSm2Data(vcBean.data.getSymmetricSecretKey(), index);
                                                                EncryptionStrategy encryptionStrategy = EncryptionContext.getEncryptionStrategy(EncryptionEnum.RAY_SM4);
                                                                String vcStr = encryptionStrategy.decryptionData(sm4Key, vcBean.data.getVcData());
                                                                vcBean.data.setVcData(vcStr);
                                                            }

                                                        }
                                                        // The bean is posted whether or not decryption ran.
                                                        // If parsing failed and there is no symmetric key,
                                                        // vcData is posted exactly as it was received.
                                                        getRefreshVcData().postValue(vcBean.data);
                                                        hideLoading();
                                                    }

                                                    @Override
                                                    public void onFailure(Throwable e) {
                                                        ErrorData error = new ErrorData();
                                                        error.type = 2;
                                                        error.msg = e.getMessage();
                                                        errorLiveData.postValue(error);
                                                        hideLoading();
                                                    }
                                                }
                                        ));
                                    }

                                    @Override
                                    public void onFailure(Throwable e) {
                                        ErrorData error = new ErrorData();
                                        error.type = 2;
                                        error.msg = e.getMessage();
                                        errorLiveData.postValue(error);
                                        hideLoading();
                                    }
                                }
                        ));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ErrorData error = new ErrorData();
                        error.type = 2;
                        error.msg = e.getMessage();
                        errorLiveData.postValue(error);
                        hideLoading();
                    }
                }
        ));

    }

    /**
     * Holds the local credential that refreshVcVersion found to be out of date, or null when no
     * update was found.
     */
    private MutableLiveData<LocalVcBean> updateVc;

    public MutableLiveData<LocalVcBean> getUpdateVc() {
        if (null == this.updateVc) {
            this.updateVc = new MutableLiveData<LocalVcBean>();
        }
        return updateVc;
    }

    /**
     * Compares the server's current version with the local copy without downloading the credential
     * itself. Unlike refreshVc, it shows no loading state.
     */
    public void refreshVcVersion(LifecycleOwner lifecycleOwner, String url, LocalVcBean localVcBean) {
        String tempUrl = url;
        // Uses the same prefix rewrite as refreshVc, so both methods call the same endpoint for
        // the same stored url.
        if (tempUrl.contains("http://203.0.113.10")) {
            tempUrl = tempUrl.replace("http://203.0.113.10", Api.getHost());
        }
        Api.getService(ApiService.class).refreshVc(tempUrl).compose(
                Api.applySchedulers(lifecycleOwner, new BaseObserver<BaseResponse<VerifyRspBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<VerifyRspBean> vBean) {
                        VerifyRspBean verifyRspBean = vBean.data;
                        // Any difference counts as an update; the versions are not compared by
                        // order. For example, local "2" against server "3" posts localVcBean,
                        // while "3" against "3" posts null. getVcVersion() on the response must
                        // not be null when data is present.
                        if (verifyRspBean != null && !verifyRspBean.getVcVersion().equals(localVcBean.getVcVersion())) {
                            getUpdateVc().postValue(localVcBean);
                        } else {
                            getUpdateVc().postValue(null);
                        }


                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ErrorData error = new ErrorData();
                        error.type = 2;
                        error.msg = e.getMessage();
                        errorLiveData.postValue(error);
                    }
                }
        ));

    }

    /**
     * Holds the authorization application details posted by checkAuth.
     */
    private MutableLiveData<AuthAppRspBean> appInfo;

    public MutableLiveData<AuthAppRspBean> getAppInfo() {
        if (null == this.appInfo) {
            this.appInfo = new MutableLiveData<AuthAppRspBean>();
        }
        return appInfo;
    }


    /**
     * Looks up the authorization application for did. Here a body code of 0 means success, and any
     * other code becomes a 1117 error that carries the server's msg. Network failures use the same
     * type 1117.
     */
    public void checkAuth(LifecycleOwner lifecycleOwner, String did) {
        Api.getService(ApiService.class).getAuthApplication(did).compose(
                Api.applySchedulers(lifecycleOwner, new BaseObserver<BaseResponse<AuthAppRspBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<AuthAppRspBean> appResponse) {
                        if (appResponse.code == 0) {
                            getAppInfo().postValue(appResponse.data);
                        } else {
                            ErrorData error = new ErrorData();
                            error.type = 1117;
                            error.msg = appResponse.msg;
                            errorLiveData.postValue(error);
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ErrorData error = new ErrorData();
                        error.type = 1117;
                        error.msg = e.getMessage();
                        errorLiveData.postValue(error);
                    }
                }
        ));

    }

}
