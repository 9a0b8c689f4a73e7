package com.renverix.bacco.util;

import android.content.Context;

/**
 * 单位换算工具类
 * 
 */
public class DensityUtils {

	/** dip转换为px */
	public static int dip2px(Context context, float dip) {
		// Adding 0.5 rounds positive results; e.g. 15 dip at density 1.5 gives 22.5+0.5=23 px.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
