/*
 * Holds the data behind the invite screen as read-only Strings. These are the page address, the
 * code text, the QR piece, the number already invited and the points obtainable. The last two must
 * be parsed before they are used as numbers.
 */
package com.renverix.bacco.entity;

/**
 * 
 * @ClassName: Invite 
 * @Description: (邀请用户信息) 
 *
 */
public class Invite {
	
	/**
	 * 邀请页面HTML地址
	 */
	private String inviteUrl;
	
	/**
	 * 邀请码信息
	 */
	private String inviteInfo;
	
	/**
	 * 邀请二维码客户端拼接
	 */
	private String inviteYard;
	
	/**
	 * 已邀请人数
	 */
	private String inviteNumber;
	
	/**
	 * 可获得积分
	 */
	private String integralTotal;

	public String getInviteUrl() {
		return inviteUrl;
	}

	public String getInviteInfo() {
		return inviteInfo;
	}

	public String getInviteYard() {
		return inviteYard;
	}

	public String getInviteNumber() {
		return inviteNumber;
	}

	public String getIntegralTotal() {
		return integralTotal;
	}
	
	
	
}
