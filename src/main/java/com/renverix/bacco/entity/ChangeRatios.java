package com.renverix.bacco.entity;

/**
 * 
 * @ClassName: ChangeRatios 
 * @Description: (兑换比率) 
 *
 */
public class ChangeRatios {
	
	
	/**
	 * Nothing here assigns or parses the ratio; it stays text.
	 */
	private String changeRatio;//兑换比率

	
	
	public String getChangeRatio() {
		return changeRatio;
	}

	
}
