/*
 * Holds the signing settings shared by credential input beans: an EncryptionEnum choice, an int
 * sort value and a hex string privateHex. Each is stored and returned exactly as set, with no
 * checks or defaults beyond Java's null and zero.
 */
package com.vellavel.sdk.protocol.external;

import com.vellavel.sdk.enums.EncryptionEnum;

/**
 * @ClassName CredentialBase
 */
public class CredentialBase {
    private EncryptionEnum encryptionType;
    private int sort;
    private String privateHex;

    public EncryptionEnum getEncryptionType() {
        return encryptionType;
    }

    public void setEncryptionType(EncryptionEnum encryptionType) {
        this.encryptionType = encryptionType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getPrivateHex() {
        return privateHex;
    }

    public void setPrivateHex(String privateHex) {
        this.privateHex = privateHex;
    }
}
