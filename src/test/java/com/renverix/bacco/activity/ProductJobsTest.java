/*
 * Drives the product, brand, seller and profile screens through Robolectric against the test
 * server, each test starting from user 7 logged in. The tests cover picture caching and clearing,
 * brand detail with comments, paging and album, new products, the brand window and its searches,
 * nearby sellers by location and radius, a seller's goods and search, and the brand picker's
 * result. detail() starts a brand detail and waits for its comment adapter. Several steps reach
 * private fields through ReflectionHelpers, and server.products is edited before a screen opens to
 * shape what it shows. Some tests stop the server to check how a screen reports a failed request.
 */
package com.renverix.bacco.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.renverix.bacco.R;
import com.renverix.bacco.ScreenTestBase;
import com.renverix.bacco.entity.OptionSearch;
import com.renverix.bacco.entity.Seller;
import com.renverix.bacco.util.ImageLoader;
import com.renverix.bacco.util.adapter.GalleryFlow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The product and seller jobs (issue 9) against the stub server, for user 7 logged in. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest extends ScreenTestBase {

	/**
	 * Each test starts logged in as user 7. Comments posted here are stored under that user id.
	 */
	@Before
	public void setUp() {
		login("7");
	}

	/** The detail of a brand, once its comments have come. */
	private SmokeDetailActivity detail(Intent intent) throws InterruptedException {
		// The comment adapter is set only once the comments have loaded. Assertions on the header
		// or rows need it.
		SmokeDetailActivity detail = start(SmokeDetailActivity.class, intent);
		await(() -> detail.commentAdapter != null);
		return detail;
	}

	/** A product's picture comes from the stub (pack.png, 7x5) into the SD card's cache, which Settings measures and clears. */
	@Test
	public void productPictureIsServedCachedAndCleared() throws Exception {
		// The picture cache is on external storage, so the state is set to mounted before the
		// screen loads.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device has its SD card in
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmokeDetailActivity.class);
		intent.putExtra("brandId", "1");
		ImageView picture = detail(intent).findViewById(R.id.imgY);
		// 7x5 is the size of the served picture, so a match means the bitmap was downloaded and
		// decoded.
		await(() -> "7x5".equals(bitmapSize(picture)));
		// the album's pictures (pack.png as well) follow the brand's: Settings measures once all are cached
		await(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.noneMatch(frame -> frame.getClassName().startsWith(ImageLoader.class.getName())));

		SettingActivity setting = start(SettingActivity.class);
		// The cache must be under 1 KB but not zero: "0." then digits ending in a non-zero one,
		// then KB.
		assertTrue(text(setting, R.id.tv_cache), text(setting, R.id.tv_cache).matches("0\\.\\d*[1-9]KB"));
		// Clearing toasts and resets the shown size to 0KB.
		setting.findViewById(R.id.st_cache).performClick();
		assertEquals("已清除缓存", ShadowToast.getTextOfLatestToast());
		assertEquals("0KB", text(setting, R.id.tv_cache));
	}

	/** Product detail: the brand, its comments and average ratings; a new comment is stored and shown after. */
	@Test
	public void productDetailAndComment() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmokeDetailActivity.class);
		intent.putExtra("brandId", "1");
		SmokeDetailActivity detail = detail(intent);
		assertEquals("红双喜(硬)", text(detail, R.id.tvBrandName));
		assertEquals("焦油含量：10mg", text(detail, R.id.tvQtyTarShow));
		// Row 0 of the refreshable list is the header with the count and the average ratings. The
		// comments follow it.
		ListView list = detail.commentListView.getRefreshableView();
		View header = list.getAdapter().getView(0, null, list);
		assertEquals("点评：1", text(header, R.id.tvCommentCount));
		// One comment so far, so the package average is that comment's own 4.
		assertEquals(4.0f, ((RatingBar) header.findViewById(R.id.rbPackage)).getRating(), 0.01);
		assertEquals("13800000008：包装好看", text(detail.commentAdapter.getView(0, null, list), R.id.tvUserComment));

		header.findViewById(R.id.btnCommentOn).performClick();
		SmokeCommentOnActivity comment = follow(detail, SmokeCommentOnActivity.class);
		// An empty comment is refused with a toast, and the server's comment count stays 1.
		comment.findViewById(R.id.btnOk).performClick();
		assertEquals("请输入点评内容", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.products.comments.size());

		comment.packageRating.setRating(2);
		comment.tasteRating.setRating(4);
		comment.priceRating.setRating(5);
		comment.easeRating.setRating(3);
		comment.commentEdit.setText("味道不错");
		// The screen posts the four ratings and the text, then reopens the detail.
		comment.findViewById(R.id.btnOk).performClick();
		// The reopened detail is restarted through detail() so the test waits for its reloaded
		// comments.
		SmokeDetailActivity after = detail(follow(comment, SmokeDetailActivity.class).getIntent());
		assertEquals("点评成功", ShadowToast.getTextOfLatestToast());
		Map<String, String> stored = server.products.comments.get(1);
		assertEquals("7", stored.get("userId"));
		assertEquals("味道不错", stored.get("surverCont"));
		ListView list2 = after.commentListView.getRefreshableView();
		View header2 = list2.getAdapter().getView(0, null, list2);
		assertEquals("点评：2", text(header2, R.id.tvCommentCount));
		// The package average is now (4 + 2) / 2 = 3.0 over the two comments.
		assertEquals(3.0f, ((RatingBar) header2.findViewById(R.id.rbPackage)).getRating(), 0.01);
		// The newest comment is listed first, prefixed by the poster's mobile.
		assertEquals("13800000007：味道不错", text(after.commentAdapter.getView(0, null, list2), R.id.tvUserComment));

		// a review the network fails to take: the screen stays, with the text, to try again
		after.findViewById(R.id.btnCommentOn).performClick();
		SmokeCommentOnActivity again = follow(after, SmokeCommentOnActivity.class);
		again.commentEdit.setText("很香");
		// Stopping the server makes the post fail, so the timeout toast shows.
		server.stop();
		again.findViewById(R.id.btnOk).performClick();
		await(() -> again.getString(R.string.timeout).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());
		// The typed text stays in the field so it can be sent again.
		assertEquals("很香", again.commentEdit.getText().toString());
	}

	/** Product detail: a pull on the comments loads their next page; a picture of the album opens the gallery on it. */
	@Test
	public void commentPagesAndPictures() throws Exception {
		// Adds 11 copies of the stored comment, each with a numbered text, giving 12 in all.
		for (int i = 1; i <= 11; i++) {
			Map<String, String> c = new LinkedHashMap<>(server.products.comments.get(0));
			c.put("surverCont", "第" + i + "条");
			server.products.comments.add(c);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmokeDetailActivity.class);
		intent.putExtra("brandId", "1");
		SmokeDetailActivity detail = detail(intent);
		// The first page holds 10 of the 12.
		assertEquals(10, detail.commentAdapter.getCount());
		detail.findViewById(R.id.btnComment).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A downward drag from y=10 to y=300 on the list, then release, asks for the next page.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_UP, 300 } }) {
			detail.commentListView.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
		}
		// 10 + 2 = 12 once the second page is appended.
		await(() -> detail.commentAdapter.getCount() == 12);
		ListView list = detail.commentListView.getRefreshableView();
		// The original comment was stored first, so with the newest first it is last, at index 11.
		assertEquals("13800000008：包装好看", text(detail.commentAdapter.getView(11, null, list), R.id.tvUserComment));

		android.widget.GridView pictures = detail.findViewById(R.id.gvProductPic);
		// Tapping the album's second picture opens the popup gallery on that picture.
		pictures.getAdapter().getView(1, null, pictures).findViewById(R.id.img).performClick();
		assertTrue(detail.picturePopup.isShowing());
		// The popup's gallery is private, so it is read by reflection.
		GalleryFlow gallery = ReflectionHelpers.getField(detail.picturePopup, "gallery");
		assertEquals(2, gallery.getAdapter().getCount());
		// The gallery starts on the tapped picture, position 1 of 2.
		assertEquals(1, gallery.getSelectedItemPosition());
	}

	/** The album screen, started by its intent: one picture and one indicator each, the indicator follows the picture. */
	@Test
	public void albumFullScreen() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmokePicMagnifyActivity.class);
		// Three picture URLs are passed as the intent extra, and the screen builds one gallery
		// item and one indicator for each.
		intent.putStringArrayListExtra("imgUrlList", new ArrayList<>(Arrays.asList("b1a.png", "b1b.png", "b1c.png")));
		SmokePicMagnifyActivity album = start(SmokePicMagnifyActivity.class, intent);
		GalleryFlow gallery = album.findViewById(R.id.gallery);
		assertEquals(3, gallery.getAdapter().getCount());
		assertEquals(3, album.indicatorGroup.getChildCount());
		gallery.setSelection(2);
		// Lets the selection callback run on the main looper before the indicator is checked.
		shadowOf(Looper.getMainLooper()).idle();
		// Indicator ids match positions, so selecting picture 2 checks indicator id 2.
		assertEquals(2, album.indicatorGroup.getCheckedRadioButtonId());
		album.findViewById(R.id.btnBack).performClick();
		assertTrue(album.isFinishing());
	}

	/** New products: the gallery and the list show the newest brand first, switch to each other, and open its detail. */
	@Test
	public void newProducts() throws Exception {
		XpsfActivity gallery = start(XpsfActivity.class);
		await(() -> gallery.brandAdapter != null);
		// Three brands. The first card is the newest, brand 2, and its see button starts the
		// detail with that id.
		assertEquals(3, gallery.brandAdapter.getCount());
		View card = gallery.brandAdapter.getView(0, null, null);
		assertEquals("七匹狼(白)", text(card, R.id.tvBrandName));
		card.findViewById(R.id.tvSee).performClick();
		assertEquals("2", shadowOf(gallery).getNextStartedActivity().getStringExtra("brandId"));

		// The list button opens the list view of the same brands. Row 1 is brand 1.
		gallery.findViewById(R.id.btnList).performClick();
		XpsfListActivity list = follow(gallery, XpsfListActivity.class);
		ListView lv = list.findViewById(R.id.lvXpsf);
		await(() -> lv.getAdapter() != null);
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("红双喜(硬)", text(row, R.id.tvName));
		row.findViewById(R.id.laySmoke).performClick();
		// The row's tap starts the detail, which is started here from that intent to check the
		// brand shown.
		SmokeDetailActivity detail = detail(shadowOf(list).getNextStartedActivity());
		assertEquals("红双喜(硬)", text(detail, R.id.tvBrandName));

		// The image button leads back to the gallery screen.
		list.findViewById(R.id.btnImg).performClick();
		assertEquals(XpsfActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	/** Brand window: a company opens its culture, a trademark's brands, and a brand its detail. */
	@Test
	public void brandWindow() throws Exception {
		// Trademark 1 gets an empty description, so the reused row below can be checked for
		// leftover text.
		server.products.trademarks.get(1).put("brandDesc", ""); // 五叶神 has no description
		AreaSmokeProvinceActivity companies = start(AreaSmokeProvinceActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AreaSmokeProvinceActivity.class));
		android.widget.GridView grid = companies.findViewById(R.id.gvMap);
		// Grid position 4 is the company whose culture page is opened.
		View gd = grid.getAdapter().getView(4, null, grid);
		assertEquals("广东中烟", text(gd, R.id.tvName));
		gd.findViewById(R.id.lay).performClick();
		AreaSmokeProvinceDetailActivity culture = follow(companies, AreaSmokeProvinceDetailActivity.class);
		ListView cultures = culture.findViewById(R.id.lvBrandCulture);
		await(() -> cultures.getAdapter() != null);
		assertEquals("广东中烟", text(culture, R.id.tvTitle));
		// Row 0 is a header with the company's brand count of 2, so the list has 2 + 1 = 3 rows.
		assertEquals("共有2个品牌", text(cultures.getAdapter().getView(0, null, cultures), R.id.tvIndustry));
		assertEquals(3, cultures.getAdapter().getCount());
		View row = cultures.getAdapter().getView(1, null, cultures);
		assertEquals("双喜", text(row, R.id.tvBrandName));
		// The click on row 1 starts the brand screen. It is followed after the reuse check below.
		row.findViewById(R.id.btnSearchBrand).performClick();
		// the row reused for a brand without a description shows none of the one before
		View reused = cultures.getAdapter().getView(2, row, cultures);
		assertEquals("五叶神", text(reused, R.id.tvBrandName));
		assertEquals("", text(reused, R.id.tvBrandDesc) + text(reused, R.id.tvBrandDesc2));

		AreaSmokeBrandActivity brands = follow(culture, AreaSmokeBrandActivity.class);
		ListView rows = brands.findViewById(R.id.lvSmoke);
		await(() -> rows.getAdapter() != null);
		android.widget.GridView marks = brands.findViewById(R.id.gvTrademark);
		// Two trademarks for this company. The first row's grid holds one brand image, which opens
		// the detail.
		assertEquals(2, marks.getAdapter().getCount());
		android.widget.GridView images = rows.getAdapter().getView(0, null, rows).findViewById(R.id.gvSmoke);
		assertEquals(1, images.getAdapter().getCount());
		images.getAdapter().getView(0, null, images).findViewById(R.id.imgY).performClick();
		SmokeDetailActivity detail = detail(shadowOf(brands).getNextStartedActivity());
		assertEquals("红双喜(硬)", text(detail, R.id.tvBrandName));
	}

	/** Search from the companies: every trademark and the price options; the stub keeps the brands of the chosen price class. */
	@Test
	public void searchFromCompanies() throws Exception {
		AreaSmokeProvinceActivity companies = start(AreaSmokeProvinceActivity.class);
		companies.findViewById(R.id.btnSearch).performClick();
		// The popup's content view is private to the popup window, so it is read by reflection.
		View popup = ReflectionHelpers.getField(companies.searchPopup, "contentView");
		android.widget.GridView marks = popup.findViewById(R.id.gvTrademark);
		android.widget.GridView classes = popup.findViewById(R.id.gvPriceClass);
		// The price classes load after the popup opens. The trademark grid lists 3 in all.
		await(() -> classes.getAdapter() != null);
		assertEquals(3, marks.getAdapter().getCount());
		View cheap = classes.getAdapter().getView(0, null, classes);
		assertEquals("100元以下", text(cheap, R.id.btnOption));
		// Choosing the first price class, then searching, opens the results screen.
		cheap.findViewById(R.id.btnOption).performClick();
		popup.findViewById(R.id.btnSearch).performClick();

		SmokeListActivity results = follow(companies, SmokeListActivity.class);
		ListView lv = results.findViewById(R.id.lvXpsf);
		await(() -> lv.getAdapter() != null);
		// The server keeps one brand in that class, brand 3, whose picture is its extraUrl.
		assertEquals(1, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("五叶神(金)", text(row, R.id.tvName));
		ImageView picture = row.findViewById(R.id.imgY);
		await(() -> "7x5".equals(bitmapSize(picture))); // the brand's extraUrl, pack.png
		row.findViewById(R.id.laySmoke).performClick();
		assertEquals("3", shadowOf(results).getNextStartedActivity().getStringExtra("brandId"));
	}

	/** Search popup: the company's trademarks and the price options; the search opens the matching brands. */
	@Test
	public void searchPopup() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AreaSmokeProvinceDetailActivity.class);
		// The company whose culture list is opened before its search popup.
		intent.putExtra("id", "44061");
		AreaSmokeProvinceDetailActivity culture = start(AreaSmokeProvinceDetailActivity.class, intent);
		ListView cultures = culture.findViewById(R.id.lvBrandCulture);
		await(() -> cultures.getAdapter() != null);
		culture.findViewById(R.id.btnSearch).performClick();
		View popup = ReflectionHelpers.getField(culture.searchPopup, "contentView");
		android.widget.GridView marks = popup.findViewById(R.id.gvTrademark);
		android.widget.GridView types = popup.findViewById(R.id.gvPriceType);
		// Waits for the company's two trademarks. The price type grid has two options.
		await(() -> marks.getAdapter() != null);
		assertEquals(2, marks.getAdapter().getCount());
		assertEquals(2, types.getAdapter().getCount());
		View mark = marks.getAdapter().getView(0, null, marks);
		assertEquals("双喜", text(mark, R.id.btnOption));
		// Searching with the first trademark chosen opens one matching brand.
		mark.findViewById(R.id.btnOption).performClick();
		popup.findViewById(R.id.btnSearch).performClick();

		SmokeListActivity results = follow(culture, SmokeListActivity.class);
		ListView lv = results.findViewById(R.id.lvXpsf);
		await(() -> lv.getAdapter() != null);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("红双喜(硬)", text(lv.getAdapter().getView(0, null, lv), R.id.tvName));
	}

	/** Nearby sellers: the phone's position and the seek bar's radius; the stub keeps the sellers inside it. */
	@Test
	public void nearbySellers() throws Exception {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// GPS is enabled before the screen starts, so it registers for updates instead of offering
		// the settings.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ZbsjActivity zbsj = start(ZbsjActivity.class);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(24.4798);
		here.setLongitude(118.0894);
		shadowOf(locations).simulateLocation(here);
		// The screen keeps the position in latitude. It becomes non-null once the simulated fix
		// arrives.
		await(() -> zbsj.latitude != null);

		// the listener the seek bar calls when the finger lifts
		SeekBar bar = zbsj.findViewById(R.id.zbsj_distance);
		// setProgress alone does not report a finished drag, so the listener is read by reflection
		// and called directly.
		SeekBar.OnSeekBarChangeListener lifted = ReflectionHelpers.getField(bar, "mOnSeekBarChangeListener");
		bar.setProgress(0);
		lifted.onStopTrackingTouch(bar);
		// Progress 0 is a radius with no sellers inside, so a toast reports none.
		await(() -> "在指定范围内没有搜索到商家".equals(ShadowToast.getTextOfLatestToast()));
		bar.setProgress(100);
		lifted.onStopTrackingTouch(bar);
		ListView list = zbsj.findViewById(R.id.lv_Zbsj);
		// Waits for a non-empty list, since the adapter may be set before the sellers arrive.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("中山路烟酒店", text(row, R.id.zbsj_name));
		// The distance is shown to two decimals in metres.
		assertEquals("252.05米", text(row, R.id.zbsj_distance));
		assertEquals("鹭江便利店", text(list.getAdapter().getView(1, null, list), R.id.zbsj_name));
		list.performItemClick(row, 0, 0);
		// Tapping a seller starts its detail with the Seller as a serializable extra.
		Seller seller = (Seller) shadowOf(zbsj).getNextStartedActivity().getSerializableExtra("seller");
		assertEquals("350203100001", seller.getCustLicenceCode());

		// the position is asked for only while the screen shows
		started.get(0).pause();
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
		started.get(0).resume();
		// Resuming registers exactly one listener again.
		assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
	}

	/** With GPS and network location off, the sellers screen offers the location settings. */
	@Test
	public void nearbySellersWithLocationOff() throws Exception {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Both providers off makes the screen open its dialog on start.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		ZbsjActivity zbsj = start(ZbsjActivity.class);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("GPS和网络定位都没有开启，是否开启", text(dialog, R.id.tvMsg));
		// The left button starts the system location settings.
		dialog.findViewById(R.id.btnLeft).performClick();
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(zbsj).getNextStartedActivity().getAction());
	}

	/** A seller's tobacco and other goods, the keyword search on each, and a brand opening its detail. */
	@Test
	public void sellerDetails() throws Exception {
		Seller seller = new Seller();
		// Seller's fields are set by reflection: the licence code the server knows, and a raw
		// distance.
		ReflectionHelpers.setField(seller, "custLicenceCode", "350203100001");
		ReflectionHelpers.setField(seller, "distance", "252.0517");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZbsjDetailsActivity.class);
		intent.putExtra("seller", seller);
		ZbsjDetailsActivity details = start(ZbsjDetailsActivity.class, intent);
		// 252.0517 is shown as 252.05米, cut to two decimals.
		assertEquals("252.05米", text(details, R.id.zbsj_distance_voice));
		ListView list = details.findViewById(R.id.lv_zbsj);
		await(() -> list.getAdapter() != null);
		// Two tobacco rows. Row 1 shows a brand and its spec.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("七匹狼", text(row, R.id.smoke_name));
		assertEquals("七匹狼(白)", text(row, R.id.smoke_norms));

		// The other-goods tab reloads the list and changes the column title.
		details.findViewById(R.id.btn_unsmoke).performClick();
		await(() -> "零食".equals(text(list.getAdapter().getView(1, null, list), R.id.smoke_name)));
		assertEquals("商品类型", text(details, R.id.zbsj_names));
		details.findViewById(R.id.btnSearch).performClick();
		// The search popup is a private field on the screen, and its content view private to the
		// popup, hence two reflection reads.
		View popup = ReflectionHelpers.getField(ReflectionHelpers.getField(details, "popupWindow"), "contentView");
		((android.widget.EditText) popup.findViewById(R.id.editSearch)).setText("花");
		popup.findViewById(R.id.btnSearch).performClick();
		// The keyword keeps one of the other goods.
		await(() -> list.getAdapter().getCount() == 1);
		assertEquals("花生", text(list.getAdapter().getView(0, null, list), R.id.smoke_norms));

		// Back on the tobacco tab, the same popup searches brands. The one match opens brand 1's
		// detail.
		details.findViewById(R.id.btn_smoke).performClick();
		await(() -> list.getAdapter().getCount() == 2);
		details.findViewById(R.id.btnSearch).performClick();
		((android.widget.EditText) popup.findViewById(R.id.editSearch)).setText("双喜");
		popup.findViewById(R.id.btnSearch).performClick();
		await(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("1", shadowOf(details).getNextStartedActivity().getStringExtra("brandId"));

		// a search the network fails is reported as failed
		server.stop();
		details.findViewById(R.id.btnSearch).performClick();
		((android.widget.EditText) popup.findViewById(R.id.editSearch)).setText("七匹狼");
		popup.findViewById(R.id.btnSearch).performClick();
		await(() -> details.getString(R.string.data_fail).equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Brand picker: the letter index and the pinyin filter; the choice returns its place in the passed list, which the profile shows. */
	@Test
	public void brandPicker() throws Exception {
		UserInfoUpdateActivity update = start(UserInfoUpdateActivity.class);
		// The tag is set once the brand options have loaded. Clicking before then would pass no
		// list.
		await(() -> update.mainBrandText.getTag() != null);
		update.mainBrandText.performClick();
		Intent search = shadowOf(update).getNextStartedActivity();
		// The list sent to the picker is kept, so the returned position can be checked against it.
		ArrayList<OptionSearch> passed = search.getExtras().getParcelableArrayList("optionList");
		OptionSearchActivity picker = start(OptionSearchActivity.class, search);
		ListView list = picker.findViewById(R.id.lvOption);

		View letters = picker.findViewById(R.id.MyLetterListView01);
		// The index has 27 entries, and Q is at 0-based index 17, so its band's centre is at
		// 17.5/27 of the height. For example, 175 px on a 270 px bar.
		float q = letters.getHeight() * 17.5f / 27; // "#", "A".."Z": Q is the 18th
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, q, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// The index jumps to the first brand under Q. The item before it begins with n.
		assertEquals("七匹狼(豪迈)", ((OptionSearch) list.getSelectedItem()).getName());
		assertEquals('n', ((OptionSearch) list.getItemAtPosition(list.getSelectedItemPosition() - 1)).getFirstChar());

		((android.widget.EditText) picker.findViewById(R.id.editView)).setText("qpl");
		shadowOf(Looper.getMainLooper()).idle();
		OptionSearch chosen = (OptionSearch) list.getItemAtPosition(1);
		assertTrue(chosen.getName().startsWith("七匹狼"));
		assertTrue(((OptionSearch) list.getItemAtPosition(0)).getName().startsWith("七匹狼"));
		// Chooses filtered row 1, then confirms.
		list.performItemClick(null, 1, 1);
		picker.findViewById(R.id.btnOk).performClick();
		int position = shadowOf(picker).getResultIntent().getIntExtra("position", -1);
		// The returned position indexes the passed list, not the filtered one, so it names the
		// same brand.
		assertEquals(chosen.getName(), passed.get(position).getName());
		// Delivers the picker's result to the profile screen, which shows the chosen brand's name.
		shadowOf(update).receiveResult(search, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals(chosen.getName(), update.mainBrandText.getText().toString());
	}
}
