package com.vellavel.sdk;

import com.vellavel.sdk.enums.EncryptionEnum;
import com.vellavel.sdk.protocol.SecretKey;

import java.util.HashMap;

/***
 * @description: 加密策略，每种算法一个实现
 */
public abstract class EncryptionStrategy {

    /**
     * 生成密钥，publicKey / privateKey
     */
    public abstract HashMap<String, String> generateKey();

    /**
     * 策略对应的算法
     */
    public abstract EncryptionEnum getEncryption();

    /**
     * 用私钥对 jsonString 签名
     */
    public abstract String applySignData(SecretKey secretKey);

    /**
     * 用公钥验证 jsonString 的签名 signValue
     */
    public abstract boolean applyVerifySign(SecretKey secretKey);

    /**
     * 解密
     */
    public abstract String decryptionData(String privateKeyHex, String encryptedData);

    /**
     * 加密
     */
    public abstract String applyDataEncryption(String publicKeyHex, String data);
}
