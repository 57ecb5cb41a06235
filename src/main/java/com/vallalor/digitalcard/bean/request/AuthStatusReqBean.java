/*
 * Request body for uploadAuthByOtherUrl, carrying a single status string.
 */
package com.vallalor.digitalcard.bean.request;

/**
 * 授权决定
 */
public class AuthStatusReqBean {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
