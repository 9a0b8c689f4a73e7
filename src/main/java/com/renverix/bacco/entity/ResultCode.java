/*
 * Holds the reply to a scan submission as read-only Strings. These are an id, the points gained, a
 * title, content, a value, a related activity id, a repeat-check flag and a dimension type.
 * Numeric fields must be parsed before use, and all of them stay null unless filled from outside.
 */
package com.renverix.bacco.entity;

import java.io.Serializable;

/**
 * 
 * @ClassName: ResultCode 
 * @Description: (也扫码提交信息之后反馈结果) 
 *
 */
public class ResultCode implements Serializable {
	
	
	private String id;  //活动id
	private String points;  //获得积分
	private String title;  //标题标题
    private String content;  //标题内容
    private String value;  //红包值
    private String actId;  //关联活动ID
    
    
    /**
     * checkFlag and dimensionType are raw text, and this class gives them no fixed set of values.
     */
    private String checkFlag;   //同一条码是否重复验证
    private String dimensionType;   //加密方式

    public String getCheckFlag() {
		return checkFlag;
	}

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}

	public String getActId() {
		return actId;
	}

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getPoints() {
		return points;
	}

	public String getDimensionType() {
		return dimensionType;
	}


}
