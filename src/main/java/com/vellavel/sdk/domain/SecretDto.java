/*
 * Carries the seed from createRootSecret for later child-key derivation.
 */
package com.vellavel.sdk.domain;

/**
 * @Description 根密钥信息
 */
public class SecretDto {

    private String rootSeed;

    public String getRootSeed() {
        return rootSeed;
    }

    public void setRootSeed(String rootSeed) {
        this.rootSeed = rootSeed;
    }
}
