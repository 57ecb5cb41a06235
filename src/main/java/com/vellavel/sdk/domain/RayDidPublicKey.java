package com.vellavel.sdk.domain;

/**
 * @Description SM2 公钥：未压缩点 04|X|Y 的二进制字符串
 */
public class RayDidPublicKey {

    public String publicKeyBin;

    public RayDidPublicKey(String publicKeyBin) {
        this.publicKeyBin = publicKeyBin;
    }
}
