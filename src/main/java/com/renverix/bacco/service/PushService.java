/*
 * Periodically asks a server for push items and shows a notification for the newest one. onCreate
 * schedules PushTimerTask on a daemon Timer, and each tick sends code 1 to checkHandler, which
 * calls checkPush. checkPush reloads the saved login and decides whether pushing is allowed. If it
 * is, checkPush starts a background HandlerThread whose PushWorkerHandler fetches the items,
 * compares the first item's id with the one stored under "update", and notifies when they differ.
 * The worker calls stopSelf when it finishes, and the static running flag tracks whether the
 * service is alive.
 */
package com.renverix.bacco.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.LoginActivity;
import com.renverix.bacco.activity.NoticeDetailsActivity;
import com.renverix.bacco.activity.SmokeDetailActivity;
import com.renverix.bacco.application.ManageApplication;
import com.renverix.bacco.entity.PushItem;
import com.renverix.bacco.entity.UserLogin;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 推送信息功能
 */
public class PushService extends Service {
	/**
	 * Set to 1 while the service exists and 0 after onDestroy; other classes can read it without
	 * binding.
	 */
	public static int running = 0;
	private UserLogin userLogin;
	private List pushItems;
	private String pushUrl;
	private boolean autoLogin;
	private volatile Looper looper;
	private volatile PushWorkerHandler workerHandler;
	TimerTask timerTask = new PushTimerTask(this);
	/**
	 * Timer(true) runs its thread as a daemon, so it does not keep the process alive.
	 */
	private final Timer timer = new Timer(true);

	// 开始创建
	@Override
	public void onCreate() {
		running = 1;

		//12小时一次
		timer.schedule(timerTask, 0, 12 * 3600 * 1000);

	}

	/**
	 * Constructed with the service, so it binds to the looper of the thread creating the service,
	 * which for an Android Service is the main thread; checkPush therefore runs there.
	 */
	final Handler checkHandler = new PushCheckHandler(this);

	// 执行调用
	final void checkPush() {
		
		userLogin = (UserLogin) SharedPreferencesUtil.getInstance().getObject(
				"logininfo", UserLogin.class);// 查找登录信息
		// True only when a login is saved and its autoLogin flag equals "1"; the worker uses it to
		// pick the detail screen.
		autoLogin = userLogin != null && StringUtil.equals2(userLogin.getAutoLogin(), "1");
		// With no arguments, formatTemplate returns the template unchanged.
		pushUrl = PlaceholderFormatter.formatTemplate("http://push.example:9087/ussWebservice/ws/rs/consumerMgmt/queryPushInfoWin");

		boolean isAutoPush = userLogin != null && !SharedPreferencesUtil.getInstance().getBoolean("nopush");// 查看是否自动推送
		// With no saved login, pushFlag is true; with a login, it is true unless the "nopush"
		// preference is set.
		boolean pushFlag = (userLogin == null) ? true : isAutoPush;
		if (pushFlag) {// 允许自动检查
			// A fresh background thread is started for each check; getLooper waits until that
			// thread has a looper, so the handler below can bind to it.
			HandlerThread thread = new HandlerThread("PushService",
					Process.THREAD_PRIORITY_BACKGROUND);
			thread.start();
			looper = thread.getLooper();
			workerHandler = new PushWorkerHandler(looper);

			// An empty message is enough, because PushWorkerHandler ignores the message contents
			// and does its whole job for each message.
			Message msg = workerHandler.obtainMessage();
			workerHandler.sendMessage(msg);

		}
	}

