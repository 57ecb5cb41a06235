/*
 * Provides SM4 symmetric encryption in ECB mode through SM4Util, plus generation of a random
 * 128-bit key. The same key string is used for both encryption and decryption, and errors yield
 * null.
 */
package com.vellavel.sdk.impl;

import com.vellavel.sdk.EncryptionStrategy;
import com.vellavel.sdk.enums.EncryptionEnum;
import com.vellavel.sdk.protocol.SecretKey;
import com.vellavel.sdk.utils.SM4Util;

import java.security.SecureRandom;
import java.util.HashMap;

import org.bouncycastle.pqc.math.linearalgebra.ByteUtils;

/***
 * @description: SM4 对称加密
 */
public class Sm4EncryptionStrategyImpl extends EncryptionStrategy {

    @Override
    public HashMap<String, String> generateKey() {
        SecureRandom secureRandom = new SecureRandom();
        // 16 bytes is SM4's 128-bit key size, which becomes a 32-character hex string.
        byte[] randomBytes = new byte[16];
        secureRandom.nextBytes(randomBytes);
        String randomHexString = ByteUtils.toHexString(randomBytes);
        HashMap<String, String> hashMap = new HashMap<>();
        // Only a "publicKey" entry is written, and it holds the shared secret key; there is no
        // "privateKey" entry.
        hashMap.put("publicKey", randomHexString);
        return hashMap;
    }

    @Override
    public EncryptionEnum getEncryption() {
        return EncryptionEnum.RAY_SM4;
    }

    @Override
    public String applySignData(SecretKey secretKey) {
        return null;
    }

    @Override
    public boolean applyVerifySign(SecretKey secretKey) {
        return false;
    }

    @Override
    public String decryptionData(String key, String encryptedData) {
        try {
            return SM4Util.decryptEcb(key, encryptedData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Any exception from SM4Util, such as a bad key or damaged ciphertext, is printed and null
        // is returned.
        return null;
    }

    @Override
    public String applyDataEncryption(String key, String data) {
        try {
            return SM4Util.encryptEcb(key, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
