/*
 * Holds one province for the map screen. Its simple name is the same as java.util.Map, so any file
 * that imports both must qualify one of them.
 */
package com.renverix.bacco.entity;

/**
 * 
 * @ClassName: Map 
 * @Description: (地图省份) 
 *
 */
public class Map {
	
	/**
	 * id 省份编码
	 * name  省份名称
	 * imgUrl 图片名称
	 * brandTotal  品牌数量
	 */
	
	private String id;
	private String name;
	private String brandTotal;
	private String imgUrl;
	private int proviceImgResId;//省份图片ID
			
	/**
	 * The no-argument constructor leaves every String null and proviceImgResId at 0.
	 */
	public Map(){
		
	}
	/**
	 * This constructor sets the id, the name and an int image resource id, but leaves brandTotal
	 * and imgUrl null.
	 */
	public Map(String id,String name,int proviceImgResId){
		this.id = id;
		this.name = name;
		this.proviceImgResId = proviceImgResId;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getBrandTotal() {
		return brandTotal;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	
	public int getProviceImgResId() {
		return proviceImgResId;
	}
	
}