	@Override
	public void onDestroy() {
		running = 0;
		// Stops the periodic checks; a cancelled Timer cannot be rescheduled, and each service
		// instance creates its own.
		timer.cancel();
		if (looper != null) {
			// Ends the background thread started by the most recent checkPush.
			looper.quit();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Not a bound service, so binding returns null.
		return null;
	}

	/**
	 * 在后台线程中查询推送信息并发出通知
	 * 
	 */
	private final class PushWorkerHandler extends Handler {

		public PushWorkerHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Intent intent = null;
			String content = null;

			try {
				// The network fetch runs here on the background thread; on IOException, pushItems
				// keeps whatever value it already had.
				pushItems=JsonParser.parseList(PushItem.class, pushUrl, "items");
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			if (pushItems == null||pushItems.size()==0) {// 没有探测到当前数据将最新推送赋值空数组
				pushItems = new ArrayList();

			}
			// Because the block above replaces null with an empty list, this branch stops the
			// service whenever nothing was fetched.
			if (pushItems == null||pushItems.size()==0) {
				System.out.println("没东西");
				stopSelf();
				
				return;

			}

			// 如果有新活动
			boolean hasNewActivity = !StringUtil.equals2(SharedPreferencesUtil
					.getInstance().getString("update"),
					((PushItem) pushItems.get(0)).getInfoId());
			
			if (hasNewActivity) {// 直接查看当前返回json数据第一条，查看是否和之前存的id对比
				
				// 创建一个NotificationManager的引用
				NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

				// 定义Notification的各种属性
				notificationManager.createNotificationChannel(new NotificationChannel("push", "新的活动", NotificationManager.IMPORTANCE_DEFAULT));
				// The channel id "push" matches the channel created just above, which Android 8
				// and later require for the notification to appear.
				Notification.Builder notification = new Notification.Builder(PushService.this, "push")
						.setSmallIcon(R.drawable.ic_launcher).setTicker("新的活动")
						.setWhen(System.currentTimeMillis());
				notification.setAutoCancel(true);// FLAG_AUTO_CANCEL
																	// 表明当提示条被点击时，该Notification会被清除
				if (autoLogin) {// 自动登录时直接打开详情页面
					// An infoType of "1" opens notice details with msgId and msgTitle, "2" opens
					// brand details with brandId, and any other type leaves intent null.
					if (StringUtil.equals2(((PushItem) pushItems.get(0))
							.getInfoType(), "1")) {// 查看活动类型，是否是公告---系统公告
						intent = new Intent(ManageApplication.getInstance()
								.getApplicationContext(),
								NoticeDetailsActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("msgId",
								((PushItem) pushItems.get(0)).getInfoId());
						bundle.putString("msgTitle",
								((PushItem) pushItems.get(0)).getContent());
						// content stays null unless one of these two branches runs, so
						// notifications that open the login page have no body text.
						content = "[公告]"
								+ ((PushItem) pushItems.get(0)).getContent();
						intent.putExtras(bundle);

					} else if (StringUtil.equals2(((PushItem) pushItems.get(0))
							.getInfoType(), "2")) {// 新品
						intent = new Intent(ManageApplication.getInstance()
								.getApplicationContext(),
								SmokeDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("brandId",
								((PushItem) pushItems.get(0)).getInfoId());
						content = "[新品]"
								+ ((PushItem) pushItems.get(0)).getContent();
						intent.putExtras(bundle);
					}
				}
				// Reached when autoLogin is false or when the item type matched neither branch.
				if (intent == null) {// 登陆页面
					intent = new Intent(ManageApplication.getInstance()
							.getApplicationContext(), LoginActivity.class);
				}
				// NEW_TASK is required to start an activity from a service context; CLEAR_TOP
				// brings an existing instance of the target to the top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				// The request code and the notify id are both R.string.app_name, so each new push
				// replaces the previous notification, and FLAG_UPDATE_CURRENT refreshes the extras
				// of the same PendingIntent.
				PendingIntent contentIntent = PendingIntent.getActivity(
						ManageApplication.getInstance().getApplicationContext(),
						R.string.app_name, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				notification.setContentTitle("新的活动").setContentText(content).setContentIntent(contentIntent);
				// 首先在SharedPreferences保存最新活动的模块的activityId，
				SharedPreferencesUtil.getInstance()
						.putString(
								"update",
								((PushItem) pushItems.get(0)).getInfoId());
				// 用mNotificationManager的notify方法通知用户生成标题栏消息通知
				notificationManager.notify(R.string.app_name, notification.build());

			}
			// Stops the service whether or not a notification was shown; onDestroy then cancels
			// the timer and quits this looper.
			stopSelf();
		}
	}
}
