package com.vellavel.sdk.protocol;

public class MerkleCertificate {

	// 根节点种子
	private String seed;

	// merkleRoot
	private String merkleRoot;

	// 根节点签名
	private String rootSignature;

	// 默克尔树签名方法
	private String signMethod;

	// 数据所在序列
	private String dataIndex;

	// 共享数据的兄弟节点
	private String merklesibling;

	// 盐
	private String salt;

	/**
	 * @return seed
	 */
	public String getSeed() {
		return seed;
	}

	/**
	 * @param seed 要设置的 seed
	 */
	public void setSeed(String seed) {
		this.seed = seed;
	}

	/**
	 * @return merkleRoot
	 */
	public String getMerkleRoot() {
		return merkleRoot;
	}

	/**
	 * @param merkleRoot 要设置的 merkleRoot
	 */
	public void setMerkleRoot(String merkleRoot) {
		this.merkleRoot = merkleRoot;
	}

	/**
	 * @return rootSignature
	 */
	public String getRootSignature() {
		return rootSignature;
	}

	/**
	 * @param rootSignature 要设置的 rootSignature
	 */
	public void setRootSignature(String rootSignature) {
		this.rootSignature = rootSignature;
	}

	/**
	 * @return signMethod
	 */
	public String getSignMethod() {
		return signMethod;
	}

	/**
	 * @param signMethod 要设置的 signMethod
	 */
	public void setSignMethod(String signMethod) {
		this.signMethod = signMethod;
	}

	/**
	 * @return dataIndex
	 */
	public String getDataIndex() {
		return dataIndex;
	}

	/**
	 * @param dataIndex 要设置的 dataIndex
	 */
	public void setDataIndex(String dataIndex) {
		this.dataIndex = dataIndex;
	}

	/**
	 * @return merklesibling
	 */
	public String getMerklesibling() {
		return merklesibling;
	}

	/**
	 * @param merklesibling 要设置的 merklesibling
	 */
	public void setMerklesibling(String merklesibling) {
		this.merklesibling = merklesibling;
	}

	/**
	 * @return salt
	 */
	public String getSalt() {
		return salt;
	}

	/**
	 * @param salt 要设置的 salt
	 */
	public void setSalt(String salt) {
		this.salt = salt;
	}


}
