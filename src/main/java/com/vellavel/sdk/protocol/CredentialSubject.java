package com.vellavel.sdk.protocol;

import java.util.LinkedList;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * <特征信息>
 *
 */
public class CredentialSubject {

	private String id;

	private String version;

	// 有序排列的数据标识
	private SortedMap<String, String> content;

	// 数据共享信息
	private LinkedList<TreeMap<String,Object>> publish;

	// 默克尔协议
	private MerkleCertificate merkleCertificate;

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
	 * @return version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version 要设置的 version
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return content
	 */
	public SortedMap<String, String> getContent() {
		return content;
	}

	/**
	 * @param content 要设置的 content
	 */
	public void setContent(SortedMap<String, String> content) {
		this.content = content;
	}

	/**
	 * @return publish
	 */
	public LinkedList<TreeMap<String,Object>> getPublish() {
		return publish;
	}

	/**
	 * @param publish 要设置的 publish
	 */
	public void setPublish(LinkedList<TreeMap<String,Object>> publish) {
		this.publish = publish;
	}

	/**
	 * @return merkleCertificate
	 */
	public MerkleCertificate getMerkleCertificate() {
		return merkleCertificate;
	}

	/**
	 * @param merkleCertificate 要设置的 merkleCertificate
	 */
	public void setMerkleCertificate(MerkleCertificate merkleCertificate) {
		this.merkleCertificate = merkleCertificate;
	}

}
