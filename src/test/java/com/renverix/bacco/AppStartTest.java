package com.renverix.bacco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app started at its launcher as the device starts it, with the stub server up. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends ScreenTestBase {

	/** The activity the manifest's MAIN/LAUNCHER intent filter names, found as the device's home screen finds it. */
	private static Intent launcherIntent() {
		Context app = RuntimeEnvironment.getApplication();
		// Resolving MAIN/LAUNCHER within this package follows whatever activity the manifest
		// names.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
		// NEW_TASK matches how the home screen starts an app.
		return main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@SuppressWarnings("unchecked")
	private Activity start(Intent intent) throws ClassNotFoundException {
		// The component names the class, and the cast is unchecked since forName returns Class<?>.
		Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		Activity a = start(cls, intent);
		// Idling runs work the first screen posted during setup, such as starting the next screen.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** What a screen shows: its visible texts and images, the current page of a pager. */
	static String describe(View v) {
		// Null, invisible and gone views add nothing.
		if (v == null || v.getVisibility() != View.VISIBLE) return "";
		// Views with no id (id ≤ 0) are named by their class.
		String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
		if (v instanceof ViewPager) {
			ViewPager pager = (ViewPager) v;
			int page = pager.getCurrentItem();
			// Pages are shown 1-based, e.g. "page 1/4" for item 0.
			return name + "[page " + (page + 1) + "/" + pager.getAdapter().getCount() + ": "
					+ describe(pageView(pager, page)) + "] ";
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// Empty text shows the hint in parentheses instead.
			return name + "=\"" + (t.getText().length() > 0 ? t.getText() : "(" + t.getHint() + ")") + "\" ";
		}
		if (v instanceof ImageView) {
			return name + "=" + drawableName((ImageView) v) + " ";
		}
		// Other groups give their children's descriptions joined. A leaf of another kind gives "".
		StringBuilder s = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(describe(((ViewGroup) v).getChildAt(i)));
		}
		return s.toString();
	}

	static String drawableName(ImageView v) {
		// This is 0 when there is no drawable or it was not made from a resource, and then the
		// name is "none".
		int res = v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
		return res > 0 ? v.getResources().getResourceEntryName(res) : "none";
	}

	/** The page the pager has laid out at {@code page}. */
	static View pageView(ViewPager pager, int page) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The pager lays page n at left = n × width, e.g. page 2 of a 1080-wide pager at 2160.
			// A page not laid out gives null.
			if (pager.getChildAt(i).getLeft() == page * pager.getWidth()) return pager.getChildAt(i);
		}
		return null;
	}

	static String firstScreen(Activity a) {
		return a.getClass().getSimpleName() + ": " + describe(a.getWindow().getDecorView()).trim();
	}

	/** A finger drawn from right to left across most of the view. */
	static void swipeLeft(View v) {
		long t = SystemClock.uptimeMillis();
		// The finger goes from 0.9 to 0.1 of the width: on a 1000-wide view, 900 to 100 in eight
		// 100-pixel moves 20 ms apart.
		float y = v.getHeight() / 2f, x = v.getWidth() * 0.9f, step = v.getWidth() * 0.1f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 8; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - step * i, y, 0));
		}
		// Lifting at 200 ms ends the gesture where the last move left it.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x - step * 8, y, 0));
		// Idling lets the pager settle on the new page before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the app at its launcher and prints what the first screen shows. */
	@Test
	public void start() throws Exception {
		Activity first = start(launcherIntent());
		System.out.println(firstScreen(first));
		assertEquals("com.renverix.bacco.activity.GuideActivity", first.getClass().getName());
	}

	/**
	 * Start: the guide's four pages; swiping on past the last page opens the login screen (no update offered)
	 * and remembers it; started again, the app goes straight to the login screen.
	 */
	@Test
	public void guideLeadsToLoginOnce() throws Exception {
		Activity guide = start(launcherIntent());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
		// A laid-out width is needed, since pageView finds pages by width multiples.
		assertTrue(pager.getWidth() > 0);
		assertEquals(4, pager.getAdapter().getCount());
		for (int page = 0; page < 4; page++) {
			assertEquals(page, pager.getCurrentItem());
			assertEquals("feature_guide_" + page, drawableName((ImageView) pageView(pager, page)));
			// There is no swipe after the last page here. The swipe past it follows the loop.
			if (page < 3) swipeLeft(pager);
		}
		assertNull(shadowOf(guide).getNextStartedActivity());
		assertFalse(guide.isFinishing());

		swipeLeft(pager);
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals("com.renverix.bacco.activity.LoginActivity", next.getComponent().getClassName());
		// Reading the next intent consumes it, so a second login start would show up here.
		assertNull("the login screen opens once", shadowOf(guide).getNextStartedActivity());
		assertTrue(guide.isFinishing());
		assertTrue(guide.getSharedPreferences("nofirst", Context.MODE_PRIVATE).getBoolean("nofirst", false));

		Activity login = start(next);
		// The first dialog shown is the progress dialog. One shown dialog in all means no update
		// dialog followed.
		Dialog progress = ShadowDialog.getShownDialogs().get(0);
		await(() -> !progress.isShowing());
		assertEquals("no update offered", 1, ShadowDialog.getShownDialogs().size());
		assertEquals("登录", ((TextView) login.findViewById(R.id.btnLogin)).getText().toString());
		System.out.println(firstScreen(login));

		Activity again = start(launcherIntent());
		// On the second launch the first screen finishes at once and forwards to the login screen.
		assertTrue(again.isFinishing());
		assertEquals("com.renverix.bacco.activity.LoginActivity",
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
