/*
 * Saved DID for a card: the document text plus an ordered list of key entries. EncryptUtil indexes
 * into that list to choose which key path to derive.
 */
package com.vallalor.digitalcard.bean;

import java.util.List;

/**
 * 卡片的 DID：DID 文档与各密钥的派生路径
 */
public class CardDidBean {

    private String didDoc;

    private List<CardKeyBean> createKeyRequests;

    public String getDidDoc() {
        return didDoc;
    }

    public void setDidDoc(String didDoc) {
        this.didDoc = didDoc;
    }

    public List<CardKeyBean> getCreateKeyRequests() {
        return createKeyRequests;
    }

    public void setCreateKeyRequests(List<CardKeyBean> createKeyRequests) {
        this.createKeyRequests = createKeyRequests;
    }
}
