/*
 * Input bean for building a presentation: a holder string, an ordered vcCombination list, and the
 * same encryption type, sort and privateHex fields as CredentialBase. These are declared here
 * directly rather than inherited, so the two beans share no type.
 */
package com.vellavel.sdk.protocol.external;

import com.vellavel.sdk.enums.EncryptionEnum;

import java.util.LinkedList;

/**
 * @ClassName PresentationExternal
 */
public class PresentationExternal {
    /**
     * The elements are typed as Object, so nothing checks what is added. LinkedList keeps them in
     * insertion order.
     */
    private LinkedList<Object> vcCombination;
    private String holder;
    private EncryptionEnum encryptionType;
    private int sort;
    private String privateHex;

    public LinkedList<Object> getVcCombination() {
        return vcCombination;
    }

    public void setVcCombination(LinkedList<Object> vcCombination) {
        this.vcCombination = vcCombination;
    }

    public String getHolder() {
        return holder;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }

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
