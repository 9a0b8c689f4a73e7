/*
 * Full-screen web page viewer. onCreate configures a WebView with JavaScript on and zoom off,
 * loads the URL given as the "actUrl" extra, and hands page and progress events to
 * WapWebViewClient and WapChromeClient. The title bar's back button and the hardware Back key both
 * close the screen.
 */
package com.renverix.bacco.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renverix.bacco.R;

public class WapActivity extends Activity {
	private Button backButton;
	private TextView titleView;
	private WebView webView;
	ProgressBar progressBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wapwebview);
		
		
		Bundle bundle = getIntent().getExtras();
		titleView = (TextView) this.findViewById(R.id.tvTitle);
		titleView.setText(R.string.guagua);
		backButton = (Button) findViewById(R.id.btnBack);
		backButton.setOnClickListener(new WapCloseListener(this));
		
		progressBar = (ProgressBar) this.findViewById(R.id.webview_pb);
		webView = (WebView) this.findViewById(R.id.todocumentwebview_wv);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true); // 支持javascript
		webSettings.setSupportZoom(false); // 不支持缩放
		webSettings.setBuiltInZoomControls(false);
		webView.setScrollbarFadingEnabled(false);
		// Wide viewport together with overview mode makes wide pages fit the screen width when
		// first shown.
		webSettings.setUseWideViewPort(true); //支持UseWideViewPort
		webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕大小
		webSettings.setDefaultTextEncodingName("utf-8");// 设置编码
		// Empty hook here. It runs after the settings are applied and before the URL is loaded, so
		// a subclass override can still change settings.
		initExtras();
		// 调用WebView加载网页
		if (bundle.getString("actUrl") != null) {
			webView.loadUrl(bundle.getString("actUrl")); 
		}
		
		webView.setWebViewClient(new WapWebViewClient(this));
		webView.setWebChromeClient(new WapChromeClient(this));
	}
	protected void initExtras() {
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly instead of stepping back through the WebView
		// history; returning true stops the default key handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	
}
