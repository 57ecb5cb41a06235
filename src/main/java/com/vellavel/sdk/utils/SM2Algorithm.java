package com.vellavel.sdk.utils;

import com.vellavel.sdk.domain.RayDidPublicKey;

import java.math.BigInteger;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.math.ec.ECPoint;

/**
 * @Descrition SM2 曲线（sm2p256v1）上由私钥计算公钥
 **/
public class SM2Algorithm {

    private static final X9ECParameters SM2_CURVE = GMNamedCurves.getByName("sm2p256v1");

    /**
     * Q = d * G，公钥为未压缩点 04|X|Y 的二进制字符串
     *
     * @param privateKey 私钥 d
     * @param base       私钥字符串的进制
     * @return
     */
    public static RayDidPublicKey getPublicKey(String privateKey, int base) {
        BigInteger d = new BigInteger(privateKey, base);
        ECPoint q = SM2_CURVE.getG().multiply(d).normalize();
        return new RayDidPublicKey(RayDidKeyUtil.toBinaryString(q.getEncoded(false)));
    }
}
