/*
 * Robolectric tests that log in a user, open the profile-related screens against the stub server
 * kept by the base class, and check both what the screens show and what the stub records. The
 * tests cover the about page, the feedback form, editing and viewing the profile, the exit prompt
 * on the home screen, push notifications and the mailing of push extras. Each test clicks views,
 * then waits with await for work that finishes off the main thread before asserting. The helpers
 * read the custom dialog's text, round-trip through the brand search screen, and create the push
 * service and collect its notifications.
 */
package com.renverix.bacco.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.renverix.bacco.R;
import com.renverix.bacco.application.PushExtraKeys;
import com.renverix.bacco.entity.OptionSearch;
import com.renverix.bacco.service.PushService;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.mail.MailSender;
import com.renverix.bacco.util.ui.MailSendThread;

import java.util.ArrayList;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.renverix.bacco.ScreenTestBase;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends ScreenTestBase {

	@Before
	public void setUp() throws Exception {
		// PushService.running is static, so without this reset a value left by an earlier test
		// would carry into the next one.
		PushService.running = 0;
	}


	private static String dialogMessage() {
		// Assumes the latest dialog uses the app's layout with tvMsg; on any other dialog
		// findViewById gives null and this throws.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString();
	}

	@Test
	public void aboutShowsVersionAndStaticPageGoesBack() throws Exception {
		login("7");
		AboutUsActivity about = start(AboutUsActivity.class);
		assertEquals("版本：1.0", text(about, R.id.tv_versionid));
		about.findViewById(R.id.btnBack).performClick();
		assertTrue(about.isFinishing());

		// A second static page also finishes on back, and it also starts the home screen.
		RjszActivity rjsz = start(RjszActivity.class);
		rjsz.findViewById(R.id.btnBack).performClick();
		assertTrue(rjsz.isFinishing());
		assertEquals(SpecialmenuActivity.class.getName(),
				shadowOf(rjsz).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void feedbackGoesToTheStubAndEmptyTextIsRefused() throws Exception {
		login("7");
		BackAdviceActivity advice = start(BackAdviceActivity.class);
		// With no text entered, the form refuses to submit: it shows a toast, stays open, and the
		// stub records nothing.
		advice.findViewById(R.id.btnOk).performClick();
		assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
		assertFalse(advice.isFinishing());
		assertTrue(server.profile.feedback.isEmpty());

		((Spinner) advice.findViewById(R.id.sp_choosemodel)).setSelection(6);
		// Idling the main looper lets the spinner's selection listener run before submitting;
		// position 6 is what yields module code IT and name 积分管理 below.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) advice.findViewById(R.id.et_feedcontent)).setText("积分到账太慢");
		advice.findViewById(R.id.btnOk).performClick();
		// Submission is asynchronous, so the test waits for the screen to close before reading the
		// toast and the stub.
		await(advice::isFinishing);
		assertEquals("感谢您的宝贵意见，提交成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.profile.feedback.size());
		Map<String, String> kept = server.profile.feedback.get(0);
		assertEquals("7", kept.get("userId"));
		assertEquals("IT", kept.get("moduleCode"));
		assertEquals("积分管理", kept.get("moduleName"));
		assertEquals("积分到账太慢", kept.get("feedContent"));
	}

	/** Picks row {@code row} on the brand search screen the text view opens; returns the brand picked. */
	private OptionSearch pickBrand(UserInfoUpdateActivity update, int viewId, int row) {
		// Clicking the brand view starts the search screen with an optionList extra, which is
		// reused below to learn which brand sits at the row.
		update.findViewById(viewId).performClick();
		Intent search = shadowOf(update).getNextStartedActivity();
		OptionSearchActivity options = start(OptionSearchActivity.class, search);
		ListView list = (ListView) options.findViewById(R.id.lvOption);
		list.performItemClick(null, row, row);
		options.findViewById(R.id.btnOk).performClick();
		assertTrue(options.isFinishing());
		// Hands the search screen's result back to the update screen the way the framework would;
		// without it the picked brand never reaches the form.
		shadowOf(update).receiveResult(search, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
		ArrayList<OptionSearch> passed = search.getExtras().getParcelableArrayList("optionList");
		// The expected brand comes from the list the screen itself passed, so the test does not
		// depend on the stub's brand order.
		return passed.get(row);
	}

	@Test
	public void profileLoadsEditsAndSavesToTheStub() throws Exception {
		server.lottery.users.get("7").put("pwd", "secret#7"); // the saved password goes into the check-in's URL
		Map<String, String> user = login("7");
		UserInfoUpdateActivity update = start(UserInfoUpdateActivity.class);
		// The profile loads asynchronously; realName showing up marks that the form has been
		// filled from the stub.
		await(() -> user.get("realName").equals(text(update, R.id.editRealName)));
		assertEquals(user.get("userCode"), text(update, R.id.tvMobile));
		assertEquals("本科", ((Spinner) update.findViewById(R.id.spEducation)).getSelectedItem());
		assertEquals("个体户", ((Spinner) update.findViewById(R.id.spJob)).getSelectedItem());

		update.findViewById(R.id.editBirthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so (1985, 2, 10) is 10 March and shows as 1985-03-10.
		picker.updateDate(1985, 2, 10);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1985-03-10", text(update, R.id.editBirthday));
		update.findViewById(R.id.btnDetail).performClick();
		((Spinner) update.findViewById(R.id.spJob)).setSelection(11);
		((Spinner) update.findViewById(R.id.spSmokeTaste)).setSelection(1);
		OptionSearch main = pickBrand(update, R.id.tvMainBrand, 2);
		assertEquals(main.getName(), text(update, R.id.tvMainBrand));
		OptionSearch liked = pickBrand(update, R.id.tvLikeBrand, 3);
		assertEquals(liked.getName(), text(update, R.id.tvLikeBrand));

		// leaving with unsaved changes asks first; "yes" saves
		update.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// With unsaved edits, back does not finish the screen but asks first.
		assertFalse(update.isFinishing());
		assertEquals("信息尚未保存，是否保存?", dialogMessage());
		// btnLeft is the dialog's yes, which triggers the save.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft).performClick();
		// After saving, an AlertDialog titled 完善信息 lists the fields still empty; waiting for it
		// also waits for the save to finish.
		await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& "完善信息".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString()));
		assertEquals("还有6项信息未填写: familyIncome,smokeAge,buyPlace,buyReason,qtyDailyConsumption,amtDailyConsumption",
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		// user is the stub's own map for user 7, updated in place by the save, so it can be read
		// directly; spinner positions 11 and 1 were stored as XS and 1.
		assertEquals("1985-03-10", user.get("birthday"));
		assertEquals("XS", user.get("job"));
		assertEquals("1", user.get("smokeTaste"));
		assertEquals(main.getId(), user.get("mainBrandCode"));
		assertEquals(liked.getId(), user.get("likeBrandCode"));
		assertEquals(main.getName(), user.get("mainBrand"));
		assertEquals(liked.getName(), user.get("likeBrand"));
		// sex was never edited and keeps its stored value.
		assertEquals("1", user.get("sex"));

		// saved: back goes home without asking
		update.findViewById(R.id.btnBack).performClick();
		// Once saved, back goes home without the prompt.
		assertEquals(SpecialmenuActivity.class.getName(),
				shadowOf(update).getNextStartedActivity().getComponent().getClassName());

		// reopened: the brands' names
		UserInfoUpdateActivity reopened = start(UserInfoUpdateActivity.class);
		// A fresh screen shows the brand names again, loaded back from the saved profile.
		await(() -> main.getName().equals(text(reopened, R.id.tvMainBrand)));
		assertEquals(liked.getName(), text(reopened, R.id.tvLikeBrand));
	}

	@Test
	public void userInfoShowsTheProfileWhenStarted() throws Exception {
		server.lottery.users.get("7").put("pwd", "secret#7");
		Map<String, String> user = login("7");
		// views and fields are parallel arrays: the view at index i must show the field at index
		// i.
		int[] views = { R.id.tvAddress, R.id.tvEducation, R.id.tvJob, R.id.tvFamilyIncome, R.id.tvSmokeTaste, R.id.tvSmokeAge,
				R.id.tvBuyPlace, R.id.tvBuyReason, R.id.tvMainBrand, R.id.tvLikeBrand, R.id.tvQtyDailyConsumption,
				R.id.tvAmtDailyConsumption, R.id.tvCustSuggest };
		String[] fields = { "address", "education", "job", "familyIncome", "smokeTaste", "smokeAge", "buyPlace", "buyReason",
				"mainBrand", "likeBrand", "qtyDailyConsumption", "amtDailyConsumption", "custSuggest" };
		for (String field : fields) {
			// putIfAbsent keeps values the stub already holds and gives each empty field its own
			// text, such as "address 7", so every view has something distinct to match.
			user.putIfAbsent(field, field + " 7");
		}
		UserInfoActivity info = start(UserInfoActivity.class);
		await(() -> user.get("realName").equals(text(info, R.id.tvRealName)));
		assertEquals(user.get("userCode"), text(info, R.id.tvUserCodeTop));
		// the profile the stub keeps: every field
		for (int i = 0; i < views.length; i++) {
			assertEquals(user.get(fields[i]), text(info, views[i]));
		}
		// btnXxws opens the edit screen; follow checks that it is the next activity started.
		info.findViewById(R.id.btnXxws).performClick();
		follow(info, UserInfoUpdateActivity.class);
	}

	@Test
	public void backOnTheHomeWheelConfirmsThenFinishesEveryScreen() throws Exception {
		login("7");
		// about is started after home, so the check below shows that confirming exit closes every
		// open screen, not only home.
		SpecialmenuActivity home = start(SpecialmenuActivity.class);
		AboutUsActivity about = start(AboutUsActivity.class);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("确定退出?", dialogMessage());
		assertFalse(home.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft).performClick();
		assertTrue(home.isFinishing());
		assertTrue(about.isFinishing());
	}

	/** Runs the push service once (its timer checks at once); the notifications, none before it ran. */
	private static NotificationManager runPushService(Intent service) {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears notifications from earlier runs so that the count starts at zero.
		nm.cancelAll();
		// create() runs only onCreate; the service is never started or bound here.
		Robolectric.buildService(PushService.class, service).create();
		return nm;
	}

	/** Runs the push service once and returns the notification it gives. */
	private Notification checkPush(Intent service) {
		NotificationManager nm = runPushService(service);
		// The notification arrives asynchronously; waiting for exactly one also catches duplicate
		// posts.
		await(() -> shadowOf(nm).getAllNotifications().size() == 1);
		return shadowOf(nm).getAllNotifications().get(0);
	}

	@Test
	public void pushAfterTheFirstLoginNotifiesNewItemsUntilTurnedOffInSettings() throws Exception {
		// the first login, with auto-login: the home wheel starts the push service
		SpecialmenuActivity home = loginOnScreen("U7", "secret7", true);
		// Auto-login makes the home screen start the push service; the same intent is reused for
		// each run below.
		Intent service = shadowOf(home).getNextStartedService();
		assertEquals(PushService.class.getName(), service.getComponent().getClassName());

		// A kind-1 push opens the notice details for its id, and the service stores that id, 201,
		// under the preference key update.
		addPush("1", "201", "端午节放假公告");
		Intent open = shadowOf(checkPush(service).contentIntent).getSavedIntent();
		assertEquals(NoticeDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("201", open.getStringExtra("msgId"));
		assertEquals("201", SharedPreferencesUtil.getInstance().getString("update"));

		addPush("2", "202", "新品上市");
		Notification n = checkPush(service);
		// A kind-2 push prefixes its title with [新品] and opens the product screen with the id as
		// brandId.
		assertEquals("[新品]新品上市", shadowOf(n).getContentText().toString());
		open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(SmokeDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("202", open.getStringExtra("brandId"));

		// a push of another kind opens the login, as it does without auto-login
		addPush("3", "301", "中秋营销活动");
		open = shadowOf(checkPush(service).contentIntent).getSavedIntent();
		assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());

		// the push switch turned off in the settings: no more notifications
		start(SettingActivity.class).findViewById(R.id.st_autopush).performClick();
		// With the push switch off, no notification can be awaited, so a fixed two-second sleep
		// stands in before checking there are none.
		addPush("1", "203", "国庆放假公告");
		NotificationManager nm = runPushService(service);
		Thread.sleep(2000);
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
	}

	/** The home wheel mails a push's extras; a later report goes to the server set then; an HTML mail reaches every address. */
	@Test
	public void homeWheelMailsThePushExtras() throws Exception {
		// Two local SMTP servers on ports 3025 and 3026 let the test tell which one a report
		// reached.
		GreenMail greenMail = new GreenMail(new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		GreenMail second = new GreenMail(new ServerSetup(3026, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
		second.start();
		// The static port is saved here and restored in finally, so later tests keep the default.
		String port = MailSendThread.port;
		MailSendThread.port = "3025";
		try {
			login("7");
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialmenuActivity.class);
			intent.putExtra(PushExtraKeys.MESSAGE, "push-42");
			intent.putExtra(PushExtraKeys.EXTRA, "{\"infoId\":\"42\"}");
			start(SpecialmenuActivity.class, intent);
			// Starting home with a push message and extra sends a mail on another thread; this
			// waits up to 20 seconds for it.
			assertTrue(greenMail.waitForIncomingEmail(20000, 1));
			MimeMessage mail = greenMail.getReceivedMessages()[0];
			assertEquals("push-42", mail.getSubject());
			// The recipient does not come from the intent; it is the same for every report.
			assertEquals("push-report@mail.example", mail.getAllRecipients()[0].toString());
			assertTrue(String.valueOf(mail.getContent()).contains("{\"infoId\":\"42\"}"));

			intent.putExtra(PushExtraKeys.MESSAGE, "push-43");
			// The port is changed between sends, so the second report reaching the second server
			// shows it is read at send time.
			MailSendThread.port = "3026";
			start(SpecialmenuActivity.class, intent);
			assertTrue(second.waitForIncomingEmail(20000, 1));
			assertEquals("push-43", second.getReceivedMessages()[0].getSubject());

			MailSender.MailMessage html = new MailSender.MailMessage();
			html.setHost(MailSendThread.host);
			html.setPort("3026");
			html.setFrom(MailSendThread.from);
			html.setTo("report@mail.example");
			html.setToAddresses(new String[] { "archive@mail.example" });
			html.setSubject("report");
			html.setBody("<p>report</p>");
			assertTrue(MailSender.sendHtml(html));
			// Three messages in all on this server: the push-43 report plus the two copies of this
			// HTML mail.
			assertTrue(second.waitForIncomingEmail(5000, 3)); // one copy for each of its two addresses
		} finally {
			// Runs even when an assertion fails, so both servers are freed and the port restored.
			MailSendThread.port = port;
			greenMail.stop();
			second.stop();
		}
	}

}
