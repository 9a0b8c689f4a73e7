/*
 * Carries the three attributes parsed from one lottery response item element.
 */
package com.elribex.model;

public class LotteryResult {
	public int returnFlag;
	public String msg;
	public int playableTimes;
}
