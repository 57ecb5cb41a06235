package com.vellavel.sdk.protocol;

/**
 * <签名与验签的参数>
 */
public class SecretKey {

	private String privateKey;

	private String publicKey;

	private String jsonString;

	private String signValue;

	/**
	 * @return privateKey
	 */
	public String getPrivateKey() {
		return privateKey;
	}

	/**
	 * @param privateKey 要设置的 privateKey
	 */
	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	/**
	 * @return publicKey
	 */
	public String getPublicKey() {
		return publicKey;
	}

	/**
	 * @param publicKey 要设置的 publicKey
	 */
	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	/**
	 * @return jsonString
	 */
	public String getJsonString() {
		return jsonString;
	}

	/**
	 * @param jsonString 要设置的 jsonString
	 */
	public void setJsonString(String jsonString) {
		this.jsonString = jsonString;
	}

	/**
	 * @return signValue
	 */
	public String getSignValue() {
		return signValue;
	}

	/**
	 * @param signValue 要设置的 signValue
	 */
	public void setSignValue(String signValue) {
		this.signValue = signValue;
	}
}
