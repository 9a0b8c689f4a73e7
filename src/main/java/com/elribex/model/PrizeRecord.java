/*
 * Holds a play count, two point totals, a win count and an untyped item list that starts empty.
 */
package com.elribex.model;

import java.util.ArrayList;
import java.util.List;

public class PrizeRecord {
	public int playableTimes = 0;
	public int notSwValidPoints=0;
	public int swValidPoints=0;
	public List items = new ArrayList();
	public short winCount;
}
