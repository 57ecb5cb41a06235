/*
 * Key entry whose path string EncryptUtil passes to SM2KeyManager.getSonKey.
 */
package com.vallalor.digitalcard.bean;

/**
 * 卡片密钥：派生路径
 */
public class CardKeyBean {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
