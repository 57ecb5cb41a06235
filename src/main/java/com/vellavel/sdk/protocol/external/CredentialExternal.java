/*
 * Input bean for generating a credential. It extends CredentialBase, so the encryption type, sort
 * and privateHex set there travel together with the fields declared here: issuer and holder DIDs,
 * an expiry string, a credential type, a claim map, a status and a refresh service. Every accessor
 * stores and returns the reference it is given, with no validation or copying, so a field never
 * set stays null and later changes to a passed-in map show through the getter.
 */
package com.vellavel.sdk.protocol.external;

import com.vellavel.sdk.protocol.CredentialStatus;
import com.vellavel.sdk.protocol.RefreshService;

import java.util.TreeMap;

/**
 * @ClassName CredentialExternal
 * @Description: 生成凭证传入参数
 */
public class CredentialExternal  extends  CredentialBase  {

    private String didIssuer;

    private String didHolder;

    private String validUntil;

    private String credentialType;

    /**
     * A TreeMap keeps claim keys in ascending natural order, so any code iterating it sees the
     * same order whatever order entries were put in. Putting a null key throws
     * NullPointerException.
     */
    private TreeMap<String, String> content;

    private CredentialStatus credentialStatus;

    private RefreshService refreshService;

    public String getDidIssuer() {
        return didIssuer;
    }

    public void setDidIssuer(String didIssuer) {
        this.didIssuer = didIssuer;
    }

    public String getDidHolder() {
        return didHolder;
    }

    public void setDidHolder(String didHolder) {
        this.didHolder = didHolder;
    }

    public String getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(String validUntil) {
        this.validUntil = validUntil;
    }

    public String getCredentialType() {
        return credentialType;
    }

    public void setCredentialType(String credentialType) {
        this.credentialType = credentialType;
    }

    public TreeMap<String, String> getContent() {
        return content;
    }

    public void setContent(TreeMap<String, String> content) {
        this.content = content;
    }

    public CredentialStatus getCredentialStatus() {
        return credentialStatus;
    }

    public void setCredentialStatus(CredentialStatus credentialStatus) {
        this.credentialStatus = credentialStatus;
    }

    public RefreshService getRefreshService() {
        return refreshService;
    }

    public void setRefreshService(RefreshService refreshService) {
        this.refreshService = refreshService;
    }
}
