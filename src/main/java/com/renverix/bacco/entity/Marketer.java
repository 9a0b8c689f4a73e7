/*
 * Holds one marketing activity as read-only Strings: its id, name, title, content, publish time,
 * start and end times, link and two image fields. The times are kept as text and never parsed
 * here. No setter exists, so only reflection or deserialization fills them.
 */
package com.renverix.bacco.entity;

import java.io.Serializable;

/**
 * 
 * @ClassName: Marketer 
 * @Description: (营销活动) 
 *
 */
public class Marketer implements Serializable {
	
	private String actId;    //活动编号
	private String actName; //活动名称
    private String actCont;  //活动内容
    private String publishTime; //发布日期
    private String actUrl;   //活动链接
    private String imgUrl;   //图片标示
    /**
     * beginTime and endTime are plain Strings, so comparing them gives text order, not time order,
     * unless their format makes the two agree.
     */
    private String beginTime;   //开始时间
    private String endTime;   //结束时间
    /**
     * actPicUrl and imgUrl are separate fields, and reading one never falls back to the other.
     */
    private String actPicUrl;   //活动图片地址
    
    /**
     * 活动标题
     */
    private String actTitle;

	public String getActCont() {
		return actCont;
	}

	public String getActUrl() {
		return actUrl;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getActName() {
		return actName;
	}

	public String getActPicUrl() {
		return actPicUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getActTitle() {
		return actTitle;
	}

	public String getActId() {
		return actId;
	}


    
}
