/*
 * Prize list screen: on creation it requests one page of the user's winning records by user code
 * and row range. parseWinningInfo fills the shared MainViewActivity.saleInfo with one title/date
 * map per record plus the total count, then reloads the list view at the current page. The system
 * back key is ignored; leaving goes through goBackToMain.
 */
package com.elribex.test103;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.network.http.client.LotteryRequest;

public class PrizeListActivity extends BaseActivity {
	ListPrizeView prizeListView;
	ImageButton backButton;
	ImageButton fillInfoButton;
	int pageIndex = 0;
	/**
	 * Rows per request; loadWinningInfo combines it with pageIndex to form the row range.
	 */
	public static int pageSize = 66;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prizelist_view);
		initViews();
		ActivityCollector.getInstance().register(this);
	}
	
	private void initViews() {
		ImageView imageView = (ImageView) findViewById (R.id.imageViewpzheader);
		imageView.setBackgroundResource(R.drawable.listprize);

		backButton = (ImageButton) findViewById(R.id.imageButtonbmpz);
		backButton.setOnClickListener(new PrizeListBackClickListener(this));
		
		fillInfoButton = (ImageButton) findViewById(R.id.imageButtonfi);
		fillInfoButton.setOnClickListener(new UserInfoClickListener(this));
		
		prizeListView = (ListPrizeView) findViewById (R.id.listPrizeView);
		loadWinningInfo();
	}
	
	/**
	 * Clears the shared items list in place, or creates it, so anyone holding the list sees the
	 * new rows; saleInfo must be non-null, which MainViewActivity.onCreate ensures. Each item's
	 * totalNum overwrites winCount, so the last item's value is kept; missing giftName or
	 * scratchDate attributes are stored as null.
	 */
	final void parseWinningInfo(XmlPullParser xrp) throws IOException,
            XmlPullParserException {
        Map<String, String> winning;
        String name = "";
        
        if (MainViewActivity.saleInfo.items != null) {
            MainViewActivity.saleInfo.items.clear();
        } else {
            MainViewActivity.saleInfo.items = new ArrayList<Map<String, String>>();
        }
        
        // Examines the current event before advancing, so a START_TAG at the parser's starting
        // position is also read; the loop ends at END_DOCUMENT.
        int currentEvent = xrp.getEventType();
        while (currentEvent != XmlPullParser.END_DOCUMENT) {
    		if (xrp.getEventType() == XmlPullParser.START_TAG) {
    			name = xrp.getName();
    			if (name.equals("item")) {
    				MainViewActivity.saleInfo.winCount = (short) Integer.parseInt(xrp.getAttributeValue(null, "totalNum"));
    				winning = new HashMap<String, String>();
    				winning.put("title", xrp.getAttributeValue(null, "giftName"));
    				winning.put("date", xrp.getAttributeValue(null, "scratchDate"));
    				MainViewActivity.saleInfo.items.add(winning);
    			}
    		}
    		
    		currentEvent = xrp.next();
        }
        
        prizeListView.reloadPrizes(pageIndex);
    }
	
	/*
	 * 页码下限 ＝  页码  * 页数  ＋  1
	 * 页码上限 ＝  页码 ＋ 1 ＊ 页数
	 */
	private void loadWinningInfo() {
    	// Page 0 with 66 rows requests startNum 1 to endNum 66; page 1 requests 67 to 132.
    	String param = String.format("/userCode/%s/startNum/%d/endNum/%d",
    			MainViewActivity.userCode, pageIndex * pageSize + 1, (pageIndex + 1) * pageSize);
    	new LotteryRequest().get("http://sales.example:9087/ussWebservice/ws/rs/xmSaleAct/queryWinningInfo" + param, new WinningInfoCallback(this));
    }
	
	final void goBackToMain() {
        finish();
    }
	
    /**
     * Empty override, so the system back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
    
}
