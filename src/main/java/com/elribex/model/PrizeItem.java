/*
 * Plain data holder for a prize entry: a short code, a message and an integer value.
 */
package com.elribex.model;

public class PrizeItem {
	public short code;
	public String msg;
	public int value;
}
