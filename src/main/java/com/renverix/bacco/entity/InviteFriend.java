/*
 * Holds one invited friend's entry, a date and a user code. Both are read-only Strings that stay
 * null unless filled from outside.
 */
package com.renverix.bacco.entity;

/**
 * 
 * @ClassName: InviteFriend 
 * @Description: (邀请好友的那些信息) 
 *
 */
public class InviteFriend {
	
	/**
	 * 邀请日期
	 */
	private String inviteDate;
	
	/**
	 * 邀请人手机号码
	 */
	private String invitedUserCode;

	public String getInviteDate() {
		return inviteDate;
	}

	public String getInvitedUserCode() {
		return invitedUserCode;
	}
	
	
}
