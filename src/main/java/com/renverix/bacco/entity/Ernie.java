/*
 * Holds the reply of a lottery eligibility check as Strings with getters only. Nothing in the
 * class assigns them, so they stay null unless reflection or deserialization fills them.
 */
package com.renverix.bacco.entity;

import java.io.Serializable;

/**
 * 
 * @ClassName: Ernie 
 * @Description: (核对抽奖资格) 
 *
 */
public class Ernie implements Serializable {
	
	/**
	 * 参加状态
	 */
	private String flag;
    /**
     * 提示信息
     */
	private String context;
    /**
     * 奖品图片
     */
	private String giftImage;

	public String getGiftImage() {
		return giftImage;
	}

	public String getContext() {
		return context;
	}

	public String getFlag() {
		return flag;
	}
	
	
}
