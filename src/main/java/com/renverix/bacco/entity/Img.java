/*
 * Holds an image address that has both a getter and a setter. msgImg01 has only a getter, so it
 * stays null unless filled from outside the class.
 */
package com.renverix.bacco.entity;

/**
 * 
 * @ClassName: Img 
 * @Description: (图片存放地址) 
 *
 */
public class Img {

	private String imgUrl;

	
	public String getImgUrl() {
		return imgUrl;
	}


	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}


	private String msgImg01;

	public String getMsgImg01() {
		return msgImg01;
	}
	
	
}
