/*
 * Routes AsyncTask's doInBackground to runInBackground and its onPostExecute to handleResult, so
 * subclasses override these hooks instead; by default the background step returns 0.
 */
package com.renverix.bacco.util.task;

import android.os.AsyncTask;

/**
 * 基于异步请求，返回整数结果的任务
 */
public class AsyncIntTask extends AsyncTask<String, Integer, Integer> {
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(String... params) {
		return runInBackground(params);
	}
	
	/**
	 * 执行异步调用
	 */
	protected Integer runInBackground(String... params) {
		return 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}

	/**
	 * 处理请求结果
	 */
	protected void handleResult(Integer result) {
		super.onPostExecute(result);
	}
}
