/*
 * Payload of refreshVc, fetched from the full address passed to that call. Gson leaves any of the
 * three fields null when the reply omits it.
 */
package com.vallalor.digitalcard.bean.response;

/**
 * 凭证刷新信息：持有方 DID、凭证地址与当前版本
 */
public class VerifyRspBean {

    private String did;

    private String url;

    private String vcVersion;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVcVersion() {
        return vcVersion;
    }

    public void setVcVersion(String vcVersion) {
        this.vcVersion = vcVersion;
    }
}
