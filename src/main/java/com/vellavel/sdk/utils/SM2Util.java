/*
 * Signs and verifies raw bytes with Bouncy Castle's SM2Signer on sm2p256v1, taking and returning
 * hex strings throughout. Each call builds its own key parameters and signer from the shared
 * static DOMAIN, so no signer state carries over between calls. The hex that sign returns is the
 * form that verify takes as signHex.
 */
package com.vellavel.sdk.utils;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.util.encoders.Hex;

/**
 * @Descrition SM2 签名与验签（SM3 摘要）
 **/
public class SM2Util {

    private static final X9ECParameters SM2_CURVE = GMNamedCurves.getByName("sm2p256v1");

    /**
     * Built once from the curve, its base point G and its order n, and shared by both methods.
     */
    private static final ECDomainParameters DOMAIN =
            new ECDomainParameters(SM2_CURVE.getCurve(), SM2_CURVE.getG(), SM2_CURVE.getN());

    /**
     * 签名
     *
     * @param privateHex 私钥 d 的十六进制
     * @param dataHex    待签数据的十六进制
     * @return 签名的十六进制（DER）
     */
    public static String sign(String privateHex, String dataHex) throws CryptoException {
        // The private scalar is privateHex read as an unsigned base-16 number.
        ECPrivateKeyParameters privateKey = new ECPrivateKeyParameters(new BigInteger(privateHex, 16), DOMAIN);
        SM2Signer signer = new SM2Signer();
        // A new SecureRandom supplies the per-signature random value, so signing the same data
        // twice gives different signatures that both verify.
        signer.init(true, new ParametersWithRandom(privateKey, new SecureRandom()));
        byte[] data = Hex.decode(dataHex);
        signer.update(data, 0, data.length);
        return Hex.toHexString(signer.generateSignature());
    }

    /**
     * 验签
     *
     * @param publicHex 公钥 04|X|Y 的十六进制
     * @param dataHex   数据的十六进制
     * @param signHex   签名的十六进制
     * @return
     */
    public static boolean verify(String publicHex, String dataHex, String signHex) {
        // decodePoint takes the encoded point bytes and throws IllegalArgumentException for an
        // encoding it cannot read or a point not on the curve.
        ECPublicKeyParameters publicKey = new ECPublicKeyParameters(
                SM2_CURVE.getCurve().decodePoint(Hex.decode(publicHex)), DOMAIN);
        SM2Signer signer = new SM2Signer();
        // false selects verification mode, which needs only the public key and no randomness.
        signer.init(false, publicKey);
        byte[] data = Hex.decode(dataHex);
        signer.update(data, 0, data.length);
        // Returns false when either the data or the signature differs from what was signed.
        return signer.verifySignature(Hex.decode(signHex));
    }
}
