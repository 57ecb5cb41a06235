/*
 * Carries the data produced when building a publishable credential: its id, seed, Merkle root and
 * path values, a second string map named chooseContent, and the VerifiableCredential itself. The
 * bean only stores references; the two maps have different ordering rules, so values cannot be
 * swapped between their setters without converting the map type.
 */
package com.vellavel.sdk.protocol.external;

import com.vellavel.sdk.protocol.VerifiableCredential;

import java.util.LinkedHashMap;
import java.util.TreeMap;

/**
 * @ClassName GeneratePublishCredentialExternal
 */
public class GeneratePublishCredentialExternal {

    private String id; //凭证编号

    private String seed; //种子

    private String merkleRoot; //默克尔路径树根

    private TreeMap<String, String> content; //默克尔树路径值

    /**
     * LinkedHashMap iterates in the order entries were inserted, unlike the sorted TreeMap in
     * content above.
     */
    private LinkedHashMap<String, String>  chooseContent;

    private VerifiableCredential verifiableCredential;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public LinkedHashMap<String, String> getChooseContent() {
        return chooseContent;
    }

    public void setChooseContent(LinkedHashMap<String, String> chooseContent) {
        this.chooseContent = chooseContent;
    }

    public VerifiableCredential getVerifiableCredential() {
        return verifiableCredential;
    }

    public void setVerifiableCredential(VerifiableCredential verifiableCredential) {
        this.verifiableCredential = verifiableCredential;
    }
}
