/*
 * Signs and verifies a SecretKey's JSON payload with SM3withSM2 through the Bouncy Castle
 * provider, and generates the SM2 key pairs it uses. Keys travel as Base64 of their standard
 * encodings (X.509 for the public key, PKCS#8 for the private key), and signatures travel as hex.
 * Each method registers the provider before asking for "BC" algorithms, so any of them may be
 * called first; addProvider leaves an already installed provider in place. Failures are printed
 * and returned as null or false rather than thrown.
 */
package com.vellavel.sdk.impl;

import cn.hutool.core.codec.Base64;

import com.vellavel.sdk.EncryptionStrategy;
import com.vellavel.sdk.enums.EncryptionEnum;
import com.vellavel.sdk.protocol.SecretKey;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;

/***
 * @description: SM3withSM2 签名
 */
public class SM3WithSM2EncryptionStrategyImpl extends EncryptionStrategy {

    @Override
    public HashMap<String, String> generateKey() {
        try {
            // 添加 Bouncy Castle 安全提供者
            Security.addProvider(new BouncyCastleProvider());
            // 生成 SM2 曲线上的密钥对
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC", "BC");
            // The named curve fixes the key size at 256 bits, and the generator must be
            // initialized with it before generateKeyPair is called.
            keyPairGenerator.initialize(new ECGenParameterSpec("sm2p256v1")); // SM2 推荐曲线，256 位
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            // 获取私钥和公钥
            PrivateKey privateKey = keyPair.getPrivate();
            PublicKey publicKey = keyPair.getPublic();
            HashMap<String, String> map = new HashMap<>();
            // getEncoded gives X.509 SubjectPublicKeyInfo for the public key and PKCS#8 for the
            // private key, which are the specs applySignData and applyVerifySign parse after
            // Base64 decoding.
            String publicStr = Base64.encode(publicKey.getEncoded());
            String privateStr = Base64.encode(privateKey.getEncoded());
            map.put("publicKey", publicStr);
            map.put("privateKey", privateStr);
            return map;
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        // Reached only when key generation throws, so callers get null instead of a map.
        return null;
    }

    @Override
    public EncryptionEnum getEncryption() {
        return EncryptionEnum.RAY_SM3WITHSM2;
    }

    @Override
    public String applySignData(SecretKey secretKey) {
        try {
            // 添加 Bouncy Castle 安全提供者
            Security.addProvider(new BouncyCastleProvider());
            KeyFactory keyFactory = KeyFactory.getInstance("EC", "BC");
            byte[] privateKeyBytes = Base64.decode(secretKey.getPrivateKey());
            PKCS8EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(privateKeyBytes);
            PrivateKey privateKey = keyFactory.generatePrivate(privateKeySpec);
            // The public key is parsed and the result dropped, so a malformed public half makes
            // generatePublic throw and signing returns null instead of a signature.
            byte[] publicKeyBytes = Base64.decode(secretKey.getPublicKey()); // 公钥字节数组
            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyBytes);
            // 校验公钥格式
            keyFactory.generatePublic(publicKeySpec);
            // 创建 Signature 对象并初始化为签名模式
            Signature signature = Signature.getInstance("SM3withSM2", "BC");
            signature.initSign(privateKey);
            // 更新 Signature 对象的数据
            signature.update(secretKey.getJsonString().getBytes(StandardCharsets.UTF_8));
            // 签名
            byte[] signatureBytes = signature.sign();
            // The raw signature bytes are hex-encoded, and applyVerifySign reads signValue with
            // Hex.decode, so the two encodings must stay in step.
            return Hex.toHexString(signatureBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean applyVerifySign(SecretKey secretKey) {
        try {
            // 添加 Bouncy Castle 安全提供者
            Security.addProvider(new BouncyCastleProvider());
            // 创建 KeyFactory
            KeyFactory keyFactory = KeyFactory.getInstance("EC", "BC");
            // 公钥字节数组
            byte[] publicKeyBytes = Base64.decode(secretKey.getPublicKey());
            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyBytes);
            // Verification needs only the public key, but the message must be the same UTF-8 JSON
            // string that was signed.
            PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);
            // 创建 Signature 对象并初始化为验证模式
            Signature signature = Signature.getInstance("SM3withSM2", "BC");
            signature.initVerify(publicKey);
            // 更新 Signature 对象的数据
            signature.update(secretKey.getJsonString().getBytes(StandardCharsets.UTF_8));
            // 验证签名
            return signature.verify(Hex.decode(secretKey.getSignValue()));
        } catch (Exception e) {
            e.printStackTrace();
            // Bad Base64, a malformed key or a non-hex signValue all end here, so false does not
            // tell a wrong signature apart from bad input.
            return false;
        }
    }

    @Override
    public String decryptionData(String privateKeyHex, String encryptedData) {
        return null;
    }

    @Override
    public String applyDataEncryption(String publicKeyHex, String data) {
        return null;
    }
}
