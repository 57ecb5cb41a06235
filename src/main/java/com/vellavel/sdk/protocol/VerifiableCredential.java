package com.vellavel.sdk.protocol;

/**
 * <可验证凭证>
 */
public class VerifiableCredential {

	private String id;

	private String type;

	private String issuer;

	private String validFrom;

	private String validUntil;

	private CredentialSubject credentialSubject;

	private CredentialStatus credentialStatus;

	private RefreshService refreshService;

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
	 * @return issuer
	 */
	public String getIssuer() {
		return issuer;
	}

	/**
	 * @param issuer 要设置的 issuer
	 */
	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	/**
	 * @return validFrom
	 */
	public String getValidFrom() {
		return validFrom;
	}

	/**
	 * @param validFrom 要设置的 validFrom
	 */
	public void setValidFrom(String validFrom) {
		this.validFrom = validFrom;
	}

	/**
	 * @return validUntil
	 */
	public String getValidUntil() {
		return validUntil;
	}

	/**
	 * @param validUntil 要设置的 validUntil
	 */
	public void setValidUntil(String validUntil) {
		this.validUntil = validUntil;
	}

	/**
	 * @return credentialSubject
	 */
	public CredentialSubject getCredentialSubject() {
		return credentialSubject;
	}

	/**
	 * @param credentialSubject 要设置的 credentialSubject
	 */
	public void setCredentialSubject(CredentialSubject credentialSubject) {
		this.credentialSubject = credentialSubject;
	}

	/**
	 * @return credentialStatus
	 */
	public CredentialStatus getCredentialStatus() {
		return credentialStatus;
	}

	/**
	 * @param credentialStatus 要设置的 credentialStatus
	 */
	public void setCredentialStatus(CredentialStatus credentialStatus) {
		this.credentialStatus = credentialStatus;
	}

	/**
	 * @return refreshService
	 */
	public RefreshService getRefreshService() {
		return refreshService;
	}

	/**
	 * @param refreshService 要设置的 refreshService
	 */
	public void setRefreshService(RefreshService refreshService) {
		this.refreshService = refreshService;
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
