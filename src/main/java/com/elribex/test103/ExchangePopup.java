/*
 * Shows a popup where points are traded for play times under two options, each with its own input
 * field, remaining-points label and allowed-count label filled from MainViewActivity.saleInfo.
 * exchange(1) or exchange(2) checks the typed count against the matching balance, posts an XML
 * request through LotteryRequest and shows a loading dialog. ExchangeResponseHandler later closes
 * that dialog, parses the reply with parseExchangeResult and updates the shared sale info.
 * exchangeCount and exchangeType carry the pending request to that handler, so they are set before
 * the post.
 */
package com.elribex.test103;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.network.http.client.LotteryRequest;
import com.network.http.client.RetainedResponseHandler;
import com.elribex.model.PrizeItem;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ExchangePopup {
	
	private LayoutInflater inflater;
	private WindowManager windowManager;
	private EditText countInputOne;
	private EditText countInputTwo;
	Context context;
	private TextView remainOneText;
	private TextView remainTwoText;
	private TextView allowOneText;
	private TextView allowTwoText;
	private ImageButton buttonOne;
	private ImageButton buttonTwo;
	private View popupView;
	PopupWindow popupWindow;
	/**
	 * Count and option of the request in flight; on success the response handler reads both and
	 * resets exchangeCount to 0.
	 */
	int exchangeCount;
	int exchangeType;
	/**
	 * Created by the first exchange and reused after that; the response handler dismisses it on
	 * success or failure.
	 */
	Dialog loadingDialog;
	

	/**
	 * The context must be a MainViewActivity, since show(null) casts it to Activity and
	 * notifyHostDismissed casts it to MainViewActivity.
	 */
	public ExchangePopup(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		
		android.util.DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		
		
		this.popupWindow = new PopupWindow(this.context);
		
		// Outside touches reach PopupTouchListener, which closes the window.
		this.popupWindow.setTouchInterceptor(new PopupTouchListener(this));

		// This has to run before the lookups below, which all search popupView.
		setPopupContent(inflater.inflate(R.layout.popup_menu, null));
		
		countInputOne = (EditText) popupView.findViewById(R.id.editTextone);
		countInputTwo = (EditText) popupView.findViewById(R.id.editTextnoone);
		remainOneText = (TextView) popupView.findViewById(R.id.TextViewoneleft);
		remainTwoText = (TextView) popupView.findViewById(R.id.textViewnooneleft);
		allowOneText = (TextView) popupView.findViewById(R.id.TextViewoneallow);
		allowTwoText = (TextView) popupView.findViewById(R.id.textViewnooneallow);
		buttonOne = (ImageButton) popupView.findViewById(R.id.ImageButtonone);
		buttonTwo = (ImageButton) popupView.findViewById(R.id.imageButtonnoone);
		
		buttonOne.setOnClickListener(new PopupOptionOneListener(this));
		buttonTwo.setOnClickListener(new PopupOptionTwoListener(this));
		
		// The labels show the balances at construction; nothing in this class refreshes them while
		// the popup stays open.
		updateCounts(MainViewActivity.saleInfo.swValidPoints, MainViewActivity.saleInfo.notSwValidPoints);
	}

	/**
	 * Option 1 allows one exchange per 20 points of swValidPoints and option 2 one per 200 of
	 * notSwValidPoints, so 130 points under option 1 allow 130 / 20 = 6. Empty input closes the
	 * popup silently, while a zero, over-limit or unparseable count shows the limit toast and
	 * closes it.
	 */
	void exchange(final short nIndex)
	{
		exchangeCount = 0;
		int nRule = 10000405;
		int nProduct = 10002570;
		if(nIndex == 1) {
			exchangeType = 1;
			nRule = 10000405;
			nProduct = 10002570;
			String strTemp = this.countInputOne.getText().toString();
			if(strTemp == null) {
				this.dismiss();
				return;
			}
			if(strTemp.length() == 0) {
				this.dismiss();
				return;
			}
			try {
				exchangeCount = Integer.parseInt(this.countInputOne.getText().toString());
			} catch(NumberFormatException e) {
				// Non-numeric or out-of-range text becomes Integer.MAX_VALUE, so the limit check
				// below rejects it instead of the exception escaping.
				exchangeCount = Integer.MAX_VALUE;
			}
			if(exchangeCount > (MainViewActivity.saleInfo.swValidPoints / 20) || exchangeCount == 0) {
				Toast.makeText(this.context, "超过兑换次数上限", Toast.LENGTH_LONG).show();
				this.dismiss();
				return;
			}
		}
		else if(nIndex == 2) {
			exchangeType = 2;
			exchangeCount = 0;
			nRule = 10000406;
			nProduct = 10002571;
			String strTemp = this.countInputTwo.getText().toString();
			if(strTemp == null) {
				this.dismiss();
				return;
			}
			if(strTemp.length() == 0) {
				this.dismiss();
				return;
			}
			try {
				exchangeCount = Integer.parseInt(this.countInputTwo.getText().toString());
			} catch(NumberFormatException e) {
				exchangeCount = Integer.MAX_VALUE;
			}
			if(exchangeCount > (MainViewActivity.saleInfo.notSwValidPoints / 200) || exchangeCount == 0) {
				Toast.makeText(this.context, "超过兑换次数上限", Toast.LENGTH_LONG).show();
				this.dismiss();
				return;
			}
		}
		
		// 兑换
		LotteryRequest lr = new LotteryRequest();
		
		// The count and the two option values fill qtyChange, ruleId and presentId; userId and
		// userCode come from MainViewActivity statics.
		String strBody = String.format("<TmChange><userId>%d</userId><userCode>%s</userCode><qtyChange>%d</qtyChange><ruleId>%d</ruleId><presentId>%d</presentId></TmChange>",
						MainViewActivity.userId, MainViewActivity.userCode, this.exchangeCount, nRule, nProduct);
		try
		{
			lr.post(this.context, "http://service.example:9087/ussWebservice/ws/rs/marketPoint/addChangePresentXmApp", new StringEntity(strBody, "application/soap+xml", "UTF-8"), "application/soap+xml;charset=utf-8", this.createResponseHandler());
			// The request is started before the dialog is shown; the response handler closes the
			// dialog whenever it is non-null, which it always is once this block has run.
			if(this.loadingDialog == null) {
				this.loadingDialog = new Dialog(this.context);
				this.loadingDialog.setTitle("loading...");
				ProgressBar	bar = new ProgressBar(this.context);
				this.loadingDialog.setCanceledOnTouchOutside(false);
				this.loadingDialog.setContentView(bar);
			}
			this.loadingDialog.show();
		}
		catch(UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
	}
	
	protected RetainedResponseHandler createResponseHandler() {
		return new ExchangeResponseHandler(this);
	}
	
	/**
	 * Walks every event up to END_DOCUMENT and fills code, msg and value from the text of tags
	 * with those names anywhere in the document, so a later tag overwrites an earlier one.
	 * SystemMsg and all other tags are skipped, and code is parsed as an int and narrowed to
	 * short. It returns an item whenever the walk completes, so fields of missing tags keep their
	 * defaults.
	 */
	PrizeItem parseExchangeResult(XmlPullParser parser) throws IOException, XmlPullParserException {
		
		int nEventType = parser.getEventType();
		PrizeItem przItem = new PrizeItem();
		while(nEventType != XmlPullParser.END_DOCUMENT) {
			
			if(parser.getEventType() == XmlPullParser.START_TAG) {
				
				String name = parser.getName();
				
				if(name.equals("SystemMsg")) {
					
				}
				else if(name.equals("code")) {
					
					przItem.code = (short) Integer.parseInt(parser.nextText());
					
				}
				else if(name.equals("msg")) {
					
					przItem.msg = parser.nextText();
					
				}
				else if(name.equals("value")) {
					
					przItem.value = Integer.parseInt(parser.nextText());
					
				}
				
			}
			
			nEventType = parser.next();
			
		}
		
		
		return przItem;
		
	}
	
	/**
	 * Each label pair shows the raw points and the exchanges they allow: 450 points give 22 under
	 * option one and 2 under option two.
	 */
	private void updateCounts(final int chip20, final int chip200) {
		updateOneLabels(chip20);
		updateTwoLabels(chip200);
	}

	private void updateOneLabels(final int count) {
		StringBuffer builder = new StringBuffer();
		builder.append(count);
		this.remainOneText.setText(builder.toString());
		// Clearing the buffer keeps the allowed count from being appended to the points text.
		builder.delete(0, builder.length());
		builder.append(count / 20);
		this.allowOneText.setText(builder.toString());
	}
	
	private void updateTwoLabels(final int count) {
		StringBuffer builder = new StringBuffer();
		builder.append(count);
		this.remainTwoText.setText(builder.toString());
		builder.delete(0, builder.length());
		builder.append(count / 200);
		this.allowTwoText.setText(builder.toString());
		
	}

	private void setPopupContent(final View view) {
		this.popupView = view;
		this.popupWindow.setContentView(view);
	}

	
	/**
	 * A null anchor centres the popup over the activity's decor view. Otherwise the popup is
	 * centred horizontally on the anchor and placed above it when its measured height would not
	 * fit below the anchor's top within MainViewActivity.screenHeightPx, and below it otherwise.
	 */
	public void show(View anchor) {
		// This must come first, because xPos below reads the width that applyPopupStyle sets.
		this.applyPopupStyle();
		if (anchor == null) {
			anchor = ((Activity) this.context).getWindow().getDecorView();
			this.popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		} else {
			int location[] = new int[2];

			anchor.getLocationOnScreen(location);

			Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

			this.popupView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// The view is measured here only to get its height for the above-or-below choice.
			this.popupView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			int rootHeight = this.popupView.getMeasuredHeight();

			int screenHeight = (int)MainViewActivity.screenHeightPx;

			// An anchor centred at x 400 with a 600 px popup (300 at density 2) gives xPos 400 -
			// 300 = 100.
			int xPos = anchorRect.centerX() - this.popupWindow.getWidth() / 2;

			int yPos = 0;

			// With a 1920 px screen and a 500 px popup, an anchor top at 1500 exceeds 1420, so the
			// popup goes above at yPos 1000.
			boolean onTop = anchorRect.top > screenHeight - rootHeight;

			if (onTop) {
				yPos = anchorRect.top - rootHeight;
			} else {
				// An anchor with positive height gets the popup 20 px above its bottom edge; for a
				// zero-height anchor, top - bottom + 50 gives 50.
				yPos = anchorRect.bottom > anchorRect.top ? anchorRect.bottom - 20 : anchorRect.top - anchorRect.bottom + 50;
			}

			this.popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
		}
	}

	private void applyPopupStyle() {
		// The width is 300 scaled by MainViewActivity.density, for example 450 px at density 1.5.
		this.popupWindow.setWidth((int) (300 * MainViewActivity.density));
		this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.popupWindow.setTouchable(true);
		// Focus lets the input fields take keyboard input inside the popup window.
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
	}
	
	/**
	 * Only a showing popup is closed, and the host refresh runs before the window closes, so
	 * repeated calls refresh once.
	 */
	public void dismiss() {
		
		if(this.popupWindow != null && this.popupWindow.isShowing()) {
			this.notifyHostDismissed();
			this.popupWindow.dismiss();
		}
	}

	private void notifyHostDismissed() {
		
		// The cast throws ClassCastException for any other context type; the null check covers
		// only a null context.
		MainViewActivity activity = (MainViewActivity)this.context;
		
		if (activity != null) {
			
			activity.refreshAfterResult();
		}
	}

	
}
