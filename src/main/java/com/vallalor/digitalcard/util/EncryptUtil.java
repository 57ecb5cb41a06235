/*
 * Decrypts card data with an SM2 private key that is rebuilt each time rather than stored. A
 * password recovered through FingerPrintUtil is hashed into an SM4 key. That key unlocks the
 * stored private info, whose mnemonic gives a seed. The chosen key path from App.getCardInfo then
 * yields the SM2 private key, so MMKV and the saved card record must already exist.
 */
package com.vallalor.digitalcard.util;

import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.digest.DigestUtil;
import cn.hutool.crypto.symmetric.SymmetricCrypto;

import com.vallalor.common.util.MMKVUtil;
import com.vallalor.digitalcard.App;
import com.vallalor.digitalcard.bean.CardKeyBean;
import com.vallalor.digitalcard.bean.CardPrivacyInformationBean;
import com.vallalor.library.utilcodex.util.GsonUtils;
import com.vellavel.sdk.EncryptionContext;
import com.vellavel.sdk.domain.KeyBean;
import com.vellavel.sdk.enums.EncryptionEnum;
import com.vellavel.sdk.utils.SM2KeyManager;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * 卡片数据的加解密
 */
public class EncryptUtil {

    /**
     * 由密码得到 SM4 密钥：SHA-1 摘要的前 16 字节
     */
    public static byte[] bySHA1(String pwd) {
        // SHA-1 yields 20 bytes, and SM4 needs a 128-bit key, so the last 4 bytes are dropped: a
        // 20-byte digest leaves bytes 0 to 15.
        return Arrays.copyOf(DigestUtil.sha1(pwd), 16);
    }

    /**
     * 用卡片第 index 个密钥的私钥解密 SM2 密文；私钥由本地助记词重新派生
     */
    public static String decryptSm2Data(String data, int index) {
        String pwd = FingerPrintUtil.getInstance().decrypt(MMKVUtil.get().getString("CARD_ENCRYPT_PWD"));
        SymmetricCrypto sm4 = SmUtil.sm4(bySHA1(pwd));
        String privateInfo = MMKVUtil.get().getString("CARD_PRIVATE_INFO", "");
        // ISO-8859-1 maps each char back to exactly one byte, so the stored string must hold the
        // SM4 ciphertext one byte per char; the result is read as UTF-8 JSON.
        String infoStr = StrUtil.utf8Str(sm4.decrypt(privateInfo.getBytes(StandardCharsets.ISO_8859_1)));
        CardPrivacyInformationBean info = GsonUtils.fromJson(infoStr, CardPrivacyInformationBean.class);
        String seed = SM2KeyManager.getInstance().getSeedBin(info.getMnemonic());
        // index must lie within createKeyRequests, or get throws IndexOutOfBoundsException; a
        // missing card record fails with NullPointerException.
        CardKeyBean cardKeyBean = App.get().getCardInfo().getCurrentDID().getCreateKeyRequests().get(index);
        KeyBean keyBean = SM2KeyManager.getInstance().getSonKey(seed, cardKeyBean.getPath());
        // Decryption uses the RAY_SM2 strategy from EncryptionContext, with the derived key's hex
        // private key.
        return EncryptionContext.getEncryptionStrategy(EncryptionEnum.RAY_SM2).decryptionData(keyBean.getPrivateHex(), data);
    }
}
