package com.renverix.bacco.entity;

import java.util.LinkedList;
import java.util.List;

public class BaseManager {

	private Object m;
	/**
	 * Starts as an empty list, but settList stores whatever it is given, null included.
	 */
	private List tList = new LinkedList();

	public BaseManager() {
		super();
	}

	/**
	 * 
	 * @Description: 获取m
	 */
	public Object getM() {
		return m;
	}

	/**
	 * 
	 * @Description: 设置m
	 * @param m
	 */
	public void setM(final Object m) {
		this.m = m;
	}

	/**
	 * 
	 * @Description: 获取tList
	 */
	public List gettList() {
		return tList;
	}

	/**
	 * 
	 * @Description: 设置tList
	 * @param tList
	 */
	public void settList(final List tList) {
		this.tList = tList;
	}

}
