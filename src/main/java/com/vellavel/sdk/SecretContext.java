/*
 * Returns the key service for an algorithm: only RAY_SM2 is supported, and each call builds a new
 * Sm2SecretServiceImpl.
 */
package com.vellavel.sdk;

import com.vellavel.sdk.enums.EncryptionEnum;
import com.vellavel.sdk.impl.Sm2SecretServiceImpl;

/***
 * @description: 按算法取得密钥服务
 */
public class SecretContext {

    public static SecretService getSecretService(EncryptionEnum encryptionEnum) {
        if (encryptionEnum == EncryptionEnum.RAY_SM2) {
            return new Sm2SecretServiceImpl();
        }
        // Every other value, null included, throws IllegalArgumentException.
        throw new IllegalArgumentException("不支持的密钥算法: " + encryptionEnum);
    }
}
