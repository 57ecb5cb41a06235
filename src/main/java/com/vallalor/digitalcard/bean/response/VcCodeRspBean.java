/*
 * Payload of getVcCode: a one-time code plus the applicant's DID, both kept as plain strings.
 */
package com.vallalor.digitalcard.bean.response;

/**
 * 一次性授权码
 */
public class VcCodeRspBean {

    private String code;

    private String applicantDid;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getApplicantDid() {
        return applicantDid;
    }

    public void setApplicantDid(String applicantDid) {
        this.applicantDid = applicantDid;
    }
}
