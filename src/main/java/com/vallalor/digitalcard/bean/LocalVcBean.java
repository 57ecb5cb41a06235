/*
 * Locally kept credential record that stores only a version string.
 */
package com.vallalor.digitalcard.bean;

/**
 * 本地凭证
 */
public class LocalVcBean {

    private String vcVersion;

    public String getVcVersion() {
        return vcVersion;
    }

    public void setVcVersion(String vcVersion) {
        this.vcVersion = vcVersion;
    }
}
