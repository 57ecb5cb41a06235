/*
 * Holder for one derived key from SM2KeyManager.getSonKey. It stores the path, the private, mark
 * and public values, each in a Bin and a Hex string form, plus an address, as plain settable
 * strings. EncryptUtil reads privateHex and hands it to the RAY_SM2 strategy's decryptionData, so
 * that field must hold the private key in the hex form the strategy expects.
 */
package com.vellavel.sdk.domain;

/**
 * @Description 分层密钥：路径、私钥、粉末（mark）、公钥的二进制与十六进制形式及地址
 */
public class KeyBean {

    private String path;

    private String privateBin;

    /**
     * Read by EncryptUtil.decryptSm2Data as the SM2 private key for decryption.
     */
    private String privateHex;

    private String markBin;

    private String markHex;

    private String publicBin;

    private String publicHex;

    private String address;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPrivateBin() {
        return privateBin;
    }

    public void setPrivateBin(String privateBin) {
        this.privateBin = privateBin;
    }

    public String getPrivateHex() {
        return privateHex;
    }

    public void setPrivateHex(String privateHex) {
        this.privateHex = privateHex;
    }

    public String getMarkBin() {
        return markBin;
    }

    public void setMarkBin(String markBin) {
        this.markBin = markBin;
    }

    public String getMarkHex() {
        return markHex;
    }

    public void setMarkHex(String markHex) {
        this.markHex = markHex;
    }

    public String getPublicBin() {
        return publicBin;
    }

    public void setPublicBin(String publicBin) {
        this.publicBin = publicBin;
    }

    public String getPublicHex() {
        return publicHex;
    }

    public void setPublicHex(String publicHex) {
        this.publicHex = publicHex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
