/*
 * Computes HMAC-SHA512 with Bouncy Castle and returns the MAC as a string of '0' and '1'
 * characters, eight per byte. toHexString turns such strings back into hex. toBinaryString is
 * package-visible and is also used to encode curve points as binary strings.
 */
package com.vellavel.sdk.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * @Descrition 密钥派生工具：HmacSHA512 与二进制 / 十六进制字符串转换
 **/
public class RayDidKeyUtil {

    /**
     * HmacSHA512，结果为 512 位二进制字符串（保留前导零）
     *
     * @param data 数据
     * @param key  密钥
     * @return
     */
    public static String HmacSha512(String data, String key) {
        HMac hMac = new HMac(new SHA512Digest());
        // Key and data are both taken as UTF-8 bytes, so equal text always gives an equal MAC.
        hMac.init(new KeyParameter(key.getBytes(StandardCharsets.UTF_8)));
        byte[] input = data.getBytes(StandardCharsets.UTF_8);
        hMac.update(input, 0, input.length);
        // For SHA-512 getMacSize is 64 bytes, which makes the result exactly 512 characters long.
        byte[] mac = new byte[hMac.getMacSize()];
        hMac.doFinal(mac, 0);
        return toBinaryString(mac);
    }

    /**
     * 字节转二进制字符串，每字节 8 位（保留前导零）
     */
    static String toBinaryString(byte[] bytes) {
        StringBuilder bin = new StringBuilder(bytes.length * 8);
        for (byte b : bytes) {
            // The mask maps a negative byte into 0..255, so -1 becomes "11111111" instead of a
            // sign-extended 32-bit string.
            String bits = Integer.toBinaryString(b & 0xff);
            // Prepends the first 8 - bits.length() zeros of the pad; byte 5 gives "101" plus
            // "00000", which is "00000101".
            bin.append("00000000", bits.length(), 8).append(bits);
        }
        return bin.toString();
    }

    /**
     * 二进制字符串转十六进制，每 4 位一个十六进制数字
     *
     * @param binary
     * @return
     */
    public static String toHexString(String binary) {
        // Rounds up: 16 bits need 4 digits and 17 bits need 5.
        int digits = (binary.length() + 3) / 4;
        // BigInteger drops leading zeros, so the loop below pads the digits back. An empty or
        // non-binary string throws NumberFormatException here.
        String hex = new BigInteger(binary, 2).toString(16);
        StringBuilder padded = new StringBuilder(digits);
        for (int i = hex.length(); i < digits; i++) {
            padded.append('0');
        }
        return padded.append(hex).toString();
    }
}
