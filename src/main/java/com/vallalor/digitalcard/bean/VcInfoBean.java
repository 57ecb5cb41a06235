/*
 * Credential content wrapper that exposes only the protocol CredentialStatus object, which carries
 * an id.
 */
package com.vallalor.digitalcard.bean;

import com.vellavel.sdk.protocol.CredentialStatus;

/**
 * 凭证内容
 */
public class VcInfoBean {

    private CredentialStatus credentialStatus;

    public CredentialStatus getCredentialStatus() {
        return credentialStatus;
    }

    public void setCredentialStatus(CredentialStatus credentialStatus) {
        this.credentialStatus = credentialStatus;
    }
}
