/*
 * Algorithm keys for EncryptionContext and SecretContext lookups.
 */
package com.vellavel.sdk.enums;

/***
 * @description: 加密算法
 */
public enum EncryptionEnum {
    RAY_SM2,
    RAY_SM4,
    RAY_SM3WITHSM2
}
