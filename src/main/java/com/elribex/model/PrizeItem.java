package com.elribex.model;

public class PrizeItem {
	public short type;
	public String label;
	public int count;
}
