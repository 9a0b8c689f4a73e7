package com.renverix.bacco.entity;

/**
 * 
 * @ClassName: Fresult 
 * @Description: (领取之后反馈提示信息) 
 *
 */
public class Fresult {
	
	/**
	 * Nothing in this class assigns the text, so it may be null.
	 */
	private String info;

	public String getInfo() {
		return info;
	}

}
