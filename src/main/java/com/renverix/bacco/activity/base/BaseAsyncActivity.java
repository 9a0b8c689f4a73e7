/*
 * Subclasses set requestUrl and autoLoad before super.onCreate. DataLoadTask stores the address
 * and runs loadData through ProgressTask, then calls onLoadComplete for a result of 1 and
 * showEmptyHint for any other result. As a result, initData runs after a successful load, or
 * straight away when autoLoad is false.
 */
package com.renverix.bacco.activity.base;

import android.os.Bundle;

import com.renverix.bacco.util.task.ProgressTask;

import java.io.IOException;

/**
 * 加载数据的页面基类: 设置布局和标题栏/工具栏后查找控件、注册事件,
 * autoLoad 时在后台加载 requestUrl, 加载成功(结果为1)后填充数据; 否则立即填充数据
 */
public class BaseAsyncActivity extends BaseActivity {
	/** 加载数据的地址 */
	public String requestUrl;
	/** 创建页面时是否加载数据 */
	protected boolean autoLoad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super runs first so the layout is set before initBars and initViews look up views.
		super.onCreate(savedInstanceState);
		initBars();
		initViews();
		bindListeners();
		if (autoLoad) {
			new DataLoadTask(this).execute(requestUrl);
		} else {
			onLoadComplete();
		}
	}

	/** 设置标题栏和工具栏 */
	protected void initBars() {
	}

	/** 查找控件 */
	protected void initViews() {
	}

	/** 注册事件处理器 */
	protected void bindListeners() {
	}

	/**
	 * 在后台加载数据
	 * @return 1 表示成功
	 */
	protected int loadData(String url) throws IOException {
		// Returning 1 by default means an autoLoad screen that does not override this still
		// reaches initData.
		return 1;
	}

	/** 数据加载完成(或不需要加载) */
	protected void onLoadComplete() {
		initData();
	}

	/** 填充数据 */
	protected void initData() {
	}

	/** 加载结果不是1时的提示 */
	protected void showEmptyHint(int result) {
	}

	/**
	 * 显示加载提示, 在后台执行页面的 loadData(url)
	 */
	public static class DataLoadTask extends ProgressTask {
		private final BaseAsyncActivity activity;
		private String url;

		public DataLoadTask(BaseAsyncActivity activity) {
			super(activity);
			this.activity = activity;
		}

		@Override
		protected Integer runInBackground(String... params) {
			// The address is stored for loadData(), which ProgressTask calls without arguments;
			// only the first parameter is used.
			url = params[0];
			return super.runInBackground(params);
		}

		@Override
		protected int loadData() throws IOException {
			return activity.loadData(url);
		}

		@Override
		protected void onLoaded(int result) {
			// Any other value, such as 0 from a screen that found nothing, goes to showEmptyHint,
			// and initData is skipped.
			if (result == 1) {
				activity.onLoadComplete();
			} else {
				activity.showEmptyHint(result);
			}
		}
	}
}
