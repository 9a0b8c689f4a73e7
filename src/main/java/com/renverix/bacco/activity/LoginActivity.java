/*
 * Signs the user in, after first checking for an app update. initData checks the network, prefills
 * the saved account name and starts VersionCheckTask. When no update is offered, the check leads
 * to autoLogin, which starts LoginTask only if the saved login has the auto-login flag "1".
 * LoginTask requests the user by code and password, makes a first-loading call and fetches push
 * items. On success, onLoginSuccess saves the login and user info, hands the push items to the
 * application and opens SpecialmenuActivity; pressing back twice within two seconds exits the app.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleTitleActivity;
import com.renverix.bacco.application.ManageApplication;
import com.renverix.bacco.entity.Fresult;
import com.renverix.bacco.entity.PushItem;
import com.renverix.bacco.entity.UsUserInfo;
import com.renverix.bacco.entity.UserLogin;
import com.renverix.bacco.entity.VersionInfo;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.DialogBuilder;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.LogUtil;
import com.renverix.bacco.util.NetworkUtils;
import com.renverix.bacco.util.PackageUtil;
import com.renverix.bacco.util.ScreenUtils;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ToastUtils;
import com.renverix.bacco.util.ui.AsyncDialogTask;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 登录
 */
public class LoginActivity extends BaseSimpleTitleActivity {
	private Button loginButton, registerButton;
	private TextView forgetPwdText;
	private EditText accountInput, passwordInput;
	private ImageButton autoLoginButton;
	/**
	 * Login saved under "logininfo" by a previous onLoginSuccess; null on first use.
	 */
	private UserLogin savedLogin;
	/**
	 * Filled by LoginTask and saved as "userInfo", which other screens read back.
	 */
	private UsUserInfo userInfo;
	/**
	 * Push items from the last login; may be null or empty.
	 */
	private List pushItems;
	/**
	 * Compared with the server version as a string, not as a number.
	 */
	private String currentVersion;
	VersionInfo versionInfo;
	
	/**
	 * Written into the saved login as "1" or "0"; set true by autoLogin().
	 */
	boolean autoLogin;

	/**
	 * Starts at 0, so the first back press always shows the toast.
	 */
	private long lastBackPressTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.login;
		titleResId = R.string.strLogin;
		savedLogin = (UserLogin) SharedPreferencesUtil.getInstance()
				.getObject("logininfo", UserLogin.class);
		
