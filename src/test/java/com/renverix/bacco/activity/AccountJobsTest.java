/*
 * Drives the account screens through Robolectric against the stub server the base class starts for
 * each test, checking toasts, the login saved in prefs and the stub's user records. Every start,
 * click and dialog button here ends with settle, which idles the main looper and waits until no
 * ProgressDialog shows, so each assertion sees the outcome of the request the action sent. Screens
 * the app opens are read as started intents from the application's shadow and started in turn, so
 * a test walks the same chain of screens a user would.
 */
package com.renverix.bacco.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.ScreenTestBase;
import com.renverix.bacco.entity.UserLogin;
import com.renverix.bacco.util.SharedPreferencesUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account jobs (login, register, forgotten password, settings, change password) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ScreenTestBase {

	/**
	 * JUnit runs the superclass's startServer first, so server already exists here. Emptying the
	 * stub's pushes keeps the home wheel from showing its push dialog, which would otherwise
	 * become the latest dialog and add to the shown-dialog counts asserted below.
	 */
	@Before
	public void setUp() {
		// the push dialog on the home wheel belongs to the push job, tested elsewhere
		server.account.pushes.clear();
	}

	/**
	 * Every screen started in this class, including those the base's loginOnScreen and follow
	 * start through this virtual method, waits here for the requests it sends on creation before
	 * the test looks at it.
	 */
	@Override
	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		T a = super.start(cls, intent);
		settle();
		return a;
	}

	/** Starts the activity an intent the app sent names. */
	private <T extends Activity> T follow(Intent next, Class<T> cls) {
		assertNotNull("no screen opened", next);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return start(cls, next);
	}

	/**
	 * Reads the application's shadow, so it sees a start made by any activity of the test. Each
	 * call removes the intent it returns, so a later call yields the next start or null, which is
	 * how the tests prove nothing else opened.
	 */
	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits until no progress dialog (a request running) shows. */
	static void settle() {
		// Idling once first lets dialogs the action posted be shown before the check. A
		// ProgressDialog already dismissed no longer counts, and other dialogs (update, date
		// picker, confirm) never hold the wait; the base await fails after 60 seconds.
		shadowOf(Looper.getMainLooper()).idle();
		await(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof ProgressDialog && d.isShowing()) return false;
			}
			return true;
		});
	}

	private static void click(Activity a, int id) {
		// performClick runs the listener at once on the test thread; the settle after it waits out
		// any request the listener started.
		a.findViewById(id).performClick();
		settle();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String toast() {
		// Only the latest toast's text is returned, so an action that shows no toast leaves the
		// previous text here; each check therefore follows an action expected to show one.
		return ShadowToast.getTextOfLatestToast();
	}

	private static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	private static void dialogButton(int id) throws InterruptedException {
		// Acts on the most recently created dialog, which is the update dialog or the exit-login
		// confirmation where it is used.
		latestDialog().findViewById(id).performClick();
		settle();
	}

	private static UserLogin savedLogin() {
		// Read anew on each call, so the assertions see what the app saved last rather than an
		// object held from earlier.
		return (UserLogin) SharedPreferencesUtil.getInstance().getObject("logininfo", UserLogin.class);
	}

	private Map<String, String> user(String userCode) {
		return server.account.byCode(userCode);
	}

	@Test
	public void login() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		// The one shown dialog is the version check's progress dialog; with the stub's version not
		// newer, no update dialog follows it.
		assertEquals("no update offered", 1, ShadowDialog.getShownDialogs().size());
		click(login, R.id.btnLogin);
		assertEquals("请输入账号和密码", toast());

		type(login, R.id.editLoginname, "U7");
		type(login, R.id.editPassword, "wrong");
		click(login, R.id.btnLogin);
		assertEquals("账号或密码错误", toast());
		// A refused password opens no screen.
		assertNull(next());

		// Read before the successful login so the bonus can be compared afterwards: for example
		// 100 before must read 110 after the day's first login.
		int points = server.lottery.number("7", "swValidPoints");
		type(login, R.id.editPassword, "secret7");
		// Ticking auto-login before the login click is what makes the saved login's autoLogin "1".
		click(login, R.id.btnAuto);
		click(login, R.id.btnLogin);
		Activity home = follow(next(), SpecialmenuActivity.class);
		// The home screen's content root is the custom wheel view, not a layout.
		assertTrue(((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0) instanceof HexWheelView);
		assertTrue(login.isFinishing());
		assertEquals("U7", savedLogin().getLoginname());
		assertEquals("secret7", savedLogin().getPassword());
		assertEquals("1", savedLogin().getAutoLogin());
		assertEquals("7", savedLogin().getId());
		assertEquals("first login of the day", points + 10, server.lottery.number("7", "swValidPoints"));

		// auto-login saved: the app logs in by itself
		LoginActivity again = start(LoginActivity.class);
		// The saved password is filled in and, because autoLogin is "1", the screen goes on to the
		// home wheel with no click.
		assertEquals("secret7", ((TextView) again.findViewById(R.id.editPassword)).getText().toString());
		follow(next(), SpecialmenuActivity.class);

		// a newer version: the update dialog; "jump" goes on to log in
		server.version.newest.put("version", "2.0");
		server.version.newest.put("description", "新功能");
		start(LoginActivity.class);
		assertEquals("鹭岛烟圈 2.0 更新啦!", ((TextView) latestDialog().findViewById(R.id.title)).getText().toString());
		assertEquals("新功能", ((TextView) latestDialog().findViewById(R.id.tvMsg)).getText().toString());
		assertNull(next());
		dialogButton(R.id.btnRight);
		follow(next(), SpecialmenuActivity.class);

		// "update" downloads the file version.xml names and hands it to the package installer
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device has its SD card in
		// The app is started again, so the same newer version brings the update dialog back; the
		// left button downloads the file.
		start(LoginActivity.class);
		dialogButton(R.id.btnLeft);
		Intent install = next();
		assertNotNull("no install: " + toast(), install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file path comes from the install intent's data URI; its contents are compared with
		// the bytes the stub serves.
		File apk = new File(install.getData().getPath());
		assertEquals("bacco.apk", apk.getName());
		assertEquals("bacco 2.0 apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
	}

	/** Opens the birthday's date picker and sets another year. */
	private static void pickDate(RegActivity reg, int year) throws InterruptedException {
		// Clicking the date field opens a DatePickerDialog, which then is the latest dialog.
		click(reg, R.id.editDate);
		DatePickerDialog picker = (DatePickerDialog) latestDialog();
		DatePicker date = picker.getDatePicker();
		// Month and day are kept, so only the year changes; the positive button makes the app's
		// date listener write the field.
		picker.updateDate(year, date.getMonth(), date.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	@Test
	public void register() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.btnReg);
		RegActivity reg = follow(next(), RegActivity.class);
		click(reg, R.id.btnReg);
		assertEquals("手机号不能为空", toast());
		type(reg, R.id.editLoginname, "1390000");
		click(reg, R.id.btnReg);
		assertEquals("应该输入正确的手机号码", toast());
		type(reg, R.id.editLoginname, "13900000001");
		// the birthday is picked from a date picker that opens at 18 years ago today
		String adult = ((TextView) reg.findViewById(R.id.editDate)).getText().toString();
		// The field text begins with a four-digit year. If it reads year Y, picking Y + 1 puts the
		// birthday at 17 years ago and the age check refuses it; picking Y again is accepted and
		// the next check, the password, speaks.
		int year = Integer.parseInt(adult.substring(0, 4));
		pickDate(reg, year + 1);
		// Only the year changes: the rest of the text from index 4 on is kept.
		assertEquals((year + 1) + adult.substring(4), ((TextView) reg.findViewById(R.id.editDate)).getText().toString());
		click(reg, R.id.btnReg);
		assertEquals("年龄小于18岁,不允许注册", toast());
		pickDate(reg, year);
		click(reg, R.id.btnReg);
		assertEquals("密码不能为空", toast());
		type(reg, R.id.editPassword, "pw#1");
		type(reg, R.id.editPwdConfig, "pw2");
		click(reg, R.id.btnReg);
		assertEquals("两次输入密码不一致", toast());
		type(reg, R.id.editPwdConfig, "pw#1");
		type(reg, R.id.editEmail, "not-a-mail");
		click(reg, R.id.btnReg);
		assertEquals("应该输入正确的邮箱格式", toast());
		type(reg, R.id.editEmail, "new@mail.example");
		click(reg, R.id.btnReg);
		assertEquals("请先阅读服务条款", toast());

		// the clause page ticks the box
		click(reg, R.id.tvClause);
		// The intent is kept because receiveResult needs the one that started the clause screen.
		Intent clauseIntent = next();
		RegClauseActivity clause = follow(clauseIntent, RegClauseActivity.class);
		click(clause, R.id.btnBack);
		assertTrue(clause.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(clause).getResultCode());
		// The clause screen's result code is handed to the registration screen by hand through
		// receiveResult, which runs its onActivityResult and ticks the agreement box.
		shadowOf(reg).receiveResult(clauseIntent, shadowOf(clause).getResultCode(), null);
		assertTrue(((CheckBox) reg.findViewById(R.id.cbAgree)).isChecked());

		// a mobile already registered is refused
		type(reg, R.id.editLoginname, "13800000007");
		// This mobile already belongs to a stub user, so registration is refused and no screen
		// opens.
		click(reg, R.id.btnReg);
		assertEquals("该手机号已注册", toast());
		assertNull(next());

		type(reg, R.id.editLoginname, "13900000001");
		click(reg, R.id.btnReg);
		assertEquals("注册成功，登录系统", toast());
		follow(next(), SpecialmenuActivity.class);
		// The stub record found under the new mobile holds the password and email typed above.
		assertEquals("pw#1", user("13900000001").get("pwd"));
		assertEquals("new@mail.example", user("13900000001").get("email"));
		assertEquals("13900000001", savedLogin().getLoginname());
		// The saved login's id is the one the stub assigned at registration.
		assertEquals(user("13900000001").get("userId"), savedLogin().getId());
	}

	@Test
	public void forgottenPassword() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.tvForgetPwd);
		ForgetPwdActivity forget = follow(next(), ForgetPwdActivity.class);
		type(forget, R.id.editLoginname, "U7");
		// This mobile does not match the account, so the stub stores no code for it.
		type(forget, R.id.editMobilePhone, "13800000008");
		click(forget, R.id.btnOk);
		assertEquals("账号与手机号码不匹配", toast());
		assertNull(server.account.codes.get("U7"));
		type(forget, R.id.editMobilePhone, "13800000007");
		// With the matching mobile the stub stores a code under the user code; the test reads it
		// where a user would get it by SMS.
		click(forget, R.id.btnOk);
		String code = server.account.codes.get("U7");
		assertNotNull(code);
		ValidateChangePwdActivity validate = follow(next(), ValidateChangePwdActivity.class);
		assertTrue(forget.isFinishing());
		assertEquals("U7", ((TextView) validate.findViewById(R.id.tvLoginname)).getText().toString());

		// A code with an extra leading character is wrong, and the stub's password stays as it
		// was.
		type(validate, R.id.editValidate, "x" + code);
		type(validate, R.id.editNewPwd, "fresh#7");
		type(validate, R.id.editSurePwd, "fresh#7");
		click(validate, R.id.btnOk);
		assertEquals("验证码错误", toast());
		assertEquals("secret7", user("U7").get("pwd"));

		type(validate, R.id.editValidate, code);
		click(validate, R.id.btnOk);
		assertEquals("密码修改成功", toast());
		assertTrue(validate.isFinishing());
		assertEquals("fresh#7", user("U7").get("pwd"));

		// Reaching the home wheel with the new password shows the stub's record was changed.
		loginOnScreen("U7", "fresh#7", false);
	}

	@Test
	public void settings() throws Exception {
		loginOnScreen("U7", "secret7", false);
		SettingActivity setting = start(SettingActivity.class);
		CheckBox autoLogin = (CheckBox) setting.findViewById(R.id.st_autologin);
		// loginOnScreen left auto-login off, so the box starts unchecked.
		assertFalse(autoLogin.isChecked());
		// Each switch saves at once when clicked; the push switch writes "nopush" as true, and a
		// fresh settings screen shows it unchecked.
		click(setting, R.id.st_autologin);
		click(setting, R.id.st_autoupdate);
		click(setting, R.id.st_automusic);
		click(setting, R.id.st_autopush);
		assertEquals("1", savedLogin().getAutoLogin());
		assertEquals("1", savedLogin().getAutoUpdate());
		assertEquals("1", savedLogin().getMusic());
		assertTrue(SharedPreferencesUtil.getInstance().getBoolean("nopush"));
		// A second click turns music back to "0".
		click(setting, R.id.st_automusic);
		assertEquals("0", savedLogin().getMusic());

		// A new settings screen shows the values saved above.
		SettingActivity again = start(SettingActivity.class);
		assertTrue(((CheckBox) again.findViewById(R.id.st_autologin)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.st_autoupdate)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.st_automusic)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.st_autopush)).isChecked());
		// the login screen reads the auto-login
		start(LoginActivity.class);
		// The auto-login turned on in settings makes the login screen go straight to the home
		// wheel.
		follow(next(), SpecialmenuActivity.class);

		// The stub's version is not newer than the app's, so only a toast answers.
		click(setting, R.id.st_softupdate);
		assertEquals("您目前使用的是最新版本", toast());

		// rows and screens are parallel: clicking rows[i] must open screens[i], and next() removes
		// each start so the following row is checked alone.
		int[] rows = { R.id.st_userinfo, R.id.st_modifypwd, R.id.st_backadvice, R.id.st_softshare, R.id.st_aboutus,
				R.id.btnBack };
		Class<?>[] screens = { UserInfoUpdateActivity.class, ModifyPwdActivity.class, BackAdviceActivity.class,
				InvitedActivity.class, AboutUsActivity.class, SpecialmenuActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(setting, rows[i]);
			assertEquals(screens[i].getName(), next().getComponent().getClassName());
		}

		// A fresh settings screen is started for exit-login.
		setting = start(SettingActivity.class);
		click(setting, R.id.st_exitlogin);
		// The left button confirms; the screen finishes, the login screen opens, autoLogin is
		// reset to "0" and the login screen no longer opens the home wheel by itself.
		dialogButton(R.id.btnLeft);
		assertTrue(setting.isFinishing());
		follow(next(), LoginActivity.class);
		assertEquals("0", savedLogin().getAutoLogin());
		assertNull("no auto-login after exit-login", next());
	}

	@Test
	public void changePassword() throws Exception {
		loginOnScreen("U7", "secret7", false);
		ModifyPwdActivity modify = start(ModifyPwdActivity.class);
		type(modify, R.id.editCurPwd, "wrong");
		type(modify, R.id.editNewPwd, "other7");
		type(modify, R.id.editSurePwd, "other7");
		// A wrong current password brings a toast, keeps the screen open and leaves the stub's
		// password unchanged.
		click(modify, R.id.btnOk);
		assertEquals("当前密码错误", toast());
		assertFalse(modify.isFinishing());
		assertEquals("secret7", user("U7").get("pwd"));

		type(modify, R.id.editCurPwd, "secret7");
		click(modify, R.id.btnOk);
		assertEquals("密码修改成功", toast());
		assertTrue(modify.isFinishing());
		assertEquals("other7", user("U7").get("pwd"));
		// The saved login gets the new password too, so a later auto-login sends the current one.
		assertEquals("other7", savedLogin().getPassword());
	}
}
