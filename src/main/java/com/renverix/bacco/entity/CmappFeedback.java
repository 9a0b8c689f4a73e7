/*
 * Holds one feedback entry: the sender's identity and phone, the module it concerns, and the text.
 * There are no getters, so whatever serializes it must read the private fields directly.
 */
package com.renverix.bacco.entity;

/**
 * 意见反馈，以xml提交
 */
public class CmappFeedback {

	private String userId;
	private String userCode;
	private String userName;
	private String mobileNumber;
	private String moduleCode;
	private String moduleName;
	private String feedContent;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public void setFeedContent(String feedContent) {
		this.feedContent = feedContent;
	}

}
