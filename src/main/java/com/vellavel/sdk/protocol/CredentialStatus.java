package com.vellavel.sdk.protocol;

/**
 * <凭证状态>
 */
public class CredentialStatus {

	private String id;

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
}
