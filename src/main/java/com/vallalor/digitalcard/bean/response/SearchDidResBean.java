/*
 * Payload of getDidDocByDid; value holds the DID document as raw JSON.
 */
package com.vallalor.digitalcard.bean.response;

/**
 * DID 文档查询结果：value 为文档 JSON
 */
public class SearchDidResBean {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
