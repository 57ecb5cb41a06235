/*
 * Tests the EncryptionStrategy implementations that EncryptionContext returns for RAY_SM2, RAY_SM4
 * and RAY_SM3WITHSM2. It covers key generation, signatures, and encryption round trips. The
 * signing tests store the signature back into the same SecretKey and then change its JSON, showing
 * that verification is tied to the signed data. One test also checks an SM3withSM2 signature with
 * SM2Util.verify.
 */
package com.vellavel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vellavel.sdk.enums.EncryptionEnum;
import com.vellavel.sdk.protocol.SecretKey;
import com.vellavel.sdk.utils.RayDidKeyUtil;
import com.vellavel.sdk.utils.SM2KeyManager;
import com.vellavel.sdk.utils.SM2Util;

import cn.hutool.core.codec.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;

import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.bouncycastle.util.encoders.Hex;

import org.junit.Test;

public class EncryptionStrategyTest {

    /**
     * Copies the "privateKey" and "publicKey" entries of a generateKey map into a SecretKey; an
     * absent entry leaves that field null.
     */
    private static SecretKey secretKey(HashMap<String, String> keys, String json) {
        SecretKey secretKey = new SecretKey();
        secretKey.setPrivateKey(keys.get("privateKey"));
        secretKey.setPublicKey(keys.get("publicKey"));
        secretKey.setJsonString(json);
        return secretKey;
    }

    @Test
    public void sm2KeyPairComesFromAFreshRootSecret() {
        EncryptionStrategy sm2 = EncryptionContext.getEncryptionStrategy(EncryptionEnum.RAY_SM2);
        HashMap<String, String> keys = sm2.generateKey();
        assertEquals(EncryptionEnum.RAY_SM2, sm2.getEncryption());
        // 64 hex digits make a 256-bit private key.
        assertEquals(64, keys.get("privateKey").length());
        // The public key is recomputed from the private hex (base 16) and converted from binary to
        // hex to match the generated one. The leading 04 marks an uncompressed point.
        String publicBin = SM2KeyManager.getInstance().getPublicKey(keys.get("privateKey"), 16).publicKeyBin;
        assertEquals(keys.get("publicKey"), RayDidKeyUtil.toHexString(publicBin));
        assertTrue(keys.get("publicKey").startsWith("04"));
        // Two generateKey calls give different private keys.
        assertNotEquals(keys.get("privateKey"), sm2.generateKey().get("privateKey"));
    }

    @Test
    public void sm2SignatureVerifiesOnlyTheSignedData() {
        EncryptionStrategy sm2 = EncryptionContext.getEncryptionStrategy(EncryptionEnum.RAY_SM2);
        SecretKey secretKey = secretKey(sm2.generateKey(), "{\"code\":\"a1\"}");
        secretKey.setSignValue(sm2.applySignData(secretKey));
        assertTrue(sm2.applyVerifySign(secretKey));
        secretKey.setJsonString("{\"code\":\"a2\"}");
        // The stored signature no longer matches once the JSON changes from a1 to a2.
        assertFalse(sm2.applyVerifySign(secretKey));
    }

    @Test
    public void sm2EncryptedDataDecryptsWithThePrivateKey() {
        EncryptionStrategy sm2 = EncryptionContext.getEncryptionStrategy(EncryptionEnum.RAY_SM2);
        HashMap<String, String> keys = sm2.generateKey();
        String encrypted = sm2.applyDataEncryption(keys.get("publicKey"), "对称密钥 0123");
        // Round-trips non-ASCII text: it is encrypted with the public key and restored with the
        // private key.
        assertNotEquals("对称密钥 0123", encrypted);
        assertEquals("对称密钥 0123", sm2.decryptionData(keys.get("privateKey"), encrypted));
    }

    @Test
    public void sm4RoundTripsAndACutCipherTextGivesNull() {
        EncryptionStrategy sm4 = EncryptionContext.getEncryptionStrategy(EncryptionEnum.RAY_SM4);
        // The SM4 key is returned under "publicKey" as 32 hex digits, which is 16 bytes.
        String key = sm4.generateKey().get("publicKey");
        assertEquals(32, key.length());
        String encrypted = sm4.applyDataEncryption(key, "{\"vc\":\"凭证\"}");
        assertEquals("{\"vc\":\"凭证\"}", sm4.decryptionData(key, encrypted));
        // Dropping the first two hex digits removes one byte, and the failed decryption is
        // reported as null, not as an exception.
        assertNull(sm4.decryptionData(key, encrypted.substring(2)));
    }

    @Test
    public void sm3WithSm2SignsAndVerifies() throws Exception {
        EncryptionStrategy sm3WithSm2 = EncryptionContext.getEncryptionStrategy(EncryptionEnum.RAY_SM3WITHSM2);
        SecretKey secretKey = secretKey(sm3WithSm2.generateKey(), "{\"id\":\"vc-1\"}");
        secretKey.setSignValue(sm3WithSm2.applySignData(secretKey));
        assertTrue(sm3WithSm2.applyVerifySign(secretKey));
        // the key lies on the SM2 curve, so a plain SM2 verifier accepts the signature
        ECPublicKey publicKey = (ECPublicKey) KeyFactory.getInstance("EC", "BC")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(secretKey.getPublicKey())));
        // The data is passed as hex of its UTF-8 bytes and the sign value as signHex, so the
        // strategy's signature must be a hex string.
        assertTrue(SM2Util.verify(Hex.toHexString(publicKey.getQ().getEncoded(false)),
                Hex.toHexString("{\"id\":\"vc-1\"}".getBytes(StandardCharsets.UTF_8)), secretKey.getSignValue()));
        secretKey.setJsonString("{\"id\":\"vc-2\"}");
        assertFalse(sm3WithSm2.applyVerifySign(secretKey));
    }
}
