/*
 * Builds a new Bundle holding a single key: create takes a String value and build takes an int
 * value.
 */
package com.renverix.bacco.util;

import android.os.Bundle;

/**
 * 创建只含一个值的Bundle
 * 
 */
public class BundleFactory {

	public static Bundle create(String key, String value) {
		Bundle bundle = new Bundle();
		bundle.putString(key, value);
		return bundle;
	}

	public static Bundle build(String key, int value) {
		Bundle bundle = new Bundle();
		bundle.putInt(key, value);
		return bundle;
	}
}
