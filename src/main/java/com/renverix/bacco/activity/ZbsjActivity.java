/*
 * Finds sellers near the device. On resume it requests location updates from the best enabled
 * provider, or shows a dialog offering to turn location on when none is available. Each fix stores
 * latitude and longitude and, once radius is no longer "0", runs SellerQueryTask to fetch sellers
 * within that radius and refresh the list. A provider-change receiver lives from onCreate to
 * onDestroy, updates stop in onPause, and tapping a seller opens its details screen.
 */
package com.renverix.bacco.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.Seller;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.NetworkUtils;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ToastUtils;
import com.renverix.bacco.util.adapter.SellerListAdapter;
import com.renverix.bacco.util.task.ProgressTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ZbsjActivity extends BaseSimpleToolbarActivity implements AdapterView.OnItemClickListener{
	private Button backButton;
	ListView sellerList;
	private SeekBar distanceBar;
	private List sellers;
	private SellerListAdapter sellerAdapter;
	private LocationManager locationManager;
	private Criteria criteria;
	private Location lastLocation;
	Double latitude,longitude;
	private ProgressDialog progressDialog;
	private Dialog gpsDialog;
	/**
	 * 0 while the activity is resumed and 1 after onPause.
	 */
	int pauseFlag = 0;
	/**
	 * Radius as text; while it is "0", no seller query is sent when a fix arrives.
	 */
	String radius = "0"; 
	private final LocationListener locationListener = new ZbsjLocationListener(this);
	private final BroadcastReceiver providerReceiver = new ZbsjProviderReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.zbsj;
		titleResId = R.string.strTitleZbsj;
		progressDialog=new ProgressDialog(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
		// Registered here and unregistered in onDestroy, so provider changes are received for the
		// whole life of the activity.
		this.registerReceiver(providerReceiver, filter);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		backButton = (Button) findViewById(R.id.btnBack);
		sellerList = (ListView) findViewById(R.id.lv_Zbsj);
		distanceBar = (SeekBar) findViewById(R.id.zbsj_distance);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// locationManager is fetched here, so onPause and requestLocation depend on onResume
		// having run first.
		pauseFlag = 0;
		
		locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		if(!NetworkUtils.isLocationEnabled(this)){
			showGpsDialog();
		} else {
			String bestProvider = getBestProvider();
			// The progress dialog shows only before the first fix; later resumes keep the old
			// coordinates and update quietly.
			if (latitude == null || longitude == null) {
				progressDialog.setTitle("正在定位");
				progressDialog.setCanceledOnTouchOutside(false);// 点击屏幕不消失 
				progressDialog.setMessage("定位中，请稍后...");
				progressDialog.show();
			}
			requestLocation(bestProvider);
		}
	}

	protected void showGpsDialog() {
		// The dialog is built once and reused on later calls.
		if (gpsDialog == null) {
			gpsDialog = new ZbsjLocationCallback(this).buildDialog(this,"提示","GPS和网络定位都没有开启，是否开启",false,"确认","取消");
		}
		gpsDialog.show();
	}
	
	/**
	 * Prefers fine accuracy and low power without altitude or bearing. Passing true limits the
	 * choice to enabled providers, so the result is null when none is enabled.
	 */
	final String getBestProvider() {
		criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		return locationManager.getBestProvider(criteria, true);
	}
	
	final void requestLocation(final String provider) {
		// A null or empty provider falls back to the location dialog. Updates arrive at most every
		// 60000 ms and only after at least 20 m of movement.
		if (!StringUtil.isEmpty(provider)) {
			lastLocation = locationManager.getLastKnownLocation(provider);
			locationManager.requestLocationUpdates(provider, 60000, 20,
					locationListener);
		} else {
			showGpsDialog();
		}
	}

	@Override
	protected void onDestroy() {
		// The dialogs are dismissed before the activity's window goes away.
		progressDialog.dismiss();
		if (gpsDialog != null) {
			gpsDialog.dismiss();
		}
		super.onDestroy();
		unregisterReceiver(providerReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseFlag = 1;
		// Stops updates while paused; onResume requests them again.
		locationManager.removeUpdates(locationListener);
	}

	/**
	 * 
	 * view的绑定事件
	 */
	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new ZbsjSpecialMenuListener(this));
		sellerList.setOnItemClickListener(this);
		distanceBar.setOnSeekBarChangeListener(new ZbsjSeekBarListener(this));
	}

	void onLocationReceived(final Location location){
		location.getLongitude();
		location.getLatitude();
		// The first fix ends the waiting dialog.
		progressDialog.cancel();
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		if(!StringUtil.equals2(radius, "0")){
			requestUrl =  PlaceholderFormatter.formatTemplate("http://server.example:9087/ussWebservice/ws/rs/marketCust/getLmtRangeCust/lat/$/lon/$/radius/$",latitude+"",longitude+"",radius);
			SellerQueryTask sellerQueryTask = new SellerQueryTask(this);
			// Any "null" text in the built URL becomes "0".
			requestUrl = requestUrl.replace("null", "0");
			// For example, latitude 31.2, longitude 121.5 and radius "5" build the URL from
			// "31.2", "121.5" and "5", in that order.
			sellerQueryTask.execute(requestUrl);
		}
	}
	
	@Override
	protected void initData() {
	}
	
	private void updateSellerList() {
		this.sellerAdapter = new SellerListAdapter(this,sellers);
		sellerList.setAdapter(sellerAdapter);
		sellerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView parent,View v,int position,long id){
		
		// The tapped Seller is passed as a serializable extra under "seller".
		Seller seller = (Seller)parent.getItemAtPosition(position);
		Intent intent = new Intent(ZbsjActivity.this,ZbsjDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("seller", seller);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	private void showEmptyTip() {
		// sellers is never null when this is called from SellerQueryTask, because loadData
		// replaces an empty result with an empty list.
		if (sellers.size() == 0) {
			ToastUtils.show(this,"在指定范围内没有搜索到商家");
		}
	}
	
	@Override
	protected int loadData(String url) throws IOException {
		// Uses requestUrl rather than the url argument. When none is set yet, it queries with
		// latitude, longitude and radius all "0".
		if (requestUrl == null) {
			requestUrl = PlaceholderFormatter.formatTemplate("http://server.example:9087/ussWebservice/ws/rs/marketCust/getLmtRangeCust/lat/$/lon/$/radius/$", "0", "0", "0");
		}
		this.sellers = JsonParser.parseList(Seller.class, requestUrl, "items");
		// Result 4 means nothing was found; sellers is reset to an empty list so the screen can
		// still be redrawn. Result 1 means at least one seller.
		if (this.sellers == null || this.sellers.size() == 0) {
			this.sellers = new ArrayList();
			return 4;
		}
		return 1;
	}
	
	protected class SellerQueryTask extends ProgressTask {
		public SellerQueryTask(Context ctx) {
			super(ctx);
		}
		@Override
		protected int loadData() throws IOException {
			return ZbsjActivity.this.loadData(ZbsjActivity.this.requestUrl);
		}
		@Override
		protected void onLoaded(int result) {
			// Result 1 refreshes the list. Result 4 shows the empty tip and then refreshes with
			// the empty list, clearing sellers from an earlier search. Any other result leaves the
			// screen unchanged.
			if (result == 1) {
				ZbsjActivity.this.updateSellerList();
			}
			if (result == 4) {
				ZbsjActivity.this.showEmptyTip();
				ZbsjActivity.this.updateSellerList();
			}
		}
	}
}
