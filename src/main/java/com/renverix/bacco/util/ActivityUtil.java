package com.renverix.bacco.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Helpers for opening and closing pages. The methods that finish the page or set a result cast
 * context to Activity, so those callers must pass an Activity or get a ClassCastException.
 */
public class ActivityUtil {
	/**此方法为finishActivityOk 设置结果为RESULT_OK并携带Intent，当前页面自动关闭
	 * @param context
	 */
	public static void finishActivityOk(Context context) {
		Activity thisActivity = (Activity) context;
		// The result carries this page's own starting Intent, so the caller gets back the extras
		// it sent.
		thisActivity.setResult(Activity.RESULT_OK, thisActivity.getIntent());
		thisActivity.finish();
	}

	/**启动一个页面
	 * @param context 上下文
	 * @param cls 页面名
	 */
	public static void startActivity(Context context, Class cls) {
		ActivityUtil.startActivity(context, cls, false);
	}

	/**true和false的区别就一行代码。当当前页面跳转到下一个页面时，为true的话是跳转以后上一个页面关闭。false则保留当前页面
	 * @param context 
	 * @param cls
	 * @param isFinish
	 */
	public static void startActivity(Context context, Class cls, boolean isFinish) {
		// 是否结束自身
		if(isFinish){
			Activity thisActivity = (Activity) context;
			// finish only schedules the close, so the context can still start the next page below.
			thisActivity.finish();
		}
		Intent intent = new Intent(context, cls);
		context.startActivity(intent);
	}

	public static void startActivity(Context context, Class cls, Bundle bundle) {
		ActivityUtil.startActivity(context, cls, bundle, false);
	}

	/**
	 * @param context
	 * @param cls
	 * @param bundle
	 * @param isFinish 是否销毁当前页面
	 */
	public static void startActivity(Context context, Class cls, Bundle bundle,
			boolean isFinish) {
		// 是否结束自身
		if(isFinish){
			Activity thisActivity = (Activity) context;
			thisActivity.finish();
		}
		Intent intent = new Intent(context, cls);
		// 传递参数
		if (bundle != null) {
			// Extras are copied only when a bundle is given; a null bundle starts the page with no
			// extras.
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	/**启动页面并有结果返回
	 * @param context
	 * @param cls
	 * @param bundle
	 */
	public static void startActivityForResult(Context context, Class cls,
			Bundle bundle) {
		// Uses request code 0, so the caller's onActivityResult receives 0.
		startActivityForResult(context, cls, 0, bundle);
	}

	/**调用startActivityForResult的页面在当前页面中返回结果
	 * @param context
	 * @param cls
	 * @param requestCode 请求码
	 * @param bundle
	 */
	public static void startActivityForResult(Context context, Class cls,
			int requestCode, Bundle bundle) {
		Activity thisActivity = (Activity) context;
		Intent intent = new Intent(context, cls);
		// 传递参数
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		thisActivity.startActivityForResult(intent, requestCode);
	}

	/**finishActivity携带返回结果的Result
	 * @param context 
	 * @param resultCode 返回结果码
	 */
	public static void finishActivityWithResult(Context context, int resultCode) {
		Activity thisActivity = (Activity) context;
		thisActivity.setResult(resultCode, thisActivity.getIntent());
		thisActivity.finish();
	}


	/**与上面的用法一致  唯一区别是多传递了一个参数
	 * @param context
	 * @param resultCode
	 * @param bundle
	 */
	public static void finishActivityWithResult(Context context,
			int resultCode, Bundle bundle) {
		Activity thisActivity = (Activity) context;
		Intent intent = thisActivity.getIntent();
		// 传递参数
		if (bundle != null) {
			// The bundle is merged into the starting Intent itself, so its keys replace same-named
			// extras already there.
			intent.putExtras(bundle);
		}
		thisActivity.setResult(resultCode, intent);
		thisActivity.finish();
		
	}

	
}
