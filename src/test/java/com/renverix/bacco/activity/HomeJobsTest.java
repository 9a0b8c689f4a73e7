/*
 * Drives the home wheel and the marketing, notice, push, invite and sound screens against the stub
 * server, with user 7's login saved into prefs before each test. The wheel is a custom view; the
 * test draws one frame by hand on a bitmap canvas so each item's position and scale are set, works
 * out where each card shows, and sends touches there. Which screen an action opens is read from
 * the starting activity's shadow. Lists, galleries, texts and images fill in from background
 * requests, so the tests await adapters, texts or bitmap sizes before asserting.
 */
package com.renverix.bacco.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.elribex.test103.MainViewActivity;
import com.renverix.bacco.R;
import com.renverix.bacco.ScreenTestBase;
import com.renverix.bacco.util.adapter.MGallery;
import com.renverix.bacco.entity.UserLogin;
import com.renverix.bacco.util.SharedPreferencesUtil;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The home and news jobs (issue 8) against the stub server, for user 7 logged in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends ScreenTestBase {

	@Before
	public void setUp() {
		// No push items means the home wheel shows no push dialog.
		server.account.pushes.clear();
		// Saves the prefs a login saves, without going through the login screen, so every screen
		// here starts logged in as user 7.
		login("7");
	}

	private SpecialmenuActivity home() {
		return start(SpecialmenuActivity.class);
	}

	private static HexWheelView wheel(SpecialmenuActivity home) {
		android.view.ViewGroup content = home.findViewById(android.R.id.content);
		// The wheel is the first child of the content root.
		HexWheelView wheel = (HexWheelView) content.getChildAt(0);
		// one frame of the wheel's drawing thread places its items
		wheel.canvas = new Canvas(Bitmap.createBitmap(wheel.screenWidth, wheel.screenHeight, Bitmap.Config.ARGB_8888));
		// A single draw on a bitmap of the wheel's screen size sets posX, posY and scale for every
		// item, which drawn and covered then read.
		wheel.draw(wheel.canvas);
		return wheel;
	}

	private static void touch(HexWheelView wheel, int action, float x, float y) {
		// Both times are zero; the pause between a tap's down and up comes from the caller's real
		// sleep.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** The card's area as the last frame drew it: scaled about its middle. */
	private static RectF drawn(HexWheelView.WheelItem item) {
		// The unscaled area is the card bitmap at the item's position; the scale then shrinks it
		// about its middle. For example a 100x60 card at scale 0.8 is inset by 10 and 6, leaving
		// 80x48.
		RectF area = new RectF(item.posX, item.posY, item.posX + item.card.getWidth(), item.posY + item.card.getHeight());
		float dx = area.width() * (1 - item.scale) / 2, dy = area.height() * (1 - item.scale) / 2;
		area.inset(dx, dy);
		return area;
	}

	/** Whether a card drawn after the item (so on top of it) covers the point. */
	private static boolean covered(HexWheelView wheel, HexWheelView.WheelItem item, float x, float y) {
		// Items later in the list are drawn after, hence on top; items with scale 0 or less are
		// not drawn and cannot cover.
		for (HexWheelView.WheelItem other : wheel.items.subList(wheel.items.indexOf(item) + 1, wheel.items.size())) {
			if (other.scale > 0 && drawn(other).contains(x, y)) return true;
		}
		return false;
	}

	/** A finger's tap on the card, as near its middle as it shows: the one screen that opens. */
	private static String tap(SpecialmenuActivity home, HexWheelView wheel, HexWheelView.WheelItem item) throws Exception {
		RectF area = drawn(item);
		float x = area.centerX(), y = area.centerY();
		// x stays at the middle while y steps outward, alternating above and below: d = 1, 2, 3, 4
		// gives center - 1, + 1, - 2, + 2, until a point no later card covers.
		for (int d = 1; covered(wheel, item, x, y); d++) {
			y = area.centerY() + (d % 2 == 0 ? d / 2 : -d / 2 - 1);
		}
		// Fails when the first uncovered point has left the card's own area.
		assertTrue(item.label + " is covered", area.contains(x, y));
		return tap(home, wheel, x, y, item.label);
	}

	/** A finger's tap (down, then up) at a point: the one screen that opens. */
	private static String tap(SpecialmenuActivity home, HexWheelView wheel, float x, float y, String what) throws Exception {
		touch(wheel, MotionEvent.ACTION_DOWN, x, y);
		// A real pause between down and up.
		Thread.sleep(20);
		touch(wheel, MotionEvent.ACTION_UP, x, y);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertNotNull(what + " opened nothing", next);
		// A second start from the same tap fails, so exactly one screen opens.
		assertNull(what + " opened two screens", shadowOf(home).getNextStartedActivity());
		return next.getComponent().getClassName();
	}

	@Test
	public void homeWheelCardsOpenTheirScreensAndQrOpensTheScanner() throws Exception {
		SpecialmenuActivity home = home();
		// Empties the starts the home screen made on creation, so each tap below sees only its
		// own.
		while (shadowOf(home).getNextStartedActivity() != null) {
		}
		HexWheelView wheel = wheel(home);
		// labels and screens are parallel: each drawn item's label picks the screen its tap must
		// open.
		String[] labels = { "公告", "新品首发", "品牌之窗", "周边商家", "营销活动", "积分管理", "个人信息", "设置" };
		Class<?>[] screens = { NoticeActivity.class, XpsfActivity.class, AreaSmokeProvinceActivity.class, ZbsjActivity.class,
				MarketingActivity.class, PointsManagerActivity.class, UserInfoUpdateActivity.class, SettingActivity.class };
		int drawn = 0;
		for (HexWheelView.WheelItem item : wheel.items) {
			if (item.scale > 0) {
				drawn++;
				assertEquals(screens[Arrays.asList(labels).indexOf(item.label)].getName(), tap(home, wheel, item));
			}
		}
		// Seven of the eight cards are drawn at first; the marketing card at index 4 is not.
		assertEquals(7, drawn);

		// a finger's tap on the QR icon's middle, where the first frame draws it over the cards: the scanner only
		HexWheelView.QrEntry qr = wheel.qrEntry;
		// The middle of the QR bitmap at its drawn position; the icon lies over cards there, yet
		// the tap must open only the scanner.
		float qrX = qr.posX + wheel.qrBitmap.getWidth() / 2f, qrY = qr.posY + wheel.qrBitmap.getHeight() / 2f;
		assertEquals(CaptureActivity.class.getName(), tap(home, wheel, qrX, qrY, "the QR icon"));

		// 营销活动 is not drawn at first: a drag up turns it in, and opens nothing
		HexWheelView.WheelItem marketing = wheel.items.get(4);
		assertTrue(marketing.scale <= 0);
		// A drag from y 300 up to 150; the frame drawn after the move and again after the up
		// brings the new positions, which drawn then uses for the tap below.
		touch(wheel, MotionEvent.ACTION_DOWN, 100, 300);
		touch(wheel, MotionEvent.ACTION_MOVE, 100, 150);
		wheel.draw(wheel.canvas);
		Thread.sleep(100);
		touch(wheel, MotionEvent.ACTION_UP, 100, 150);
		wheel.draw(wheel.canvas);
		// The drag opens nothing.
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("营销活动", marketing.label);
		assertEquals(MarketingActivity.class.getName(), tap(home, wheel, marketing));
	}

	@Test
	public void marketingListsActivitiesAndOpensDetailsWebPageOrLuckyWheel() throws Exception {
		Map<String, String> user = server.lottery.users.get("7");
		MarketingActivity marketing = start(MarketingActivity.class);
		ListView list = marketing.findViewById(R.id.lv_Marketing);
		// The list's adapter is set only when the stub's answer arrives.
		await(() -> list.getAdapter() != null);
		assertEquals(server.news.activities.size(), list.getAdapter().getCount());
		// Row 1 shows the stub's second activity.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("品鉴会报名", text(row, R.id.marketing_title));
		assertEquals("新品品鉴会", text(row, R.id.marketing_subject));
		assertEquals("2026-03-05--2026-03-31", text(row, R.id.marketing_time));

		// the lucky wheel: the game, for this user
		list.performItemClick(null, 0, 0);
		Intent game = shadowOf(marketing).getNextStartedActivity();
		assertEquals(MainViewActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(7L, game.getLongExtra("userId", 0));
		assertEquals(user.get("userCode"), game.getStringExtra("userCode"));

		// no URL: the details the stub keeps
		list.performItemClick(null, 1, 1);
		MarketingDetailsActivity details = follow(marketing, MarketingDetailsActivity.class);
		await(() -> text(details, R.id.tv_marketing_content).length() > 0);
		assertEquals("凭积分报名参加", text(details, R.id.tv_marketing_content).trim());
		assertEquals("品鉴会报名", text(details, R.id.mytitle));
		assertEquals("2026-03-05--2026-03-31", text(details, R.id.tv_marketing_time));

		// a URL: the web page, with the user's id
		list.performItemClick(null, 2, 2);
		WapActivity wap = follow(marketing, WapActivity.class);
		WebView web = wap.findViewById(R.id.todocumentwebview_wv);
		assertEquals("http://portal.example:9087/survey.html?userID=7", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void marketingBannersShowTheStubsPicturesWithOneIndicatorEach() throws Exception {
		// Threads running before the screen starts, so the banner timer is the new thread named
		// like a java.util.Timer's ("Timer-").
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		MarketingActivity marketing = start(MarketingActivity.class);
		MGallery gallery = marketing.findViewById(R.id.hui_gallery);
		RadioGroup indicators = marketing.findViewById(R.id.imagelinear);
		await(() -> gallery.getAdapter() != null);
		assertEquals(server.news.banners.size(), gallery.getAdapter().getCount());
		assertEquals(server.news.banners.size(), indicators.getChildCount());
		// the first banner, banner.jpg (16x8), as the stub serves it
		ImageView banner = gallery.getAdapter().getView(0, null, gallery).findViewById(R.id.exchangegal_iv);
		// The banner bitmap is loaded in the background; its 16x8 size identifies the stub's
		// picture.
		await(() -> "16x8".equals(bitmapSize(banner)));

		gallery.setSelection(2);
		// The indicator buttons' ids match the gallery positions, so selecting position 2 checks
		// the button with id 2.
		await(() -> indicators.getCheckedRadioButtonId() == 2);

		// leaving the screen stops the timer that turns its banners
		Thread timer = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> !before.contains(t) && t.getName().startsWith("Timer-")).findFirst().get();
		// The only controller this test started is removed from the list so the base teardown does
		// not destroy it again; pausing, stopping and destroying it must let the timer thread end.
		started.remove(0).pause().stop().destroy();
		await(() -> !timer.isAlive());
	}

	@Test
	public void noticesComeFromTheStubRotateAndOpenTheirDetails() throws Exception {
		NoticeActivity notices = start(NoticeActivity.class);
		MGallery gallery = notices.findViewById(R.id.hui_gallery);
		await(() -> gallery.getAdapter() != null);
		// One gallery item for each notice the stub serves.
		assertEquals(server.news.notices.size(), gallery.getAdapter().getCount());
		View row = gallery.getAdapter().getView(1, null, gallery);
		assertEquals("积分规则调整", text(row, R.id.tv_notice_list_title));
		assertEquals("2026-06-10", text(row, R.id.tv_publishTime));
		// its timer moves on to the next notice
		await(() -> gallery.getSelectedItemPosition() == 1);

		// Clicking position 1 opens that notice's details, whose content arrives by request.
		gallery.performItemClick(null, 1, 1);
		NoticeDetailsActivity details = follow(notices, NoticeDetailsActivity.class);
		await(() -> text(details, R.id.notice_content).length() > 0);
		assertEquals("每盒积分加倍", text(details, R.id.notice_content).trim());
		assertEquals("积分规则调整", text(details, R.id.notice_title));
		assertEquals("2026-06-10", text(details, R.id.notice_publishTime));
	}

	@Test
	public void pushDialogAfterLoginListsItemsSavesToggleAndOpensByType() throws Exception {
		// The dialog lists these newest first: 201, 32, 1, 31, 33, which rows 0 to 4 and the
		// clicks below rely on.
		addPush("3", "33", "问卷调查");
		addPush("3", "31", "幸运大转盘");
		addPush("2", "1", "新品上市");
		addPush("3", "32", "品鉴会报名");
		addPush("1", "201", "端午节放假公告");
		SpecialmenuActivity home = loginOnScreen("U7", "secret7", false);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("no push dialog", dialog);
		android.view.ViewGroup lay = dialog.findViewById(R.id.layAddView);
		ListView list = (ListView) lay.getChildAt(0);
		assertEquals(server.account.pushes.size(), list.getAdapter().getCount());
		assertEquals("[公告] 端午节放假公告", text(list.getAdapter().getView(0, null, list), R.id.tvPush));
		assertEquals("[营销活动] 品鉴会报名", text(list.getAdapter().getView(1, null, list), R.id.tvPush));
		// The first row's id is saved under "infoId".
		assertEquals("201", SharedPreferencesUtil.getInstance().getString("infoId"));

		// Ticking the select icon saves "nopush" as true.
		dialog.findViewById(R.id.ivSelect).performClick();
		assertEquals(true, SharedPreferencesUtil.getInstance().getBoolean("nopush"));

		list.performItemClick(null, 0, 0);
		Intent notice = shadowOf(home).getNextStartedActivity();
		assertEquals(NoticeDetailsActivity.class.getName(), notice.getComponent().getClassName());
		assertEquals("201", notice.getStringExtra("msgId"));

		// an activity: loaded by its id, then its detail page
		list.performItemClick(null, 1, 1);
		// An activity push is first loaded by its id, so the detail screen opens only after that
		// answer arrives.
		await(() -> shadowOf(home).peekNextStartedActivity() != null);
		PushMarketingDetailsActivity details = follow(home, PushMarketingDetailsActivity.class);
		assertEquals("品鉴会报名", text(details, R.id.mytitle));
		assertEquals("凭积分报名参加", text(details, R.id.tv_marketing_content).trim());

		// a product: its details; an activity that is the lucky wheel, or a web page
		list.performItemClick(null, 2, 2);
		Intent product = shadowOf(home).getNextStartedActivity();
		assertEquals(SmokeDetailActivity.class.getName(), product.getComponent().getClassName());
		// A product push passes its push id as the brand id.
		assertEquals("1", product.getStringExtra("brandId"));
		list.performItemClick(null, 3, 3);
		await(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent wheel = shadowOf(home).getNextStartedActivity();
		assertEquals(MainViewActivity.class.getName(), wheel.getComponent().getClassName());
		assertEquals(7L, wheel.getLongExtra("userId", 0));
		// Row 4 is an activity with a URL: the web screen, with the user's id added to the URL.
		list.performItemClick(null, 4, 4);
		await(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent web = shadowOf(home).getNextStartedActivity();
		assertEquals(WapActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("actUrl").endsWith("?userID=7"));
	}

	/** A user as the stub's registration keeps one, registered with an invite code. */
	private void registered(String userId, String inviteYard) {
		// The fields a stub registration keeps, written under the server.account lock as addPush
		// does.
		Map<String, String> u = new LinkedHashMap<>();
		u.put("userId", userId);
		u.put("userCode", "U" + userId);
		u.put("inviteYard", inviteYard);
		synchronized (server.account) {
			server.lottery.users.put(userId, u);
		}
	}

	@Test
	public void invitedShowsCodeCountPointsAndFriendsFromWhoRegisteredWithTheCode() throws Exception {
		// User 7's code is the invite code: users 40 and 42 registered with it and 41 with
		// another, so two friends count, 2 x 20 = 40 points in the expected text.
		String code = server.lottery.users.get("7").get("userCode");
		registered("40", code);
		registered("41", "U8");
		registered("42", code);
		InvitedActivity invited = start(InvitedActivity.class);
		await(() -> text(invited, R.id.tvYard).length() > 0);
		assertEquals("邀请码: " + code, text(invited, R.id.tvYard));
		assertEquals("截止目前,您已经邀请好友2名,获得赠送积分40分", text(invited, R.id.tvPoints));
		ListView list = invited.findViewById(R.id.lvInvite);
		// the header row, then the invited users
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("U40", text(list.getAdapter().getView(1, null, list), R.id.tvUserCode));
		assertEquals("U42", text(list.getAdapter().getView(2, null, list), R.id.tvUserCode));
		// The share image is kept in a static path and must exist as a file.
		assertTrue("no share image", InvitedActivity.imagePath != null && new File(InvitedActivity.imagePath).isFile());
		// the invite button shares the stub's invitation by SMS (the ShareSDK stand-in opens the composer)
		invited.findViewById(R.id.btnInvite).performClick();
		// The invite button opens the SMS composer with the invitation text and link as its body.
		Intent sms = shadowOf(invited).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("注册时填写邀请码" + code + " http://portal.example:9087/reg.html?inviteYard=" + code, sms.getStringExtra("sms_body"));
	}

	@Test
	public void homeWheelPlaysTheNoticeSoundOnlyWhenTheMusicSwitchIsOn() throws Exception {
		// Every data source reports a 600000 ms duration, which lets ShadowMediaPlayer prepare and
		// play.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		// The private mPlayer field is read by reflection, as no getter exposes it.
		java.lang.reflect.Field player = SpecialmenuActivity.class.getDeclaredField("mPlayer");
		player.setAccessible(true);
		// With music off the home screen makes no player.
		assertEquals(null, player.get(home()));

		UserLogin userLogin = (UserLogin) SharedPreferencesUtil.getInstance().getObject("logininfo", UserLogin.class);
		userLogin.setMusic("1");
		SharedPreferencesUtil.getInstance().putObject("logininfo", userLogin);
		// With music set to "1" in the saved login, a new home screen creates the player and
		// starts playing.
		android.media.MediaPlayer sound = (android.media.MediaPlayer) player.get(home());
		assertNotNull("no sound", sound);
		assertEquals(true, sound.isPlaying());
	}
}
