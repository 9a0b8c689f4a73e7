/*
 * Main screen of the lottery. It reads the user id and code from the launching intent and stores
 * screen metrics and the user's sale record in static fields that other screens read. It requests
 * that record over HTTP and shows the play count and both point totals. Tapping game or prize list
 * disables the buttons and starts a child activity for result; onActivityResult re-enables them
 * and refreshes the texts. A double press of the back key releases the background music and
 * finishes every activity registered with ActivityCollector.
 */
package com.elribex.test103;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.network.http.client.LotteryRequest;
import com.elribex.model.PrizeRecord;

public class MainViewActivity extends BaseActivity{
	/**
	 * Screen metrics are static and filled in onCreate; ShineLogoView.init reads baseScale and
	 * density, so they must be set before bindViews runs.
	 */
	public static float screenWidthPx;
	public static float screenHeightPx;
	public static float density;
	public static float densityDpi;
	public static float screenDiagonalPx;
	// 缩放比例，屏幕宽度除以 320
	public static float uiScale;
	public static float baseScale;
	
	// screen diagonal inches
	public static float screenDiagonalInch;
	public static float diagonalRatio;
	
	public static float scaledDensity;
	
	/**
	 * Shared sale record that PrizeListActivity writes items and winCount into, so it must be
	 * non-null before that screen opens, which onCreate ensures.
	 */
	public static PrizeRecord saleInfo;
	public static long userId;
	public static String userCode;
	
	ImageButton toGameButton;
	ImageButton changeButton;
	ImageButton prizeListButton;
	ImageView rotateDisk;
	ImageView cigarLogoView;
	TextView leftTimesText;
	TextView scoreText;
	TextView noneScoreText;
	ImageButton backButton;
	
