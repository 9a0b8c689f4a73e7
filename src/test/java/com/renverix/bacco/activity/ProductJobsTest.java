package com.renverix.bacco.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.renverix.bacco.R;
import com.renverix.bacco.ScreenTestBase;
import com.renverix.bacco.entity.UsUserInfo;
import com.renverix.bacco.entity.UserLogin;
import com.renverix.bacco.util.SharedPreferencesUtil;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The product and seller jobs (issue 9) against the stub server, for user 7 logged in. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest extends ScreenTestBase {

	@Before
	public void setUp() throws Exception {
		// what LoginActivity saves on a successful login
		UsUserInfo info = new UsUserInfo();
		info.setUserId("7");
		info.setMobilphone("13800000007");
		UserLogin login = new UserLogin();
		login.setLoginname("13800000007");
		login.setId("7");
		login.setMobilephone("13800000007");
		SharedPreferencesUtil.getInstance().putObject("logininfo", login);
		SharedPreferencesUtil.getInstance().putObject("userInfo", info);
	}

	private <T extends Activity> T follow(Activity from, Class<T> cls) throws InterruptedException {
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return start(cls, next);
	}

	/** The detail of a brand, once its comments have come. */
	private SmokeDetailActivity detail(Intent intent) throws InterruptedException {
		SmokeDetailActivity detail = start(SmokeDetailActivity.class, intent);
		await(() -> detail.commentAdapter != null);
		return detail;
	}

	/** Product detail: the brand, its comments and average ratings; a new comment is stored and shown after. */
	@Test
	public void productDetailAndComment() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmokeDetailActivity.class);
		intent.putExtra("brandId", "1");
		SmokeDetailActivity detail = detail(intent);
		assertEquals("红双喜(硬)", text(detail, R.id.tvBrandName));
		assertEquals("焦油含量：10mg", text(detail, R.id.tvQtyTarShow));
		ListView list = detail.commentListView.getRefreshableView();
		View header = list.getAdapter().getView(0, null, list);
		assertEquals("点评：1", text(header, R.id.tvCommentCount));
		assertEquals(4.0f, ((RatingBar) header.findViewById(R.id.rbPackage)).getRating(), 0.01);
		assertEquals("13800000008：包装好看", text(detail.commentAdapter.getView(0, null, list), R.id.tvUserComment));

		header.findViewById(R.id.btnCommentOn).performClick();
		SmokeCommentOnActivity comment = follow(detail, SmokeCommentOnActivity.class);
		comment.findViewById(R.id.btnOk).performClick();
		assertEquals("请输入点评内容", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.products.comments.size());

		comment.packageRating.setRating(2);
		comment.tasteRating.setRating(4);
		comment.priceRating.setRating(5);
		comment.easeRating.setRating(3);
		comment.commentEdit.setText("味道不错");
		comment.findViewById(R.id.btnOk).performClick();
		SmokeDetailActivity after = detail(follow(comment, SmokeDetailActivity.class).getIntent());
		assertEquals("点评成功", ShadowToast.getTextOfLatestToast());
		Map<String, String> stored = server.products.comments.get(1);
		assertEquals("7", stored.get("userId"));
		assertEquals("味道不错", stored.get("surverCont"));
		ListView list2 = after.commentListView.getRefreshableView();
		View header2 = list2.getAdapter().getView(0, null, list2);
		assertEquals("点评：2", text(header2, R.id.tvCommentCount));
		assertEquals(3.0f, ((RatingBar) header2.findViewById(R.id.rbPackage)).getRating(), 0.01);
		assertEquals("13800000007：味道不错", text(after.commentAdapter.getView(0, null, list2), R.id.tvUserComment));
	}

	/** New products: the gallery and the list show the newest brand first, switch to each other, and open its detail. */
	@Test
	public void newProducts() throws Exception {
		XpsfActivity gallery = start(XpsfActivity.class, new Intent(RuntimeEnvironment.getApplication(), XpsfActivity.class));
		await(() -> gallery.brandAdapter != null);
		assertEquals(3, gallery.brandAdapter.getCount());
		View card = gallery.brandAdapter.getView(0, null, null);
		assertEquals("七匹狼(白)", text(card, R.id.tvBrandName));
		card.findViewById(R.id.tvSee).performClick();
		assertEquals("2", shadowOf(gallery).getNextStartedActivity().getStringExtra("brandId"));

		gallery.findViewById(R.id.btnList).performClick();
		XpsfListActivity list = follow(gallery, XpsfListActivity.class);
		ListView lv = list.findViewById(R.id.lvXpsf);
		await(() -> lv.getAdapter() != null);
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("红双喜(硬)", text(row, R.id.tvName));
		row.findViewById(R.id.laySmoke).performClick();
		SmokeDetailActivity detail = detail(shadowOf(list).getNextStartedActivity());
		assertEquals("红双喜(硬)", text(detail, R.id.tvBrandName));

		list.findViewById(R.id.btnImg).performClick();
		assertEquals(XpsfActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	/** Brand window: a company opens its culture, a trademark's brands, and a brand its detail. */
	@Test
	public void brandWindow() throws Exception {
		AreaSmokeProvinceActivity companies = start(AreaSmokeProvinceActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AreaSmokeProvinceActivity.class));
		android.widget.GridView grid = companies.findViewById(R.id.gvMap);
		View gd = grid.getAdapter().getView(4, null, grid);
		assertEquals("广东中烟", text(gd, R.id.tvName));
		gd.findViewById(R.id.lay).performClick();
		AreaSmokeProvinceDetailActivity culture = follow(companies, AreaSmokeProvinceDetailActivity.class);
		ListView cultures = culture.findViewById(R.id.lvBrandCulture);
		await(() -> cultures.getAdapter() != null);
		assertEquals("广东中烟", text(culture, R.id.tvTitle));
		assertEquals("共有2个品牌", text(cultures.getAdapter().getView(0, null, cultures), R.id.tvIndustry));
		assertEquals(3, cultures.getAdapter().getCount());
		View row = cultures.getAdapter().getView(1, null, cultures);
		assertEquals("双喜", text(row, R.id.tvBrandName));
		row.findViewById(R.id.btnSearchBrand).performClick();

		AreaSmokeBrandActivity brands = follow(culture, AreaSmokeBrandActivity.class);
		ListView rows = brands.findViewById(R.id.lvSmoke);
		await(() -> rows.getAdapter() != null);
		android.widget.GridView marks = brands.findViewById(R.id.gvTrademark);
		assertEquals(2, marks.getAdapter().getCount());
		android.widget.GridView images = rows.getAdapter().getView(0, null, rows).findViewById(R.id.gvSmoke);
		assertEquals(1, images.getAdapter().getCount());
		images.getAdapter().getView(0, null, images).findViewById(R.id.imgY).performClick();
		SmokeDetailActivity detail = detail(shadowOf(brands).getNextStartedActivity());
		assertEquals("红双喜(硬)", text(detail, R.id.tvBrandName));
	}

	/** Search results: the stub keeps the brands matching the chosen criteria; a result opens its detail. */
	@Test
	public void searchResults() throws Exception {
		com.renverix.bacco.entity.UsBrand criteria = new com.renverix.bacco.entity.UsBrand();
		criteria.setBrandName("狼");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmokeListActivity.class);
		intent.putExtra("usBrand", criteria);
		SmokeListActivity results = start(SmokeListActivity.class, intent);
		ListView lv = results.findViewById(R.id.lvXpsf);
		await(() -> lv.getAdapter() != null);
		assertEquals(1, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("七匹狼(白)", text(row, R.id.tvName));
		row.findViewById(R.id.laySmoke).performClick();
		assertEquals("2", shadowOf(results).getNextStartedActivity().getStringExtra("brandId"));
	}

	/** Search popup: the company's trademarks and the price options; the search opens the matching brands. */
	@Test
	public void searchPopup() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AreaSmokeProvinceDetailActivity.class);
		intent.putExtra("id", "44061");
		AreaSmokeProvinceDetailActivity culture = start(AreaSmokeProvinceDetailActivity.class, intent);
		ListView cultures = culture.findViewById(R.id.lvBrandCulture);
		await(() -> cultures.getAdapter() != null);
		culture.findViewById(R.id.btnSearch).performClick();
		java.lang.reflect.Field f = com.renverix.bacco.util.popup.BasePopup.class.getDeclaredField("contentView");
		f.setAccessible(true);
		View popup = (View) f.get(culture.cultureHelper);
		android.widget.GridView marks = popup.findViewById(R.id.gvTrademark);
		android.widget.GridView types = popup.findViewById(R.id.gvPriceType);
		await(() -> marks.getAdapter() != null);
		assertEquals(2, marks.getAdapter().getCount());
		assertEquals(2, types.getAdapter().getCount());
		View mark = marks.getAdapter().getView(0, null, marks);
		assertEquals("双喜", text(mark, R.id.btnOption));
		mark.findViewById(R.id.btnOption).performClick();
		popup.findViewById(R.id.btnSearch).performClick();

		SmokeListActivity results = follow(culture, SmokeListActivity.class);
		ListView lv = results.findViewById(R.id.lvXpsf);
		await(() -> lv.getAdapter() != null);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("红双喜(硬)", text(lv.getAdapter().getView(0, null, lv), R.id.tvName));
	}
}
