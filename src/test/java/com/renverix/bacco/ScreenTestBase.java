package com.renverix.bacco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renverix.bacco.activity.LoginActivity;
import com.renverix.bacco.activity.SpecialmenuActivity;
import com.renverix.bacco.entity.UsUserInfo;
import com.renverix.bacco.entity.UserLogin;
import com.renverix.bacco.util.PackageUtil;
import com.renverix.bacco.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

/** What the screen tests share: a stub server per test, the screens they start, waiting for the app's answers. */
public abstract class ScreenTestBase {
	protected StubServer server;
	protected final List<ActivityController<?>> started = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		// each test is a new process of the app: no singleton holds an earlier test's application
		SharedPreferencesUtil.instance = null;
		PackageUtil.instance = null;
		// A new stub server for each test, so each test starts from the stub's own data.
		server = StubServer.start();
	}

	@After
	public void stopServer() {
		// Destroys every activity start built, so none outlives its test.
		for (ActivityController<?> c : started) c.destroy();
		// Null when the test stopped the server itself.
		if (server != null) server.stop();
	}

	/** Saves the prefs the app's login saves for the stub's user (LoginActivity.onLoginSuccess). */
	protected Map<String, String> login(String userId) {
		// userId must be a key of the stub's users, or the user.get calls throw
		// NullPointerException.
		Map<String, String> user = server.lottery.users.get(userId);
		UsUserInfo userInfo = new UsUserInfo();
		userInfo.setUserId(userId);
		userInfo.setUserCode(user.get("userCode"));
		userInfo.setRealName(user.get("realName"));
		userInfo.setMobilphone(user.get("mobilphone"));
		UserLogin userLogin = new UserLogin();
		userLogin.setId(userId);
		userLogin.setLoginname(user.get("userCode"));
		userLogin.setPassword(user.get("pwd"));
		// "0" keeps the login screen from logging in by itself.
		userLogin.setAutoLogin("0");
		userLogin.setMobilephone(user.get("mobilphone"));
		userLogin.setUserAddr(user.get("userAddr"));
		userLogin.setRealName(user.get("realName"));
		SharedPreferencesUtil.getInstance().putObject("logininfo", userLogin);
		SharedPreferencesUtil.getInstance().putObject("userInfo", userInfo);
		return user;
	}

	/** Logs in from the login screen, ticking auto-login if asked, and returns the home wheel it opens. */
	protected SpecialmenuActivity loginOnScreen(String userCode, String pwd, boolean autoLogin) {
		LoginActivity login = start(LoginActivity.class);
		((TextView) login.findViewById(R.id.editLoginname)).setText(userCode);
		((TextView) login.findViewById(R.id.editPassword)).setText(pwd);
		// Auto-login is ticked before the login click, so it is saved with the login.
		if (autoLogin) login.findViewById(R.id.btnAuto).performClick();
		login.findViewById(R.id.btnLogin).performClick();
		return follow(login, SpecialmenuActivity.class);
	}

	/** A push item on the stub, under both field sets the app reads (PushItem's). */
	protected Map<String, String> addPush(String infoType, String infoId, String content) {
		Map<String, String> push = new LinkedHashMap<>();
		push.put("pushType", infoType);
		push.put("pushId", infoId);
		push.put("pushInfo", content);
		push.put("infoType", infoType);
		push.put("content", content);
		push.put("infoId", infoId);
		// The add happens under server.account's monitor, not interleaving with other code holding
		// it.
		synchronized (server.account) {
			server.account.pushes.add(push);
		}
		return push;
	}

	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup takes the activity through create, start and resume.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		started.add(c);
		return c.get();
	}

	protected <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** Starts the screen the given one opens next, once it has opened one. */
	protected <T extends Activity> T follow(Activity from, Class<T> cls) {
		// Peek first, then take the intent, so it is consumed only once it exists.
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return start(cls, next);
	}

	/** Idles the main looper until the condition holds, as the app's background answers arrive. */
	public static void await(BooleanSupplier condition) {
		// A 60 s wall-clock deadline, since the app's answers come from real background threads.
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				// The sleep gives background threads real time, and idle then runs whatever they
				// posted to the main looper.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The size of the bitmap the view shows ("7x5"), or null when it shows none. */
	protected static String bitmapSize(ImageView view) {
		// Null also for non-bitmap drawables.
		if (!(view.getDrawable() instanceof BitmapDrawable)) return null;
		android.graphics.Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return bitmap.getWidth() + "x" + bitmap.getHeight();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
