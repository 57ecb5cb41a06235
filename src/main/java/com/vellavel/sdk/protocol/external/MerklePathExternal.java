/*
 * Holds a seed, a Merkle root and two string maps for Merkle path data. Content stays a sorted
 * TreeMap, but chooseContent accepts any Map, so its iteration order is whatever the supplied
 * implementation gives.
 */
package com.vellavel.sdk.protocol.external;

import java.util.Map;
import java.util.TreeMap;

/**
 * @ClassName MerklePathExternal
 * @Description: 存放默克尔路径信息
 */
public class MerklePathExternal {
    private String seed;
    private String merkleRoot;
    private TreeMap<String, String> content;
    private Map<String, String> chooseContent;

    public String getSeed() {
        return seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public String getMerkleRoot() {
        return merkleRoot;
    }

    public void setMerkleRoot(String merkleRoot) {
        this.merkleRoot = merkleRoot;
    }

    public TreeMap<String, String> getContent() {
        return content;
    }

    public void setContent(TreeMap<String, String> content) {
        this.content = content;
    }

    public Map<String, String> getChooseContent() {
        return chooseContent;
    }

    public void setChooseContent(Map<String, String> chooseContent) {
        this.chooseContent = chooseContent;
    }
}
