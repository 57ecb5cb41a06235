/*
 * Request body posted to auth/v1/upload, with four string fields named for the authorizing DID,
 * the authentication code, that code's signature and the signing key id. Gson serialises these by
 * field name, so renaming a field changes the JSON key the service receives, and a field left null
 * is left out of the body.
 */
package com.vallalor.digitalcard.bean.request;

/**
 * 上传授权
 */
public class UploadAuthRequestBean {

    private String authorizationDid;

    private String authenticationCode;

    private String authenticationCodeSignature;

    private String authenticationSecretKeyId;

    public String getAuthorizationDid() {
        return authorizationDid;
    }

    public void setAuthorizationDid(String authorizationDid) {
        this.authorizationDid = authorizationDid;
    }

    public String getAuthenticationCode() {
        return authenticationCode;
    }

    public void setAuthenticationCode(String authenticationCode) {
        this.authenticationCode = authenticationCode;
    }

    public String getAuthenticationCodeSignature() {
        return authenticationCodeSignature;
    }

    public void setAuthenticationCodeSignature(String authenticationCodeSignature) {
        this.authenticationCodeSignature = authenticationCodeSignature;
    }

    public String getAuthenticationSecretKeyId() {
        return authenticationSecretKeyId;
    }

    public void setAuthenticationSecretKeyId(String authenticationSecretKeyId) {
        this.authenticationSecretKeyId = authenticationSecretKeyId;
    }
}
