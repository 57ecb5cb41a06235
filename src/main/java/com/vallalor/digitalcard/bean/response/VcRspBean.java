/*
 * Payload returned inside BaseResponse by getVcData and carried by VcDataBean. Gson fills these
 * fields from the reply JSON by name, so symmetricSecretKey and requesterKeyId stay null whenever
 * the reply leaves them out. That leaves the caller to decide from those two fields whether vcData
 * needs decrypting before use.
 */
package com.vallalor.digitalcard.bean.response;

/**
 * 凭证响应：凭证数据，加密时附 SM2 加密的 SM4 密钥及请求方密钥序号
 */
public class VcRspBean {

    private String vcId;

    private String vcVersion;

    private String vcData;

    private String symmetricSecretKey;

    private String requesterKeyId;

    public String getVcId() {
        return vcId;
    }

    public void setVcId(String vcId) {
        this.vcId = vcId;
    }

    public String getVcVersion() {
        return vcVersion;
    }

    public void setVcVersion(String vcVersion) {
        this.vcVersion = vcVersion;
    }

    public String getVcData() {
        return vcData;
    }

    public void setVcData(String vcData) {
        this.vcData = vcData;
    }

    public String getSymmetricSecretKey() {
        return symmetricSecretKey;
    }

    public void setSymmetricSecretKey(String symmetricSecretKey) {
        this.symmetricSecretKey = symmetricSecretKey;
    }

    public String getRequesterKeyId() {
        return requesterKeyId;
    }

    public void setRequesterKeyId(String requesterKeyId) {
        this.requesterKeyId = requesterKeyId;
    }
}