	/**
	 * Static flag for the double-press exit, set by the first back press and checked by the next
	 * one.
	 */
	static boolean exitPending = false;
	Handler exitHandler = new ResetFlagHandler(this);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main_view);
		ActivityCollector.getInstance().register(this);
		
		// getLong returns 0 when the extra is absent, so userId and userCode keep their earlier
		// static values unless the intent supplies new ones.
		Bundle ub = this.getIntent().getExtras();
		if (ub.getLong("userId") != 0) {
			userId = ub.getLong("userId");
		}
		
		if (ub.getString("userCode") != null) {
			userCode = ub.getString("userCode");
		}
		
		System.out.println(userId + "===userId");
		System.out.println(userCode + "=====userCode");
		
		DisplayMetrics dm = new DisplayMetrics();      
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		screenWidthPx = dm.widthPixels;
        screenHeightPx = dm.heightPixels;
        // Example: 1080 x 1920 px gives sqrt(1080² + 1920²), about 2202.9 px.
        screenDiagonalPx = (float) Math.sqrt(screenWidthPx * screenWidthPx + screenHeightPx * screenHeightPx);
        density = dm.density;
        densityDpi = dm.densityDpi;
        // With the extra halving, a 720 px wide screen gives 720 / 320 * 0.5 = 1.125.
        uiScale = screenWidthPx / 320.0f * 0.5f;
        baseScale = 0.5f;
        
        float dpiX = dm.xdpi;
        float dpiY = dm.ydpi;
        
        // Physical size comes from the per-axis dpi; at 440 dpi on both axes, 1080 x 1920 px is
        // about 2.45 x 4.36 inches, a diagonal of about 5.0 inches.
        float widthInch = screenWidthPx / dpiX;
        float heightInch = screenHeightPx / dpiY;
        screenDiagonalInch = (float) Math.sqrt(heightInch * heightInch + widthInch * widthInch);
        // Pixels per diagonal inch; in the example above 2202.9 / 5.0 is about 440.
        diagonalRatio = screenDiagonalPx / screenDiagonalInch;
    	
        // A fresh record is in place before the request goes out, so the refresh and click
        // handlers see a non-null saleInfo.
        saleInfo = new PrizeRecord();
        
        // Half the display density, e.g. 0.5 * 3.0 = 1.5.
        scaledDensity = baseScale * density;
        
        // Views must be bound before the animations and refreshTexts use them.
        bindViews();
        
    	Animation anim = AnimationUtils.loadAnimation(this, R.anim.animations); 
        rotateDisk.startAnimation(anim);  
        
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.wiggle);
        cigarLogoView.startAnimation(rotateAnimation);
        
        requestSaleInfo();
        refreshTexts();
        
        initMusic();
    }
	
	/**
	 * Creates the looping player only when none exists, so calling it again after each returned
	 * result does not start a second track; exitApp nulls the field, so a later call would build a
	 * new one.
	 */
	private void initMusic() {
		if (backgroundMusic == null) {
           backgroundMusic = MediaPlayer.create(this, R.raw.background);
           backgroundMusic.setLooping(true);
           backgroundMusic.setOnPreparedListener(new MainPreparedListener(this));
           backgroundMusic.setOnCompletionListener(new MainCompletionListener(this));
        }
	}
	
	@Override
    protected void onDestroy() {
		if (backgroundMusic != null) {

		}
		super.onDestroy();
	}
	
	/**
	 * userId is the last path segment, so it must already be set; the reply is handed to a
	 * MainResponseHandler bound to this activity.
	 */
	public void requestSaleInfo() {
		String url =
				"http://sales.example:9087/ussWebservice/ws/rs/xmSaleAct/getTimesAndPoints/userId/" + userId;
		new LotteryRequest().get(
				url, 
				new MainResponseHandler(this));
	}
	
	/**
	 * Starts at the parser's next event and stops at the first END_TAG. Each item start tag
	 * overwrites all three counts, so the last item before that tag wins. Integer.parseInt throws
	 * on a missing or non-numeric attribute, and playableTimes is narrowed to short.
	 */
	final void parseSaleInfo(XmlPullParser xrp) throws IOException, XmlPullParserException {
    	PrizeRecord newSaleInfo;
    	
    	int currentEvent = xrp.getEventType();
    	String name = "";
    	
    	newSaleInfo = new PrizeRecord();
    	
    	do {
    		currentEvent = xrp.next();
    		if (currentEvent == XmlPullParser.END_TAG) break;
    		
    		switch (xrp.getEventType()) {
	    		case XmlPullParser.START_TAG:
	    			name = xrp.getName();
	    			if (name.equals("item")) {
	    				newSaleInfo.playableTimes = (short) Integer.parseInt(xrp.getAttributeValue(null, "playableTimes"));
	    				newSaleInfo.swValidPoints = Integer.parseInt(xrp.getAttributeValue(null, "swValidPoints"));
	    				newSaleInfo.notSwValidPoints = Integer.parseInt(xrp.getAttributeValue(null, "notSwValidPoints"));
	    			}
	    			break;
	    	}
    	} while (true);
    	
    	// The new record is published only after parsing finishes, so an exception above leaves
    	// the old saleInfo as it was.
    	saleInfo = newSaleInfo;
	}
	
	/**
	 * Zeroes the shared record in place rather than replacing it, and gives it a new empty items
	 * list.
	 */
	final void resetSaleInfo() {
		saleInfo.playableTimes = 0;
		saleInfo.swValidPoints = 0;
		saleInfo.notSwValidPoints = 0;
		saleInfo.items = new ArrayList<Map<String, String>>();
	}
	
	/**
	 * Each helper leaves its text unchanged when saleInfo is null.
	 */
	final void refreshTexts() {
		refreshLeftTimes();
		refreshScoreText();
		refreshNoneScoreText();
	}
	
	private void refreshLeftTimes() {
		if (saleInfo != null)
			leftTimesText.setText(String.valueOf(saleInfo.playableTimes));
	}
	
	private void refreshScoreText() {
		if (saleInfo != null)
			scoreText.setText(String.valueOf(saleInfo.swValidPoints));
	}
	
	private void refreshNoneScoreText() {
		if (saleInfo != null)
			noneScoreText.setText(String.valueOf(saleInfo.notSwValidPoints));
	}

	/**
	 * When the play count is zero or negative only a toast is shown. Otherwise buttons are
	 * disabled before launching so repeated taps cannot start a second screen; refreshAfterResult
	 * turns them back on.
	 */
	final void onToGameClick() {
		if (saleInfo != null) {
			if (saleInfo.playableTimes <= 0) {
				Toast.makeText(this, "没有可玩次数", Toast.LENGTH_SHORT).show();
			}
			else {
				disableButtons();
				launchActivity(this, GameActivity.class, 0);
			}
		}
	}
	
	final void onPrizeListClick() {
		if (saleInfo != null) {
			disableButtons();
			launchActivity(this, PrizeListActivity.class, 0);
		}
	}
	
	/**
	 * rotateDisk, toGameButton and prizeListButton start disabled and are turned on by
	 * enableButtons or refreshAfterResult; changeButton and backButton start enabled.
	 */
	private void bindViews() {
		rotateDisk = (ImageView) findViewById (R.id.imageViewRotateDisk);
		rotateDisk.setEnabled(false);
		rotateDisk.setOnClickListener(new MainDiskClickListener(this));
		
		toGameButton = (ImageButton) findViewById (R.id.imageButtontogame);
		toGameButton.setEnabled(false);
		toGameButton.setOnClickListener(new MainToGameClickListener(this));
		
		changeButton = (ImageButton) findViewById (R.id.imageButtonChange);
		changeButton.setOnClickListener(new ExchangePopupClickListener(this));
		
		prizeListButton = (ImageButton) findViewById (R.id.imageButtonprizelist);
		prizeListButton.setEnabled(false);
		prizeListButton.setOnClickListener(new MainPrizeListClickListener(this));
		
		backButton = (ImageButton) findViewById (R.id.buttonBackToOrigin);
		backButton.setOnClickListener(new MainBackClickListener(this));
		
		leftTimesText = (TextView) findViewById (R.id.textViewLeftTimes);
		noneScoreText = (TextView) findViewById (R.id.textViewscorenoneone);
		scoreText = (TextView) findViewById (R.id.textViewscoreone);
		
		cigarLogoView = (ImageView) findViewById (R.id.imageViewlogocigr);
		
		// init reads the static metrics set earlier in onCreate.
		ShineLogoView logoView = (ShineLogoView) findViewById(R.id.imageViewlogowolf);
        logoView.init(this);
	}

	final void enableButtons() {
		prizeListButton.setEnabled(true);
		toGameButton.setEnabled(true);
		rotateDisk.setEnabled(true);
	}
	
	
	/**
	 * Always starts from this activity; context is only used to build the Intent. SINGLE_TOP
	 * reuses the target if it is already on top, and the fade transition applies from API level
	 * ECLAIR up. Exceptions are printed and swallowed.
	 */
	public void launchActivity(Activity context, Class cls, int requestCode) {
		Intent i = new Intent(context, cls);
		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		try {
			startActivityForResult(i, requestCode);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * Static variant that starts from the given context and copies bu into the intent's extras.
	 */
	public static void launchActivityWithBundle(Activity context, Class cls, Bundle bu, int requestCode) {
		Intent i = new Intent(context, cls);
		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		try {
			i.putExtras(bu);
			context.startActivityForResult(i, requestCode);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
				context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
    /**
     * Unlike enableButtons, this also re-enables changeButton, which disableButtons turns off.
     */
    public void refreshAfterResult() {
    	prizeListButton.setEnabled(true);
		toGameButton.setEnabled(true);
		changeButton.setEnabled(true);
		rotateDisk.setEnabled(true);
		
		refreshTexts();
		
		initMusic();
    }
    
    public void disableButtons() {
    	prizeListButton.setEnabled(false);
		toGameButton.setEnabled(false);
		changeButton.setEnabled(false);
		rotateDisk.setEnabled(false);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_view, menu);
		return true;
	}
	
	@Override
	protected void onActivityResult (int requestCode,  int resultCode, android.content.Intent data) {
		// Runs for every request and result code, canceled results included.
		refreshAfterResult();
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/*
	 * 注册双击退出事件
	 */
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
	
		// The back key goes to the double-press logic and skips the superclass handler, so it does
		// not close this screen on its own; other keys keep default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
			ret = false;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}
	
	
	/**
	 * The first press sets exitPending, shows a toast and posts an empty message to exitHandler
	 * after 2000 ms; a press while the flag is still set exits.
	 */
	private void handleBackPress() {
		if (!exitPending) {
			exitPending = true;
			Toast.makeText(this.getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			exitApp();
		}
	}
	
	/**
	 * Releases and nulls the music player before finishing all registered activities, this one
	 * included.
	 */
	final void exitApp() {
		if (backgroundMusic != null) {
            backgroundMusic.release();
            backgroundMusic = null;
         }
		
		ActivityCollector.getInstance().finishAll();
	}

	
}
