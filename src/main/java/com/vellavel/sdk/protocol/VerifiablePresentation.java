package com.vellavel.sdk.protocol;

import java.util.List;

/**
 * <可验证表述>
 */
public class VerifiablePresentation {

	private String id;

	private String holder;

	private String type;

	private List<Object> verifiableCredential;

	private Object proof;

	/**
	 * @return id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id 要设置的 id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return holder
	 */
	public String getHolder() {
		return holder;
	}

	/**
	 * @param holder 要设置的 holder
	 */
	public void setHolder(String holder) {
		this.holder = holder;
	}

	/**
	 * @return type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type 要设置的 type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return verifiableCredential
	 */
	public List<Object> getVerifiableCredential() {
		return verifiableCredential;
	}

	/**
	 * @param verifiableCredential 要设置的 verifiableCredential
	 */
	public void setVerifiableCredential(List<Object> verifiableCredential) {
		this.verifiableCredential = verifiableCredential;
	}

	/**
	 * @return proof
	 */
	public Object getProof() {
		return proof;
	}

	/**
	 * @param proof 要设置的 proof
	 */
	public void setProof(Object proof) {
		this.proof = proof;
	}
}
