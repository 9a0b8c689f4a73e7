/*
 * Builds the home screen as a rotating hex wheel whose entries open other activities. On creation
 * it also starts the push service when it isn't running, mails any message passed in the launch
 * extras, plays a notice sound, and may show a push dialog. The saved login and user info from
 * SharedPreferencesUtil drive the sound choice, the push dialog and the marketing links.
 * LoadActivityTask fetches a Marketer in the background and then calls openActivityUrl, which
 * opens a details screen, the lucky-wheel screen or a web page depending on the Marketer's URL.
 * The back key asks for exit confirmation instead of closing the screen.
 */
package com.renverix.bacco.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.elribex.test103.MainViewActivity;
import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseActivity;
import com.renverix.bacco.application.ManageApplication;
import com.renverix.bacco.application.PushExtraKeys;
import com.renverix.bacco.entity.Marketer;
import com.renverix.bacco.entity.PushItem;
import com.renverix.bacco.entity.UsUserInfo;
import com.renverix.bacco.entity.UserLogin;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.service.PushService;
import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.PushDialog;
import com.renverix.bacco.util.ScreenUtils;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ui.AsyncDialogTask;
import com.renverix.bacco.util.ui.MailSendThread;

import java.io.IOException;
import java.util.List;

/**
 * 首页转盘菜单
 */
public class SpecialmenuActivity extends BaseActivity {
	// 铃声播放器
	private MediaPlayer mPlayer;

	/**
	 * 铃声播放结束的监听
	 */
	private final MediaPlayer.OnCompletionListener completionListener = new SpecialmenuRewindListener(this);

	/**
	 * Filled by LoadActivityTask and read by openActivityUrl; once the task has run it is never
	 * null.
	 */
	private Marketer marketer;
	/**
	 * Push items from ManageApplication; the dialog is keyed on the first item's infoId.
	 */
	private List pushItems = null;
	/**
	 * Set by playNoticeSound from the saved login.
	 */
	private UserLogin userLogin;
	

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The service is started only when its static running flag reads 0.
		if (PushService.running == 0) {
			startService(new Intent(this, PushService.class));
		}
		// 启动参数中带有信息时, 通过邮件发出
		Bundle extras = this.getIntent().getExtras();
		// Extras are optional. Without a MESSAGE string nothing is mailed, and the EXTRA value
		// passed along may itself be null.
		if (extras != null) {
			final String message = extras.getString(PushExtraKeys.MESSAGE);
			if(message != null){
				new MailSendThread("push-report@mail.example",message, extras.getString(PushExtraKeys.EXTRA)).start();				
			}
		}

		// This must come before setContentView below, because Android rejects window features
		// requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.var_bg));

		playNoticeSound();

		// 转盘选项的标题
		final String[] titles = new String[] { "公告", "新品首发", "品牌之窗", "周边商家", "营销活动", "积分管理", "个人信息", "设置"
				};

		final Drawable[] drawables = new Drawable[] { getResources().getDrawable(R.drawable.home02), getResources().getDrawable(R.drawable.home07), getResources().getDrawable(R.drawable.home11),getResources().getDrawable(R.drawable.home10), getResources().getDrawable(R.drawable.home05), getResources().getDrawable(R.drawable.home04), getResources().getDrawable(R.drawable.home03), getResources().getDrawable(R.drawable.home12),getResources().getDrawable(R.drawable.home13) };

		final Class<?>[] targets = new Class<?>[] { NoticeActivity.class, XpsfActivity.class, AreaSmokeProvinceActivity.class, ZbsjActivity.class,MarketingActivity.class, PointsManagerActivity.class,UserInfoUpdateActivity.class,SettingActivity.class
		};

		// Titles and targets pair by index: index 0 "公告" opens NoticeActivity, and index 7 "设置"
		// opens SettingActivity.
		HexWheelView mHexWheelView = new SpecialmenuHexWheel(this, this, titles, drawables, targets);

		// Loaded before the push check, because sendPushInfo and openActivityUrl read the user id
		// and code from this field.
		userInfo =(UsUserInfo)SharedPreferencesUtil.getInstance().getObject("userInfo", UsUserInfo.class);
		
		mHexWheelView.velocityScale = 3f;