		currentVersion=PackageUtil.getInstance().getVersionName();
		
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onResume() {
	    super.onResume();
	    // Reports the screen to the analytics agent; paired with the call in onPause.
	    MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	@Override
	protected void onRestart() {
		
		super.onRestart();
	}

	@Override
	protected void initViews() {

		loginButton = (Button) findViewById(R.id.btnLogin);
		registerButton = (Button) findViewById(R.id.btnReg);
		forgetPwdText = (TextView) findViewById(R.id.tvForgetPwd);
		autoLoginButton = (ImageButton) findViewById(R.id.btnAuto);
		accountInput = (EditText) findViewById(R.id.editLoginname);
		passwordInput = (EditText) findViewById(R.id.editPassword);

	}

	@Override
	protected void bindListeners() {
		loginButton.setOnClickListener(new LoginSubmitListener(this));
		registerButton.setOnClickListener(new LoginRegisterListener(this));
		forgetPwdText.setOnClickListener(new LoginForgetPwdListener(this));
		autoLoginButton.setOnClickListener(new LoginAutoLoginListener(this));
		
	}
	/**
	 * Only swaps the switch image for on or off; the autoLogin field is left unchanged.
	 */
	void updateAutoLoginIcon(boolean autoLogin){
		if(autoLogin){
			autoLoginButton.setBackgroundResource(R.drawable.open_select);
		}
		else{
			autoLoginButton.setBackgroundResource(R.drawable.open_unselect);
		}
	}

	@Override
	protected void initData() {
		// With no network, only the settings dialog appears; neither the version check nor
		// auto-login runs.
		if (!NetworkUtils.isNetworkAvailable(this
				.getApplicationContext())) {

			NetworkUtils.showNetworkSettingDialog(this);

		} else {
			if(savedLogin != null){
				accountInput.setText(savedLogin.getLoginname());
			}
			// Auto-login is not started here; it waits until VersionCheckTask reports result 2.
			new VersionCheckTask().start();
			
		}
	}

	/**
	 * Skips checkInput because the fields come from the saved login. Only a saved flag of "1"
	 * restores the password and signs in.
	 */
	final void autoLogin() {
		if (savedLogin != null) {
			accountInput.setText(savedLogin.getLoginname());
			if(StringUtil.isEqual(savedLogin.getAutoLogin(),
					"1")){
				passwordInput.setText(savedLogin.getPassword());
				autoLogin=true;
				updateAutoLoginIcon(autoLogin);
				new LoginTask().start();
			}
			
		}
	}

	/**
	 * Returns false and shows a toast when either field is empty.
	 */
	final boolean checkInput() {
		String loginname = accountInput.getText().toString();
		String password = passwordInput.getText().toString();
		boolean isValid = true;
		if (StringUtil.isEmpty(loginname)|| StringUtil.isEmpty(password)) {
			isValid = false;
			Toast.makeText(this, this.getResources().getString(R.string.checkloginInput), Toast.LENGTH_LONG).show();
			
		}
		return isValid;

	}

	/**
	 * Runs only after LoginTask reports 1, when userInfo is non-null and has a user code.
	 */
	private void onLoginSuccess() {
		UserLogin userLogin = new UserLogin();
		userLogin.setLoginname(accountInput.getText().toString());
		userLogin.setPassword(passwordInput.getText().toString());
		// Example: with autoLogin true this stores "1", so autoLogin() can sign in on the next
		// launch without input.
		userLogin.setAutoLogin(autoLogin ? "1" : "0");
		userLogin.setId(userInfo.getUserId());
		userLogin.setUserType(userInfo.getUserType());
		userLogin.setMobilephone(userInfo.getMobilphone());
		userLogin.setUserAddr(userInfo.getUserAddr());
		userLogin.setRealName(userInfo.getRealName());
		// 保存用户名密码信息
		SharedPreferencesUtil.getInstance().putObject(
				"logininfo", userLogin);
		// "userInfo" is the key that InvitedActivity and MarketingActivity read for the user id
		// and code.
		SharedPreferencesUtil.getInstance().putObject(
				"userInfo", userInfo);
		// Push items are handed over only when the list has entries; a null or empty reply leaves
		// the application's value unchanged.
		if(pushItems != null && pushItems.size()!=0){
			ManageApplication.getInstance().setPushItems(pushItems);
		}
		ActivityUtil.startActivity(this, SpecialmenuActivity.class, true);
	}
	
	/*
	 * 登录异步
	 */
	protected class LoginTask extends AsyncDialogTask {

		public LoginTask() {
			super(LoginActivity.this, R.string.logining, false);
			this.setCancelable(true);
		}

		@Override
		protected int doInBackground() throws IOException {
			String loginName=accountInput.getText().toString();
			// Only the password is URL-encoded; the login name is inserted as typed.
			String url = PlaceholderFormatter.formatTemplate(
					"http://portal.example:9087/ussWebservice/ws/rs/moblieConsumer/getMobileCheckIn/userCode/$/pwd/$",loginName,
					URLEncoder.encode(passwordInput.getText().toString()));
			userInfo= JsonParser.parseObject(UsUserInfo.class, url);
			
			// A missing reply, or a user without a user code, counts as bad credentials and
			// returns -2.
			if(userInfo==null||StringUtil.isEmpty(userInfo.getUserCode())){
				return -2;
			}
			String firstLoadingUrl = PlaceholderFormatter.formatTemplate(
					"http://portal.example:9087/ussWebservice/ws/rs/consumerMgmt/firstLoading/userCode/$",
					userInfo.getUserCode());
			// The parsed result is discarded; only the request itself matters here.
			JsonParser.parseObject(Fresult.class, firstLoadingUrl, "items");
			String getPushUrl = PlaceholderFormatter
					.formatTemplate("http://portal.example:9087/ussWebservice/ws/rs/consumerMgmt/queryPushInfoWin");
			// May leave pushItems null; onLoginSuccess checks for that.
			pushItems = JsonParser.parseList(PushItem.class, getPushUrl,"items");
			return 1;
		}

		@Override
		protected void onProgressMessage(Message msg) {
			// The cases match the codes returned by doInBackground: 1 on success, -2 on rejected
			// credentials.
			switch (msg.what) {
			case 1:
				onLoginSuccess();
				break;
			case -2:
				Toast.makeText(LoginActivity.this,LoginActivity.this.getResources().getString(R.string.loginInputError), Toast.LENGTH_LONG).show();
				break;
			}
		}
	}

	/*
	 * 检测版本更新异步
	 */
	protected class VersionCheckTask extends AsyncDialogTask {
		final LoginActivity activity = LoginActivity.this;

		public VersionCheckTask() {
			super(LoginActivity.this, false);
		}

		@Override
		protected int doInBackground() {
			// Any fetch or parse error is logged and leaves versionInfo null, which is treated as
			// no update.
			try {
				versionInfo = JsonParser
						.fetchXml(VersionInfo.class,
								"http://203.0.113.4:8011/TestPt/version.xml");
			} catch (IOException e) {
				LogUtil.error(logTag, e.getMessage(), e);
			} catch (Exception e) {
				LogUtil.error(logTag, e.getMessage(), e);
			}
			if (versionInfo != null) {
				// Example: current "2.0" and server "2.1" give 3 when the level is "1" and 4 for
				// any other level; equal strings give 2. Any difference counts as an update, even
				// an older server version.
				if (!StringUtil.isEqual(versionInfo.getVersion(),
						currentVersion)) {
					if (StringUtil.isEqual(versionInfo.getLevel(),
							"1")) {
						return 3;
					} else
					return 4;
				} else
					return 2;
			} else
				return 2;
		}

		@Override
		protected void onProgressMessage(Message msg) {
			// Only 2 goes on to auto-login. Cases 3 and 4 show the same dialog, whose buttons are
			// handled by LoginDialogCallback.
			switch (msg.what) {
			case 2:
				autoLogin();
				break;
			case 3:
			case 4:
				DialogBuilder updateDialog=new DialogBuilder(LoginActivity.this)
				.setCallback(new LoginDialogCallback(this))
				.setTitle("\u9e6d\u5c9b\u70df\u5708 "+versionInfo.getVersion()+" \u66f4\u65b0\u5566!")
				.setConfirmText(ScreenUtils.getString(R.string.msg_update))
				.setCancelText(ScreenUtils.getString(R.string.jump))
				.setMessage(versionInfo.getDescription())
				.setMessageGravity(Gravity.CENTER);
				updateDialog.show();
				break;
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only back-key down events are handled here; all other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a press at 10000 ms shows the toast. Another press at 11500 ms exits, while
			// one at 12500 ms shows the toast again and restarts the window.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				ToastUtils.show(getApplicationContext(), R.string.strEnterAgainExit);
				lastBackPressTime = System.currentTimeMillis();
			} else {
				ManageApplication.getInstance().exit();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
