package com.renverix.bacco.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renverix.bacco.R;
import com.renverix.bacco.barcode.CameraManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.renverix.bacco.ScreenTestBase;

/** The scan and points jobs (issue 6) against the stub server, as a logged-in user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest extends ScreenTestBase {
	static final String QR_PREFIX = "http://appserver.example/app.jsp?no=";
	private final List<ActivityController<?>> paused = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		// CameraManager keeps its instance in a static field that outlives each test; clearing it
		// keeps one test's camera manager out of the next.
		Field camera = CameraManager.class.getDeclaredField("cameraManager");
		camera.setAccessible(true);
		camera.set(null, null);
		// Every media source gets a 600000 ms duration and no preparation delay. The shadow player
		// refuses a source it has no media info for, so a screen that plays a sound would fail
		// without this.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
	}

	@After
	public void tearDown() {
		// scan() has already paused its scanner, and pausing it again would run onPause twice.
		// Every screen is stopped and destroyed so cameras and listeners don't carry into the next
		// test.
		for (ActivityController<?> c : started) {
			if (!paused.contains(c)) c.pause();
			c.stop().destroy();
		}
		started.clear();
	}

	/**
	 * Every controller built here is recorded so that tearDown ends its lifecycle.
	 */
	private <T extends Activity> ActivityController<T> build(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		started.add(c);
		return c;
	}

	/**
	 * Goes through build() so that screens started with start() are torn down too.
	 */
	@Override
	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		return build(cls, intent).get();
	}

	/** Row {@code i} of a list or grid as its adapter makes it. */
	private static View row(Activity a, int id, int i) {
		// Asking the adapter gives the row even where the list has laid none out; no recycled view
		// is passed.
		AdapterView<?> list = (AdapterView<?>) a.findViewById(id);
		return list.getAdapter().getView(i, null, (ViewGroup) list);
	}

	private static Intent intent(Class<?> cls) {
		return new Intent(RuntimeEnvironment.getApplication(), cls);
	}

	/**
	 * A camera frame (NV21) showing {@code code}: the decoder turns the frame to portrait, so the code is
	 * drawn upright in the centre of the turned image.
	 */
	private static byte[] frame(BitMatrix code, int w, int h) {
		// NV21 is a w*h luminance plane followed by w*h/2 bytes of interleaved chroma, so 640x480
		// gives 307200 + 153600 = 460800 bytes. Only the luminance is drawn, all white; the chroma
		// stays zero.
		byte[] data = new byte[w * h * 3 / 2];
		Arrays.fill(data, 0, w * h, (byte) 0xFF);
		// The turned image is h wide and w tall. For example, a 200x200 code in a 640x480 frame
		// gives left 140 and top 220. A code larger than the turned image makes these negative and
		// does not fit.
		int left = (h - code.getWidth()) / 2, top = (w - code.getHeight()) / 2;
		for (int r = 0; r < code.getHeight(); r++) {
			for (int c = 0; c < code.getWidth(); c++) {
				// Portrait pixel (x, y) is landscape pixel (y, h-1-x), a quarter turn clockwise;
				// dark modules become 0.
				if (code.get(c, r)) data[(top + r) + (h - 1 - (left + c)) * w] = 0;
			}
		}
		return data;
	}

	/**
	 * Opens the scanner (its surface comes up, the camera opens), shows the camera a frame of the code, and
	 * waits for what the scan starts; the scanner is then paused, as the next screen does on a device.
	 */
	private Intent scan(Intent scanner, BitMatrix code) throws Exception {
		ActivityController<CaptureActivity> c = build(CaptureActivity.class, scanner);
		CaptureActivity capture = c.get();
		// The surface is reported by hand because the test has no real surface; the camera opens
		// once the surface is up.
		capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
		assertNotNull("camera opened", capture.getHandler());
		Camera camera = CameraManager.get().getCamera();
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(frame(code, size.width, size.height));
		// Decoding runs on the decode thread, so the started screen shows up later.
		await(() -> shadowOf(capture).peekNextStartedActivity() != null);
		// Recorded as paused so that tearDown does not pause it a second time.
		c.pause();
		paused.add(c);
		// This takes the intent off the queue, so a later scan's peek sees only its own.
		return shadowOf(capture).getNextStartedActivity();
	}

	private Intent scanQr(String text) throws Exception {
		return scan(intent(CaptureActivity.class), new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200));
	}

	private CodeResultActivity result(Intent next) throws Exception {
		assertEquals(CodeResultActivity.class.getName(), next.getComponent().getClassName());
		CodeResultActivity result = start(CodeResultActivity.class, next);
		// The result page fills its gift grid after a load from the stub, so the adapter appearing
		// marks the load as done.
		await(() -> ((AdapterView<?>) result.findViewById(R.id.gvSolutionbar)).getAdapter() != null);
		return result;
	}

	/**
	 * QR scan: a frame of an activity code goes through the decode thread to the stub, which credits the
	 * code's points once; the result page shows the code, the points and the activity's gifts. A code another
	 * user scanned credits nothing and says so.
	 */
	@Test
	public void qrScanCreditsPointsOnceAndShowsTheResult() throws Exception {
		login("7");
		int before = server.points.points("7");
		CodeResultActivity result = result(scanQr(QR_PREFIX + "T0001"));
		assertEquals("T0001", result.getIntent().getStringExtra("result"));
		assertEquals("编号:T0001", text(result, R.id.tv_barcode_id));
		assertEquals("10", text(result, R.id.tv_current_points));
		assertEquals("奖品设置", text(result, R.id.tv_mark));
		assertEquals(View.VISIBLE, result.findViewById(R.id.tv_yj).getVisibility());
		assertEquals("保温杯", text(row(result, R.id.gvSolutionbar, 0), R.id.zj_tv));
		assertEquals("精品打火机", text(row(result, R.id.gvSolutionbar, 1), R.id.zj_tv));
		assertEquals(before + 10, server.points.points("7"));
		assertEquals("7", server.points.codes.get("T0001").get("scannedBy"));

		// In the stub's data user 8 has already scanned T0002, so this scan credits nothing.
		result(scanQr(QR_PREFIX + "T0002"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("已被其他用户扫描过"));
		assertEquals(before + 10, server.points.points("7"));
		assertEquals("8", server.points.codes.get("T0002").get("scannedBy"));
	}

	/** My winnings: the user's points, prizes and the newest gifts from the stub; back opens the scanner. */
	@Test
	public void winningsShowPointsPrizesAndNewestGifts() throws Exception {
		login("7");
		ZjSolution zj = start(ZjSolution.class, intent(ZjSolution.class));
		await(() -> ((AdapterView<?>) zj.findViewById(R.id.lv_zj)).getAdapter() != null);
		assertEquals(String.valueOf(server.points.points("7")), text(zj, R.id.user_active_point));
		View prize = row(zj, R.id.lv_zj, 0);
		assertEquals("精品打火机", text(prize, R.id.gift_name));
		assertEquals("T0000", text(prize, R.id.gift_number));
		assertEquals("2026-12-01 10:00:00", text(prize, R.id.gift_date));
		assertEquals("精品打火机", text(row(zj, R.id.gvSolutionbar, 0), R.id.zj_tv));
		zj.findViewById(R.id.btnBack).performClick();
		follow(zj, CaptureActivity.class);
	}

	/**
	 * Scan history from the code toolbar: none yet; after a scan, its row, which reopens the result as the
	 * same user's repeated scan, crediting nothing.
	 */
	@Test
	public void historyListsScansAndReopensAResult() throws Exception {
		login("7");
		start(CodeHistory.class, intent(CodeHistory.class));
		// With no scans yet, the history only shows a toast; the toast comes later, hence the
		// wait.
		await(() -> "没有扫码历史记录".equals(ShadowToast.getTextOfLatestToast()));

		CodeResultActivity result = result(scanQr(QR_PREFIX + "T0001"));
		// These are the points after the first scan; reopening the result from history must leave
		// them unchanged.
		int credited = server.points.points("7");
		result.findViewById(R.id.btn_HistoricalOrders).performClick();
		CodeHistory history = follow(result, CodeHistory.class);
		await(() -> ((AdapterView<?>) history.findViewById(R.id.lv_history)).getAdapter() != null);
		AdapterView<?> list = (AdapterView<?>) history.findViewById(R.id.lv_history);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("编号:T0001", text(row(history, R.id.lv_history, 0), R.id.history_id));
		assertEquals("10", text(row(history, R.id.lv_history, 0), R.id.history_points));

		list.performItemClick(row(history, R.id.lv_history, 0), 0, 0);
		await(() -> shadowOf(history).peekNextStartedActivity() != null);
		CodeResultActivity again = result(shadowOf(history).getNextStartedActivity());
		assertEquals("编号:T0001", text(again, R.id.tv_barcode_id));
		assertEquals(credited, server.points.points("7"));
	}

	/** Points hub: the user's points from the stub; its button leads to the points mall, back goes home. */
	@Test
	public void pointsHubShowsThePointsAndLeadsOn() throws Exception {
		login("7");
		PointsManagerActivity hub = start(PointsManagerActivity.class, intent(PointsManagerActivity.class));
		await(() -> ((AdapterView<?>) hub.findViewById(R.id.lv_points)).getAdapter() != null);
		assertEquals(String.valueOf(server.points.points("7")), text(row(hub, R.id.lv_points, 0), R.id.points_point));
		// A button starts the next screen at once, so no wait is needed here.
		hub.findViewById(R.id.btn_points).performClick();
		assertEquals(BarcodePointsDetailsActivity.class.getName(),
				shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		hub.findViewById(R.id.btnBack).performClick();
		assertEquals(SpecialmenuActivity.class.getName(),
				shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
	}

	private static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/** Scans the code, taps the result's 摇奖 button and shakes the phone: the split image moves. */
	private ShakeActivity shake(String code) throws Exception {
		CodeResultActivity result = result(scanQr(QR_PREFIX + code));
		// Registered before the shake screen starts, so that the screen finds an accelerometer to
		// listen to.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors()).addSensor(accelerometer);
		result.findViewById(R.id.tv_yj).performClick();
		ShakeActivity shake = follow(result, ShakeActivity.class);

		// 15 m/s² sideways on top of gravity on z; the test counts on this being taken as a shake.
		SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] { 15f, 0f, 9.8f }).build();
		shadowOf(sensors()).sendSensorEventToListeners(event);
		return shake;
	}

	/** The split image's moves end, which starts the draw. */
	private static void draw(ShakeActivity shake) {
		// The layout's root sits under android.R.id.content; its last child is the moving half of
		// the split image.
		LinearLayout content = (LinearLayout) ((ViewGroup) shake.findViewById(android.R.id.content)).getChildAt(0);
		View bottom = content.getChildAt(content.getChildCount() - 1);
		assertNotNull("the split image moves", bottom.getAnimation());
		// Robolectric does not play the animation, so its end is reported by hand, twice, standing
		// for both moves of the split image.
		shake.onAnimationEnd(bottom.getAnimation());
		shake.onAnimationEnd(bottom.getAnimation());
	}

	/** Shakes for the code and waits for the screen the draw opens. */
	private Intent shakeAndDraw(String code) throws Exception {
		ShakeActivity shake = shake(code);
		draw(shake);
		await(() -> shadowOf(shake).peekNextStartedActivity() != null);
		return shadowOf(shake).getNextStartedActivity();
	}

	/**
	 * Shake for a prize: the stub draws the pool's first gift in stock for the code, once; with the pool
	 * empty, the shake loses.
	 */
	@Test
	public void shakeWinsAPrizeOnceOrLoses() throws Exception {
		login("7");
		Intent next = shakeAndDraw("T0001");
		assertEquals(SuccessResult.class.getName(), next.getComponent().getClassName());
		SuccessResult success = start(SuccessResult.class, next);
		assertTrue(text(success, R.id.ss_tip).contains("保温杯"));
		assertEquals("保温杯", server.points.wins.get(server.points.wins.size() - 1).get("giftName"));
		// The draw took the first gift's last unit in stock and marked the code as drawn.
		assertEquals("0", server.points.gifts.get(0).get("stock"));
		assertEquals("1", server.points.codes.get("T0001").get("checkFlag"));

		// Emptying the second gift as well leaves nothing in stock in the pool, so the next draw
		// loses.
		server.points.gifts.get(1).put("stock", "0");
		int wins = server.points.wins.size();
		assertEquals(FailedResult.class.getName(), shakeAndDraw("T0004").getComponent().getClassName());
		// A lost draw records no win.
		assertEquals(wins, server.points.wins.size());
	}

	/**
	 * The shake screen left unshaken lets go of the accelerometer; a draw the network fails says so and
	 * leaves the screen open.
	 */
	@Test
	public void shakeLetsGoOfTheSensorAndSaysWhenTheDrawFails() throws Exception {
		login("7");
		shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Intent unshaken = intent(ShakeActivity.class).putExtra("actId", "A1").putExtra("id", "T0004");
		// Runs the whole lifecycle without a shake; destroy must have unregistered the listener.
		ShakeActivity left = Robolectric.buildActivity(ShakeActivity.class, unshaken).setup().pause().stop().destroy().get();
		assertFalse("listener let go", shadowOf(sensors()).hasListener(left));

		ShakeActivity shake = shake("T0004");
		// The stub stops before the draw, so the draw's request fails.
		server.stop();
		draw(shake);
		String timeout = shake.getString(R.string.timeout);
		// Waits for either outcome, so a wrong one fails on the asserts below instead of waiting
		// out the time limit.
		await(() -> shake.isFinishing() || timeout.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(timeout, ShadowToast.getTextOfLatestToast());
		assertFalse(shake.isFinishing());
	}

	/** A dialog covering the scanner pauses it; back in front, its surface still there, the camera opens again. */
	@Test
	public void scannerReopensTheCameraWhenItResumes() {
		login("7");
		ActivityController<CaptureActivity> c = build(CaptureActivity.class, intent(CaptureActivity.class));
		CaptureActivity capture = c.get();
		capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
		// Pause and resume without surfaceDestroyed, as when a dialog covers the screen: the
		// surface stays, so resume must reopen the camera itself.
		c.pause().resume();
		assertNotNull("camera opened again", capture.getHandler());
	}

	/**
	 * Barcode lookup: a product's EAN-13 opens its detail screen; an unknown barcode says so and scans again.
	 */
	@Test
	public void barcodeLookupOpensTheProductOrScansAgain() throws Exception {
		login("7");
		// type "1" puts the scanner in barcode mode.
		Intent barcodeMode = intent(CaptureActivity.class).putExtra("type", "1");
		Intent next = scan(barcodeMode, new EAN13Writer().encode("6901028075862", BarcodeFormat.EAN_13, 170, 100));
		assertEquals(SmokeDetailActivity.class.getName(), next.getComponent().getClassName());
		// The stub's product for this barcode has brand 1.
		assertEquals("1", next.getStringExtra("brandId"));

		next = scan(barcodeMode, new EAN13Writer().encode("6920000000012", BarcodeFormat.EAN_13, 170, 100));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("尚未在厦门市场销售"));
		// An unknown barcode restarts the scanner, and its extras carry barcode mode on.
		assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
		assertNotNull("barcode mode again", next.getExtras());
	}
}
