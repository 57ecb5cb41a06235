/*
 * Decrypts locally stored secrets with the app's AES key held in the Android Keystore under a
 * fixed alias. Input is Base64 of a 12-byte IV followed by the GCM ciphertext and its 128-bit tag.
 * Keystore and cipher failures become IllegalStateException, so callers see one unchecked error
 * type.
 */
package com.vallalor.digitalcard.util;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

/**
 * 用 Android Keystore 中应用的密钥解密本地保存的敏感数据
 */
public class FingerPrintUtil {

    private static final String KEY_STORE = "AndroidKeyStore";

    private static final String KEY_ALIAS = "digital_card";

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private static final int IV_LENGTH = 12;

    private static final FingerPrintUtil INSTANCE = new FingerPrintUtil();

    public static FingerPrintUtil getInstance() {
        return INSTANCE;
    }

    /**
     * @param text Base64(IV + 密文)
     * @return 明文
     */
    public String decrypt(String text) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            // AndroidKeyStore must be loaded, with null parameters, before getKey can read
            // entries.
            keyStore.load(null);
            Key key = keyStore.getKey(KEY_ALIAS, null);
            byte[] data = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV is read in place from the first IV_LENGTH bytes, with a 128-bit tag length.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, IV_LENGTH));
            // The remainder holds ciphertext plus tag: 40 decoded bytes give 28 bytes to doFinal,
            // of which 16 are tag, leaving 12 bytes of plaintext.
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException("解密失败", e);
        }
    }
}
