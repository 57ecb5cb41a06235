/*
 * Implements SM2 signing, verification and public-key encryption over hex-encoded keys. Signatures
 * go through SM2Util and encryption goes through Hutool's SM2. Key pairs come from a
 * key-derivation service rather than a plain key generator.
 */
package com.vellavel.sdk.impl;

import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.SM2;

import com.vellavel.sdk.EncryptionStrategy;
import com.vellavel.sdk.SecretContext;
import com.vellavel.sdk.SecretService;
import com.vellavel.sdk.constant.CertLevelAddressPathEnum;
import com.vellavel.sdk.domain.KeyBean;
import com.vellavel.sdk.domain.SecretDto;
import com.vellavel.sdk.enums.EncryptionEnum;
import com.vellavel.sdk.protocol.SecretKey;
import com.vellavel.sdk.utils.SM2Util;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.util.encoders.Hex;

/***
 * @description:SM2 签名与加密
 */
public class Sm2EncryptionStrategyImpl extends EncryptionStrategy {

	@Override
	public HashMap<String, String> generateKey() {
		SecretService secretService = SecretContext.getSecretService(EncryptionEnum.RAY_SM2);
		SecretDto rootSecret = secretService.createRootSecret();
		// Each call creates a fresh root seed and derives a child key from it along CARD_PATH_MO;
		// only the child pair is returned, and the root seed is discarded.
		KeyBean childKey = secretService.createChildSecret(rootSecret.getRootSeed(), CertLevelAddressPathEnum.CARD_PATH_MO);
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("publicKey", childKey.getPublicHex());
		hashMap.put("privateKey", childKey.getPrivateHex());
		return hashMap;

	}

	@Override
	public EncryptionEnum getEncryption() {
		return EncryptionEnum.RAY_SM2;
	}

	@Override
	public String applySignData(SecretKey secretKey) {
		String sign = null;
		try {
			// The JSON is turned into bytes with the platform default charset and then into hex
			// before signing, so applyVerifySign must build the same hex string; a CryptoException
			// leaves sign as null.
			sign = SM2Util.sign(secretKey.getPrivateKey(), Hex.toHexString(secretKey.getJsonString().getBytes()));
		} catch (CryptoException e) {
			e.printStackTrace();
		}
		return sign;
	}

	@Override
	public boolean applyVerifySign(SecretKey secretKey) {
		return SM2Util.verify(secretKey.getPublicKey(), Hex.toHexString(secretKey.getJsonString().getBytes()),
				secretKey.getSignValue());
	}

	@Override
	public String decryptionData(String privateKeyHex, String encryptedData) {
		byte[] privateKey = Hex.decode(privateKeyHex);
		// Only the private half is supplied, which is enough for decryption; the ciphertext is
		// read as BCD and the plaintext is decoded as UTF-8.
		SM2 sm2 = SmUtil.sm2(privateKey, null);
		return new String(sm2.decryptFromBcd(encryptedData, KeyType.PrivateKey), StandardCharsets.UTF_8);
	}

	@Override
	public String applyDataEncryption(String publicKeyHex, String data) {
		byte[] publicKey = Hex.decode(publicKeyHex);
		// Only the public half is supplied, and the ciphertext comes back as a hex string.
		SM2 sm2 = SmUtil.sm2(null, publicKey);
		return sm2.encryptHex(data, KeyType.PublicKey);
	}

}
