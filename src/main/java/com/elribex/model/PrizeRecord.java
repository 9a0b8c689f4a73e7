package com.elribex.model;

import java.util.ArrayList;
import java.util.List;

public class PrizeRecord {
	public int flag = 0;
	public int count=0;
	public int total=0;
	public List items = new ArrayList();
	public short level;
}
