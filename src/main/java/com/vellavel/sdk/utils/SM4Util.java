/*
 * Encrypts UTF-8 text to hex and decrypts hex back to UTF-8 text with the SM4 block cipher and
 * PKCS7 padding. Both public methods convert their input to bytes and delegate to process, which
 * builds a fresh Bouncy Castle cipher on every call, so the class keeps no state between calls.
 */
package com.vellavel.sdk.utils;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

/**
 * @Descrition SM4 ECB 模式加解密（PKCS7 填充）
 **/
public class SM4Util {

    /**
     * 加密
     *
     * @param keyHex 16 字节密钥的十六进制
     * @param text   明文
     * @return 密文的十六进制
     */
    public static String encryptEcb(String keyHex, String text) throws InvalidCipherTextException {
        // The returned hex is the form that decryptEcb expects, together with the same key.
        byte[] result = process(true, keyHex, text.getBytes(StandardCharsets.UTF_8));
        return Hex.toHexString(result);
    }

    /**
     * 解密
     *
     * @param keyHex    16 字节密钥的十六进制
     * @param cipherHex 密文的十六进制
     * @return 明文
     */
    public static String decryptEcb(String keyHex, String cipherHex) throws InvalidCipherTextException {
        byte[] result = process(false, keyHex, Hex.decode(cipherHex));
        return new String(result, StandardCharsets.UTF_8);
    }

    /**
     * The encrypt flag selects the direction. keyHex must decode to 16 bytes, or SM4Engine rejects
     * the key during init.
     */
    private static byte[] process(boolean encrypt, String keyHex, byte[] input) throws InvalidCipherTextException {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        cipher.init(encrypt, new KeyParameter(Hex.decode(keyHex)));
        // getOutputSize is an upper bound. When decrypting it still counts the padding that
        // doFinal strips, so the buffer can be longer than the result. For example, 5 plaintext
        // bytes encrypt to 16, and decrypting those 16 yields 5.
        byte[] output = new byte[cipher.getOutputSize(input.length)];
        int length = cipher.processBytes(input, 0, input.length, output, 0);
        // doFinal adds padding when encrypting, and checks and removes it when decrypting. Corrupt
        // padding raises InvalidCipherTextException.
        length += cipher.doFinal(output, length);
        // Trims the buffer to the bytes actually written.
        byte[] result = new byte[length];
        System.arraycopy(output, 0, result, 0, length);
        return result;
    }
}
