/*
 * Robolectric tests of the lottery game screens, run against the test server held by
 * ScreenTestBase. They cover spin counts and balances on the main screen, exchanging points for
 * spins, the feedback sent for a refused exchange, a spin and its prize dialog, the prize list,
 * and leaving with the back key. Each test opens MainViewActivity through startGame, which waits
 * until the game button is enabled. It then drives clicks and checks both the views and the user
 * fields the server stores.
 */
package com.elribex.test103;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.renverix.bacco.ScreenTestBase;

@RunWith(RobolectricTestRunner.class)
public class LotteryGameTest extends ScreenTestBase {

	@Before
	public void setUp() throws Exception {
		// Every MediaPlayer source reports a length of 600000 ms and prepares with no delay, so
		// the game's sounds can play in the test.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		// Static fields persist between tests in the same JVM, so they are reset here and each
		// test starts from the same state.
		MainViewActivity.exitPending = false;
		BaseActivity.backgroundMusic = null;
	}


	/** The game as bacco starts it, once its first answer has come. */
	private MainViewActivity startGame(long userId, String userCode) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainViewActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("userCode", userCode);
		MainViewActivity main = start(MainViewActivity.class, intent);
		// Waits for the first server answer; the offline case relies on the button being enabled
		// even when that answer is a network error.
		await(() -> main.toGameButton.isEnabled());
		return main;
	}

	@Test
	public void mainScreenShowsSpinsAndBalancesOrNetworkError() throws Exception {
		MainViewActivity main = startGame(7, "U7");
		assertEquals("3", text(main, R.id.textViewLeftTimes));
		assertEquals("45", text(main, R.id.textViewscoreone));
		assertEquals("410", text(main, R.id.textViewscorenoneone));

		// With the server stopped and dropped, the next start's request fails, which must show a
		// network-error toast and zeros in all three fields.
		server.stop();
		server = null;
		MainViewActivity offline = startGame(7, "U7");
		assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
		assertEquals("0", text(offline, R.id.textViewLeftTimes));
		assertEquals("0", text(offline, R.id.textViewscoreone));
		assertEquals("0", text(offline, R.id.textViewscorenoneone));
	}

	/**
	 * Clicks the exchange button and returns the content of the newest popup, failing if that
	 * popup is not showing.
	 */
	private View openExchange(MainViewActivity main) {
		main.findViewById(R.id.imageButtonChange).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	@Test
	public void exchangeChecksTheCountAndBuysSpins() throws Exception {
		MainViewActivity main = startGame(7, "U7");
		View popup = openExchange(main);
		// Starting point: 45 points left and at most 2 exchanges allowed.
		assertEquals("45", text(popup, R.id.TextViewoneleft));
		assertEquals("2", text(popup, R.id.TextViewoneallow));
		((EditText) popup.findViewById(R.id.editTextone)).setText("3");
		popup.findViewById(R.id.ImageButtonone).performClick();
		assertEquals("超过兑换次数上限", ShadowToast.getTextOfLatestToast());
		popup = openExchange(main);
		((EditText) popup.findViewById(R.id.editTextone)).setText("99999999999");
		popup.findViewById(R.id.ImageButtonone).performClick();
		assertEquals("超过兑换次数上限", ShadowToast.getTextOfLatestToast());
		popup = openExchange(main);
		((EditText) popup.findViewById(R.id.editTextnoone)).setText("0");
		popup.findViewById(R.id.imageButtonnoone).performClick();
		assertEquals("超过兑换次数上限", ShadowToast.getTextOfLatestToast());
		// None of the rejected attempts may spend points on the server.
		assertEquals(45, server.lottery.number("7", "swValidPoints"));

		popup = openExchange(main);
		((EditText) popup.findViewById(R.id.editTextone)).setText("2");
		popup.findViewById(R.id.ImageButtonone).performClick();
		await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
		// Two spins cost 40 points: spins go from 3 to 5 and points from 45 to 5, so each spin
		// costs 20.
		assertEquals("5", text(main, R.id.textViewLeftTimes));
		assertEquals("5", text(main, R.id.textViewscoreone));
		assertEquals(5, server.lottery.number("7", "playableTimes"));
		assertEquals(5, server.lottery.number("7", "swValidPoints"));

		popup = openExchange(main);
		((EditText) popup.findViewById(R.id.editTextnoone)).setText("2");
		popup.findViewById(R.id.imageButtonnoone).performClick();
		// Two spins of the other kind raise spins from 5 to 7 and drop those points from 410 to
		// 10, which is 200 per spin.
		await(() -> main.leftTimesText.getText().toString().equals("7"));
		assertEquals("10", text(main, R.id.textViewscorenoneone));
		assertEquals(10, server.lottery.number("7", "notSwValidPoints"));
	}

	@Test
	public void refusedExchangeSendsItsFeedback() throws Exception {
		MainViewActivity main = startGame(7, "U7");
		// With the server's points set to 0 the exchange is refused. The app must then post
		// feedback whose birthday field holds a yyyy-MM-dd date and whose address field holds
		// 积分不足.
		server.lottery.users.get("7").put("swValidPoints", "0");
		View popup = openExchange(main);
		((EditText) popup.findViewById(R.id.editTextone)).setText("1");
		popup.findViewById(R.id.ImageButtonone).performClick();
		await(() -> !server.lottery.feedback.isEmpty());
		assertTrue(server.lottery.feedback.get(0),
				server.lottery.feedback.get(0).matches(".*<birthday>\\d{4}-\\d{2}-\\d{2}</birthday><address>积分不足</address>.*"));
	}

	/** The wheel draws only this sector. */
	private void onlySector(String prizeType) {
		// Weight 1 on matching sectors and 0 on all others takes chance out of the draw.
		for (Map<String, String> sector : server.lottery.sectors) {
			sector.put("weight", sector.get("prizeType").equals(prizeType) ? "1" : "0");
		}
	}

	@Test
	public void spinSpendsASpinAndShowsThePrize() throws Exception {
		// Prize type 5 must show the pz5 image and record the gift 保温杯.
		onlySector("5");
		MainViewActivity main = startGame(7, "U7");
		main.toGameButton.performClick();
		GameActivity game = follow(main, GameActivity.class);
		assertEquals("3", text(game, R.id.fontFitTextViewltg));
		game.findViewById(R.id.imageButtonrotate).performClick();
		// lotteryMessage is set once the server's answer arrives; the rotate sound must be playing
		// and looping at that point.
		await(() -> game.lotteryMessage != null);
		MediaPlayer rotate = (MediaPlayer) ((Map<?, ?>) ReflectionHelpers.getField(game, "mediaPlayers")).get(R.raw.rotate);
		assertTrue(rotate.isPlaying() && rotate.isLooping());
		// One spin is spent, 3 to 2 on both the server and the screen. No dialog is open yet,
		// because the prize appears only after the wheel has turned.
		assertEquals(2, server.lottery.number("7", "playableTimes"));
		assertEquals("2", text(game, R.id.fontFitTextViewltg));
		assertNull(ShadowDialog.getLatestDialog());
		// Advancing the main looper by 5 seconds lets the wheel finish, so the prize dialog opens.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		ImageView prize = (ImageView) dialog.findViewById(R.id.imageViewpzcontent);
		assertEquals(R.drawable.pz5, shadowOf(prize.getDrawable()).getCreatedFromResId());
		assertEquals("保温杯", server.lottery.wins.get(0).get("giftName"));
		// The rotate button must be usable again after the prize appears, and the back button must
		// finish the game.
		assertTrue(game.rotateButton.isEnabled());
		game.findViewById(R.id.imageButtonBack).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void noSpinLeft() throws Exception {
		// User 8 is expected to have no spins, so the game button must only show a toast and start
		// no activity.
		MainViewActivity main = startGame(8, "U8");
		main.toGameButton.performClick();
		assertEquals("没有可玩次数", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void prizeListShowsTheUsersWins() throws Exception {
		// Prize type 9 gives the single win the list must show, named 钥匙扣 and dated with the
		// server's scratchDate.
		onlySector("9");
		MainViewActivity main = startGame(7, "U7");
		main.toGameButton.performClick();
		GameActivity game = follow(main, GameActivity.class);
		game.findViewById(R.id.imageButtonrotate).performClick();
		await(() -> game.lotteryMessage != null);

		main.findViewById(R.id.imageButtonprizelist).performClick();
		PrizeListActivity list = follow(main, PrizeListActivity.class);
		await(() -> list.prizeListView.getAdapter().getCount() == 1);
		// getView is called directly, with no recycled view, to build and read the first row.
		View row = list.prizeListView.getAdapter().getView(0, null, list.prizeListView);
		assertEquals("钥匙扣", text(row, R.id.textViewpzname));
		assertEquals(server.lottery.wins.get(0).get("scratchDate"), text(row, R.id.textViewpzdate));

		// One button must open the user info form, the other must close the list.
		list.findViewById(R.id.imageButtonfi).performClick();
		Intent fill = shadowOf(list).getNextStartedActivity();
		assertEquals("com.renverix.bacco.activity.UserInfoUpdateActivity", fill.getComponent().getClassName());
		list.findViewById(R.id.imageButtonbmpz).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void backTwiceOrBackToOriginLeavesTheGame() throws Exception {
		MainViewActivity main = startGame(7, "U7");
		// The first back press only shows a toast and keeps the screen; a second press right away
		// finishes it.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());

		MainViewActivity again = startGame(7, "U7");
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// After 3 seconds the earlier press no longer counts, so the next press acts as a first
		// press and does not finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(!again.isFinishing());

		again.toGameButton.performClick();
		GameActivity game = follow(again, GameActivity.class);
		// Back-to-origin must finish both the main screen and the game opened from it.
		again.findViewById(R.id.buttonBackToOrigin).performClick();
		assertTrue(again.isFinishing());
		assertTrue(game.isFinishing());
	}
}
