/*
 * Checks, under Robolectric, the order in which BaseSimpleTitleActivity calls its hooks.
 * OrderScreen appends one entry per hook to a shared list. start() opens it with the autoLoad and
 * result extras. Each test compares the list with the sequence it expects: with autoLoad, a
 * background load, then either complete and data or the empty hint; without it, everything happens
 * during setup.
 */
package com.renverix.bacco.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.renverix.bacco.R;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The order in which a base activity runs its hooks and its load. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityOrderTest {

	/** A screen on the title base that records its hooks; extras: autoLoad, result (of loadData). */
	public static class OrderScreen extends BaseSimpleTitleActivity {
		/**
		 * Thread-safe list: loadData appends from a background thread while awaitCalls reads the
		 * size on the test thread.
		 */
		final List<String> calls = new CopyOnWriteArrayList<>();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// Set before super.onCreate so the base has layout, title, URL and autoLoad when it
			// runs the hooks; the expected "views 标题" shows the title is already on titleView
			// inside initViews.
			layoutResId = R.layout.head;
			titleText = "标题";
			requestUrl = "http://service.example:9087/order";
			autoLoad = getIntent().getBooleanExtra("autoLoad", false);
			super.onCreate(savedInstanceState);
		}

		@Override
		protected void initViews() {
			calls.add("views " + titleView.getText());
		}

		@Override
		protected void bindListeners() {
			calls.add("listeners");
		}

		@Override
		protected int loadData(String url) {
			// The prefix records whether the load ran on the main looper; every expected list uses
			// plain "load", so a load on the main thread fails the tests.
			calls.add((Looper.myLooper() == Looper.getMainLooper() ? "load on main thread " : "load ") + url);
			// Default 1 is the success value in these tests: 1 leads to "complete" and "data",
			// while 5 leads to "empty 5".
			return getIntent().getIntExtra("result", 1);
		}

		@Override
		protected void onLoadComplete() {
			calls.add("complete");
			super.onLoadComplete();
		}

		@Override
		protected void initData() {
			calls.add("data");
		}

		@Override
		protected void showEmptyHint(int result) {
			calls.add("empty " + result);
		}
	}

	/**
	 * setup() drives the activity through create, start and resume, so the hooks that run during
	 * creation are already recorded when this returns.
	 */
	private OrderScreen start(boolean autoLoad, int result) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderScreen.class);
		intent.putExtra("autoLoad", autoLoad);
		intent.putExtra("result", result);
		return Robolectric.buildActivity(OrderScreen.class, intent).setup().get();
	}

	/**
	 * Polls for up to 30 s, idling the main looper every 20 ms so work posted back from the load
	 * thread runs; on timeout the assertion message lists the calls recorded so far.
	 */
	private static void awaitCalls(OrderScreen screen, int count) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (screen.calls.size() < count) {
			assertTrue("timed out: " + screen.calls, System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void autoLoadRunsViewsListenersThenLoadInBackgroundThenData() throws Exception {
		OrderScreen screen = start(true, 1);
		awaitCalls(screen, 5);
		assertEquals(Arrays.asList("views 标题", "listeners", "load http://service.example:9087/order", "complete", "data"),
				screen.calls);
	}

	@Test
	public void loadResultOtherThanOneShowsTheEmptyHintInsteadOfData() throws Exception {
		OrderScreen screen = start(true, 5);
		awaitCalls(screen, 4);
		// One more idle after four calls, so any extra main-thread entry would appear and break
		// the equality.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("views 标题", "listeners", "load http://service.example:9087/order", "empty 5"), screen.calls);
	}

	@Test
	public void withoutAutoLoadDataIsFilledAtOnce() {
		OrderScreen screen = start(false, 1);
		// No waiting: without autoLoad the list is complete as soon as setup returns.
		assertEquals(Arrays.asList("views 标题", "listeners", "complete", "data"), screen.calls);
	}
}
