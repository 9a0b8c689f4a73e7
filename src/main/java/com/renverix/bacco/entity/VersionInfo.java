/*
 * Read-only version record. JsonParser.fetchXml fills it by matching element names to these field
 * names, so the XML has to use version, level, description and url for them to be set.
 */
package com.renverix.bacco.entity;

/**
 * 版本信息，由version.xml解析（level为"1"时强制更新，url为安装包地址）
 */
public class VersionInfo {

	private String version;
	private String level;
	private String description;
	private String url;

	public String getVersion() {
		return version;
	}

	public String getLevel() {
		return level;
	}

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}

}
