package com.renverix.bacco.entity;

/**
 * 
 * @ClassName: Points 
 * @Description: (积分查询及排行榜对象) 
 *
 */
public class Points {
	
	/**
	 * 积分
	 */
	private String points;
	
	/**
	 * 用户名
	 */
	private String name;

	/**
	 * Points are text, so when compared as strings "900" sorts after "1000".
	 */
	public String getPoints() {
		return points;
	}

	public String getName() {
		return name;
	}
	
	
	
	
}
