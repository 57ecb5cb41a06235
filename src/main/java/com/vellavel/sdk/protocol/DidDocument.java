package com.vellavel.sdk.protocol;

import java.util.List;

/**
 * <DID 文档>
 */
public class DidDocument {

	private String id;

	private List<Authentication> authentication;

	private String service;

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
	 * @return authentication
	 */
	public List<Authentication> getAuthentication() {
		return authentication;
	}

	/**
	 * @param authentication 要设置的 authentication
	 */
	public void setAuthentication(List<Authentication> authentication) {
		this.authentication = authentication;
	}

	/**
	 * @return service
	 */
	public String getService() {
		return service;
	}

	/**
	 * @param service 要设置的 service
	 */
	public void setService(String service) {
		this.service = service;
	}
}
