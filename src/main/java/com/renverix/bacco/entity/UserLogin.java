/*
 * Plain holder for the user's account, settings and profile, all kept as strings. The on/off
 * settings are text rather than booleans, so callers compare string values; getIsVip is the only
 * derived value.
 */
package com.renverix.bacco.entity;

/**
 * 登录信息，保存在偏好文件logininfo中
 */
public class UserLogin {

	private String id;
	private String loginname;
	private String password;
	private String autoLogin;
	private String autoUpdate;
	private String music;
	private String autoPush;
	private String userType;
	private String mobilephone;
	private String userAddr;
	private String realName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(String autoLogin) {
		this.autoLogin = autoLogin;
	}

	public String getAutoUpdate() {
		return autoUpdate;
	}

	public void setAutoUpdate(String autoUpdate) {
		this.autoUpdate = autoUpdate;
	}

	public String getMusic() {
		return music;
	}

	public void setMusic(String music) {
		this.music = music;
	}

	public String getAutoPush() {
		return autoPush;
	}

	public void setAutoPush(String autoPush) {
		this.autoPush = autoPush;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getUserAddr() {
		return userAddr;
	}

	public void setUserAddr(String userAddr) {
		this.userAddr = userAddr;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	/** VIP用户以账号登录（userType为"1"） */
	public boolean getIsVip() {
		// A null userType or any text other than exactly "1" gives false.
		return "1".equals(userType);
	}
}
