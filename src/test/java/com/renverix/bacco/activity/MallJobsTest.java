/*
 * Drives the points-mall screens through Robolectric against the test server, each test starting
 * from user 7 logged in. goodsScreen opens the goods list and waits for its adapter, row builds a
 * list row from the adapter, and chooseStore plays the store picker's round trip back into the
 * submit screen. The tests cover the goods list and its hot tab, a goods' details and rules, the
 * exchange checks and order, and the order list. The asserted point totals read back from
 * server.mall, so each test relies on the server state that login and the earlier steps in that
 * test leave.
 */
package com.renverix.bacco.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.renverix.bacco.R;
import com.renverix.bacco.entity.Img;
import com.renverix.bacco.entity.Store;
import com.renverix.bacco.util.adapter.MGallery;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.renverix.bacco.ScreenTestBase;

/** The points mall's jobs (issue 7) against the stub server, for user 7 logged in with 500 points. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest extends ScreenTestBase {

	/**
	 * Runs before each test, so every test starts from the same logged-in user and the same
	 * balance.
	 */
	@Before
	public void setUp() {
		// The exchange tests depend on this user's balance. Row 3 costs more than it, and rows 0
		// and 1 cost less.
		login("7");
	}

	/** The goods screen as the points hub opens it, once its list has come. */
	private BarcodePointsDetailsActivity goodsScreen() throws InterruptedException {
		// The goods screen loads its list asynchronously, so the activity is returned only after
		// the wait below.
		BarcodePointsDetailsActivity goods = start(BarcodePointsDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BarcodePointsDetailsActivity.class));
		ListView list = goods.findViewById(R.id.lv_points_details);
		// A null adapter means the list data has not arrived yet. Reading rows before this would
		// fail on getAdapter().
		await(() -> list.getAdapter() != null);
		return goods;
	}

	/**
	 * Asks the adapter for a fresh row, with no view to recycle, so assertions do not depend on
	 * which rows the ListView has laid out.
	 */
	private static View row(Activity a, int listId, int position) {
		ListView list = a.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps a district tile, checks that only its stores are listed, picks the first and brings it back. */
	private Store chooseStore(ExchangeSubmitActivity submit, int tile, String areaId, int count) throws InterruptedException {
		submit.findViewById(tile).performClick();
		// The request is peeked, which leaves it queued, and kept so the chooser's result can be
		// delivered against it at the end.
		Intent request = shadowOf(submit).peekNextStartedActivity();
		ChooseStoreActivity choose = follow(submit, ChooseStoreActivity.class);
		ListView stores = choose.findViewById(R.id.lv_Order);
		await(() -> stores.getAdapter() != null);
		// Each tile must list exactly count stores, all from areaId. A store from another district
		// would fail the loop below.
		assertEquals(count, stores.getAdapter().getCount());
		for (int i = 0; i < count; i++) assertEquals(areaId, ((Store) stores.getAdapter().getItem(i)).getAreaId());
		Store store = (Store) stores.getAdapter().getItem(0);
		// Checks that the row shows the same store the adapter hands back, so the returned Store
		// matches what the user saw.
		assertEquals(store.getStoreName(), text(stores.getAdapter().getView(0, null, stores), R.id.store_name));
		// Picking a row must finish the chooser with a result. The next assertion checks that it
		// is finishing.
		stores.performItemClick(null, 0, 0);
		assertTrue(choose.isFinishing());
		// Hands the chooser's result code and data to the submit screen as its activity result, so
		// submit fills in the chosen store.
		shadowOf(submit).receiveResult(request, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		return store;
	}

	@Test
	public void goodsListShowsEachGoodsPointsFromPriceAndRatio() throws Exception {
		// Four goods on the all-goods tab. Points are the price divided by the exchange ratio, for
		// example ¥35.5 / 0.1 = 355.
		BarcodePointsDetailsActivity goods = goodsScreen();
		ListView list = goods.findViewById(R.id.lv_points_details);
		assertEquals(4, list.getAdapter().getCount());
		View cup = row(goods, R.id.lv_points_details, 1);
		assertEquals("保温杯", text(cup, R.id.goods_name));
		assertEquals("¥35.5", text(cup, R.id.goods_price));
		// Points are derived, not sent: 35.5 / 0.1 = 355. The sales count is the number of
		// exchanges.
		assertEquals("355", text(cup, R.id.goods_exchange));
		assertEquals("兑换次数30", text(cup, R.id.goods_salescount));

		// the other tab: the hot list, ranked by sales, priced at the backend's ratio of now
		server.mall.changeRatio = "0.2";
		// The old adapter is kept so the wait below can tell when the tab has swapped in a new
		// one.
		ListAdapter all = list.getAdapter();
		goods.findViewById(R.id.btn_exchange_details).performClick();
		// Waits on the adapter's identity, because the hot tab replaces the adapter rather than
		// refilling it.
		await(() -> list.getAdapter() != all);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("保温杯", text(row(goods, R.id.lv_points_details, 0), R.id.goods_name));
		// At the new ratio, 35.5 / 0.2 = 177.5, shown as 177 with the fraction dropped. This
		// proves the ratio is read again for this tab.
		assertEquals("177", text(row(goods, R.id.lv_points_details, 0), R.id.goods_exchange));
		assertEquals("精品打火机", text(row(goods, R.id.lv_points_details, 1), R.id.goods_name));
		// 20 / 0.2 = 100 for the lighter, which sells less than the cup and so ranks below it.
		assertEquals("100", text(row(goods, R.id.lv_points_details, 1), R.id.goods_exchange));
		assertEquals("雨伞", text(row(goods, R.id.lv_points_details, 2), R.id.goods_name));
	}

	@Test
	public void detailsShowTheGoodsAndItsPicturesAndTheRules() throws Exception {
		BarcodePointsDetailsActivity goods = goodsScreen();
		// Tapping the icon of row 0, the lighter, opens its details screen.
		row(goods, R.id.lv_points_details, 0).findViewById(R.id.iv_goods_list_icon).performClick();
		ExchangeDetailsActivity details = follow(goods, ExchangeDetailsActivity.class);
		MGallery gallery = details.findViewById(R.id.hui_gallery);
		// The gallery's adapter arrives with the goods data, so the text checks below wait on it
		// too.
		await(() -> gallery.getAdapter() != null);
		assertEquals("精品打火机", text(details, R.id.goods_name));
		assertEquals("¥20", text(details, R.id.goods_price));
		assertEquals("200", text(details, R.id.goods_exchange));
		assertEquals("金属外壳，防风设计", text(details, R.id.goods_content).trim());
		// Five pictures in the gallery. Item 2 is checked by URL, so each Img keeps its own
		// address.
		assertEquals(5, gallery.getAdapter().getCount());
		assertEquals("http://www.mall.example/upload/goods.jpg", ((Img) gallery.getAdapter().getItem(2)).getImgUrl());
		// The indicator group has one child per picture, so its count must equal the gallery's.
		assertEquals(5, ((RadioGroup) details.findViewById(R.id.imagelinear)).getChildCount());

		// The rules button opens a rules screen with its own title, and back finishes that screen.
		details.findViewById(R.id.btnRule).performClick();
		ExchangeRuleActivity rule = follow(details, ExchangeRuleActivity.class);
		assertEquals("兑换规则", text(rule, R.id.tvTitle));
		rule.findViewById(R.id.btnBack).performClick();
		assertTrue(rule.isFinishing());
	}

	@Test
	public void exchangeChecksPointsStoreAndContactThenOrdersAndDeducts() throws Exception {
		BarcodePointsDetailsActivity goods = goodsScreen();
		// The user has 500, so this tap must stop at a toast and start no screen.
		row(goods, R.id.lv_points_details, 3).findViewById(R.id.btnexchange).performClick(); // 2680 points
		await(() -> "积分不够，不可兑换".equals(ShadowToast.getTextOfLatestToast()));
		// Null here means the not-enough-points check ran before any navigation.
		assertNull(shadowOf(goods).getNextStartedActivity());

		// 200 points at ratio 0.1 is within the 500 balance, so the submit screen opens with the
		// goods and the user's mobile already filled.
		row(goods, R.id.lv_points_details, 0).findViewById(R.id.btnexchange).performClick(); // 200 points
		ExchangeSubmitActivity submit = follow(goods, ExchangeSubmitActivity.class);
		assertEquals("精品打火机", text(submit, R.id.goods_name));
		assertEquals("13800000007", text(submit, R.id.ex_mobile));
		// Two taps of ivAdd and one of ivPlus leave the quantity at 2. At 200 points each, the
		// total shown is 2 × 200 = 400.
		submit.findViewById(R.id.ivAdd).performClick();
		submit.findViewById(R.id.ivAdd).performClick();
		submit.findViewById(R.id.ivPlus).performClick();
		assertEquals("2", text(submit, R.id.etNums));
		assertEquals("400", text(submit, R.id.goods_exchange));
		EditText nums = submit.findViewById(R.id.etNums);
		// Clearing the field must not break the counter. One ivAdd from empty gives 1 and 200
		// points.
		nums.setText(""); // an emptied quantity counts up from none
		submit.findViewById(R.id.ivAdd).performClick();
		assertEquals("1", text(submit, R.id.etNums));
		assertEquals("200", text(submit, R.id.goods_exchange));
		nums.setText("2"); // a typed quantity is priced as the buttons' is
		assertEquals("400", text(submit, R.id.goods_exchange));

		// Submitting without a store gives a toast, and no order is made.
		submit.findViewById(R.id.ex_submit).performClick();
		assertEquals("请选择提货门店!", ShadowToast.getTextOfLatestToast());
		// Store tile ex_hl lists the two stores of area 1054. The first is chosen and returned.
		Store store = chooseStore(submit, R.id.ex_hl, "1054", 2);
		assertEquals(store.getStoreName(), text(submit, R.id.store_name));
		// The chosen store's name and telephone are copied onto the submit screen, with the phone
		// under a prefix.
		assertEquals("联系电话：" + store.getTel(), text(submit, R.id.store_tel));

		((EditText) submit.findViewById(R.id.ex_mobile)).setText("");
		// An empty mobile is refused with an alert dialog, not a toast. The dialog is dismissed
		// and the number restored before the next submit.
		submit.findViewById(R.id.ex_submit).performClick();
		AlertDialog warn = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请填写兑换人姓名和手机号码!", shadowOf(warn).getMessage().toString());
		warn.dismiss();
		((EditText) submit.findViewById(R.id.ex_mobile)).setText("13800000007");

		// the backend has repriced the goods since the list came: it refuses the points offered
		server.mall.changeRatio = "0.05";
		// The app still offers 400 points, but the server's ratio no longer matches. The failure
		// screen opens.
		submit.findViewById(R.id.ex_submit).performClick();
		ExchangeFailActivity fail = follow(submit, ExchangeFailActivity.class);
		assertEquals("　　很抱歉，此次商品兑换失败，请继续选择您中意的商品!", text(fail, R.id.tv_failed));
		// Still 500: a refused exchange deducts nothing.
		assertEquals(500, server.mall.points("7"));

		// Back to 0.1, so 2 × 20 / 0.1 = 400 agrees with the offer.
		server.mall.changeRatio = "0.1";
		submit.findViewById(R.id.ex_submit).performClick();
		// The success text must name the goods, the store, its address and its telephone.
		ExchangeSuccessActivity success = follow(submit, ExchangeSuccessActivity.class);
		String result = text(success, R.id.tv_exchange_result);
		for (String s : new String[] { "精品打火机", store.getStoreName(), store.getStoreAddr(), store.getTel() }) {
			assertTrue(result, result.contains(s));
		}
		// 500 − 400 = 100 points are left after the order.
		assertEquals(100, server.mall.points("7"));
		// The last order stored by the server is the one just made.
		Map<String, String> order = server.mall.orders.get(server.mall.orders.size() - 1);
		assertEquals("精品打火机 x2", order.get("GoodsDesc"));
		assertEquals(store.getStoreName(), order.get("StoreName"));
		// ExPoints is the total for both items, 400, not the price of one.
		assertEquals("400", order.get("ExPoints"));
		assertEquals("2", order.get("ExType"));
		// The pickup code must be exactly six digits.
		assertTrue(order.get("PickupCode"), order.get("PickupCode").matches("\\d{6}"));
	}

	@Test
	public void myOrdersListTheUsersOrdersAndOpenOne() throws Exception {
		BarcodePointsDetailsActivity goods = goodsScreen();
		// Before any exchange the user has no orders. The list screen toasts and shows an empty
		// adapter.
		goods.findViewById(R.id.btnCheck).performClick();
		CheckFormsActivity none = follow(goods, CheckFormsActivity.class);
		await(() -> "没有查到订单信息".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((ListView) none.findViewById(R.id.lv_form)).getAdapter().getCount());

		// The cup at 355 points, quantity left at 1. Its store comes from tile ex_sm in area 1052.
		row(goods, R.id.lv_points_details, 1).findViewById(R.id.btnexchange).performClick(); // 保温杯, 355 points
		ExchangeSubmitActivity submit = follow(goods, ExchangeSubmitActivity.class);
		chooseStore(submit, R.id.ex_sm, "1052", 2);
		submit.findViewById(R.id.ex_submit).performClick();
		ExchangeSuccessActivity success = follow(submit, ExchangeSuccessActivity.class);
		// Back from success reopens the goods screen. The orders are checked from that new
		// instance.
		success.findViewById(R.id.btnBack).performClick();
		BarcodePointsDetailsActivity again = follow(success, BarcodePointsDetailsActivity.class);
		again.findViewById(R.id.btnCheck).performClick();
		CheckFormsActivity forms = follow(again, CheckFormsActivity.class);
		ListView list = forms.findViewById(R.id.lv_form);
		await(() -> list.getAdapter() != null);
		// One order: the one placed above, which the server holds at index 0.
		assertEquals(1, list.getAdapter().getCount());
		Map<String, String> order = server.mall.orders.get(0);
		View row = row(forms, R.id.lv_form, 0);
		assertEquals(order.get("OrderNo"), text(row, R.id.tv_orderNo));
		assertEquals("保温杯 x1", text(row, R.id.tv_goods_name));
		assertEquals("355", text(row, R.id.tv_exchange_point));
		// The row shows the order number, the goods with quantity, the points and the status from
		// the server's stored order.
		assertEquals("待提货", text(row, R.id.tv_orderStatus));

		// Opening the row shows the pickup code, store, exchanger, mobile, exchange type and a
		// non-empty date.
		list.performItemClick(row, 0, 0);
		CheckFormActivity form = follow(forms, CheckFormActivity.class);
		assertEquals(order.get("PickupCode"), text(form, R.id.tv_pickupCode));
		assertEquals(order.get("StoreName"), text(form, R.id.tv_map_name));
		assertEquals("张三", text(form, R.id.tv_ex_man));
		assertEquals("13800000007", text(form, R.id.tv_ex_mobile));
		assertEquals("APP兑换", text(form, R.id.tv_extype));
		assertTrue(!TextUtils.isEmpty(text(form, R.id.tv_orderdates)));
	}
}
