/*
 * Payload of getVcStatus, holding the credential status as an int.
 */
package com.vallalor.digitalcard.bean.response;

/**
 * 凭证状态
 */
public class CredentialStatusRspBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