		setContentView(mHexWheelView);
		
		
		// 推送消息
		pushItems = ManageApplication.getInstance().getPushItems();
		// The dialog appears only when push items exist, the "nopush" preference is false, and the
		// first item's infoId differs from the one stored last time.
		if (pushItems != null) {
			if(!SharedPreferencesUtil.getInstance().getBoolean("nopush")){
				if(!StringUtil.equals2(((PushItem) pushItems.get(0)).getInfoId(), SharedPreferencesUtil.getInstance().getString("infoId"))){
					// The new infoId is stored before the dialog is shown, so recreating this
					// screen with the same first item shows nothing.
					SharedPreferencesUtil.getInstance().putString("infoId", ((PushItem) pushItems.get(0)).getInfoId());
					sendPushInfo();
				}
			}
		}
	}

	/**
	 * 播放铃声
	 */
	private void playNoticeSound() {

		// 获取用户是否设置铃声
		userLogin = (UserLogin) SharedPreferencesUtil.getInstance().getObject("logininfo", UserLogin.class);
		// Sound is enabled only when the saved music flag equals "1".
		boolean isMusic = StringUtil.equals2(userLogin.getMusic(), "1");

		// 用户设置的铃声为响铃模式才响
		final AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// A silent or vibrate ringer mode overrides the user's setting.
		if (mAudioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			isMusic = false;
		}

		// The player is built once per activity instance; later calls reuse it and only start it.
		if (isMusic && null == mPlayer) {

			mPlayer = new MediaPlayer();

			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			
			mPlayer.setOnCompletionListener(completionListener);
			
			final AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.notice);
			try {
				mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				mPlayer.setVolume(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
				// prepare() is synchronous, so the player is either ready for start() below or an
				// IOException has been thrown.
				mPlayer.prepare();
			} catch (IOException e) {
				// On failure the half-built player is dropped, so the start check below skips
				// playback and a later call can try again.
				mPlayer = null;
			} finally {
				try {
					// The descriptor is closed whether or not preparation succeeded.
					afd.close();
				} catch (IOException e) {
				}
			}
		}

		if (isMusic && null != mPlayer) {
			mPlayer.start();
		}

	}


	/**
	 * 请求活动信息
	 */
	public class LoadActivityTask extends AsyncDialogTask {

		/**
		 * Activity id that is substituted into the request URL.
		 */
		private final String actId;
		
		public LoadActivityTask(String actId) {
			super(SpecialmenuActivity.this, R.string.loading, false);
			this.actId = actId;
			setCancelable(true);
		}
		
		@Override
		protected int doInBackground() throws IOException {
			// The actId replaces the $ placeholder, so actId 12 gives a URL ending in
			// .../actId/12.
			String url = PlaceholderFormatter.formatTemplate("http://service.example:9087/ussWebservice/ws/rs/moblieConsumer/queryActivityForActId/actId/$", this.actId);
			System.out.println(url);
			marketer=JsonParser.parseObject(Marketer.class, url, "items");
			// A missing result becomes an empty Marketer so openActivityUrl can still read it;
			// with an empty actUrl it then opens the details screen.
			if(null==marketer){
				marketer=new Marketer();
			}
			// The task always returns code 1.
			return 1;
		}

		@Override
		protected void onProgressMessage(Message msg) {
			// Code 0 shows a failure toast, code 1 opens the activity, and any other code is
			// ignored.
			switch (msg.what) {
			case 0:
				Toast.makeText(appContext, "请求失败", Toast.LENGTH_LONG).show();
				break;
			case 1:
				openActivityUrl();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Saved user info read in onCreate; it supplies the user id and code for the push and
	 * marketing screens.
	 */
	UsUserInfo userInfo;

	/**
	 * 处理返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press asks for exit confirmation; key-repeat events do not.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ScreenUtils.confirmExit(this);
		}
		// Every back event is reported as handled, repeats included, so back never closes the
		// activity directly. Other keys fall through to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 推送信息
	 */
	private void sendPushInfo() {
		// The whole push list, the user's id and code, and a SpecialmenuItemListener for this
		// activity are handed to the dialog.
		new PushDialog().showPushDialog(this,pushItems,userInfo.getUserId(),userInfo.getUserCode(),(new SpecialmenuItemListener(this)) );
	}

	/**
	 * 打开营销活动网址
	 */
	private void openActivityUrl() {
		// With no URL, the Marketer object is passed whole to the details screen.
		if (StringUtil.isEmpty(marketer.getActUrl())) {
			Bundle params = new Bundle();
			params.putSerializable("marketer", marketer);
			ActivityUtil.startActivity(this, PushMarketingDetailsActivity.class, params);

		} else {
			// The literal "luckyWheel" is a keyword rather than an address, and it routes to
			// MainViewActivity.
			if(StringUtil.equals2(marketer.getActUrl(), "luckyWheel")){
				Bundle params = new Bundle();
				// The user id must be numeric; otherwise Long.parseLong throws
				// NumberFormatException.
				params.putLong("userId", Long.parseLong(userInfo.getUserId()));
				params.putString("userCode", userInfo.getUserCode());
				ActivityUtil.startActivity(this, MainViewActivity.class,params);
			}else{
				// 打开网页
				Bundle params = new Bundle();
				// The user id is appended as a query parameter, so actUrl "x/y" with id 42 gives
				// "x/y?userID=42".
				params.putString("actUrl", marketer.getActUrl()+"?userID="+userInfo.getUserId());
				ActivityUtil.startActivity(this, WapActivity.class, params);
			}
		}
	}

}
