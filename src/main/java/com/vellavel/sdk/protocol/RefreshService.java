package com.vellavel.sdk.protocol;

/**
 * <凭证刷新服务>
 */
public class RefreshService {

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
