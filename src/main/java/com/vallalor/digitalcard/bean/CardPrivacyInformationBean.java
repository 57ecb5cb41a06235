/*
 * Decrypted private card data; its mnemonic word list feeds SM2KeyManager.getSeedBin in
 * EncryptUtil.
 */
package com.vallalor.digitalcard.bean;

import java.util.List;

/**
 * 卡片隐私信息：助记词
 */
public class CardPrivacyInformationBean {

    private List<String> mnemonic;

    public List<String> getMnemonic() {
        return mnemonic;
    }

    public void setMnemonic(List<String> mnemonic) {
        this.mnemonic = mnemonic;
    }
}
