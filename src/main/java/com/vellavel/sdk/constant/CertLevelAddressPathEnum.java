/*
 * Named derivation paths; getPath gives the string Sm2SecretServiceImpl passes to getSonKey.
 */
package com.vellavel.sdk.constant;

/***
 * @description: 证书层级地址路径，以 / 分隔的层级序号
 */
public enum CertLevelAddressPathEnum {
    CARD_PATH_MO("/0/0");

    private final String path;

    CertLevelAddressPathEnum(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
