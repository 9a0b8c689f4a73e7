/*
 * Shows the signed-in user's scan history as a list and can open a single scan's result page.
 * onCreate reads the stored login and user info from shared preferences, builds the history URL
 * from the user id, and sets the base-class fields before calling super.onCreate. loadData fills
 * historyItems and returns 1 or 5, showEmptyHint shows a toast for 5, and initData wraps
 * historyItems in the list adapter, so it depends on loadData having filled that field.
 * ResultLoadTask fetches one ResultCode and, on result 1, replaces this screen with
 * CodeResultActivity using the NORMAL tag.
 */
package com.renverix.bacco.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseCodeToolbarActivity;
import com.renverix.bacco.entity.ResultCode;
import com.renverix.bacco.entity.UsUserInfo;
import com.renverix.bacco.entity.UserLogin;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.LogUtil;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.adapter.HistoryListAdapter;
import com.renverix.bacco.util.task.ProgressTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CodeHistory extends BaseCodeToolbarActivity{
	private Button backButton;
	/**
	 * Raw list of ResultCode objects parsed from the history reply; after loadData it is never
	 * null, at worst an empty list.
	 */
	List historyItems;
	private HistoryListAdapter historyAdapter;
	ListView listView;
	String queryUrl;
	UserLogin loginInfo;
    UsUserInfo userInfo;
	/**
	 * The single result fetched by ResultLoadTask; showResultPage reads its id and actId and
	 * passes the whole object on.
	 */
	private ResultCode resultCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These base-class fields are all assigned before super.onCreate is called, so they are
		// already set when it runs.
		layoutResId = R.layout.codehistory;
		toolbarMode = 3;
		titleText= "历史";
		loginInfo = (UserLogin)SharedPreferencesUtil.getInstance().getObject("logininfo",UserLogin.class);
		userInfo = (UsUserInfo)SharedPreferencesUtil.getInstance().getObject("userInfo",UsUserInfo.class);
		// The single $ slot in the template takes the user id, so each user gets their own
		// history.
		requestUrl = PlaceholderFormatter.formatTemplate("http://consumer-api.example:9087/ussWebservice/ws/rs/moblieConsumer/getBarCodeInfoHis/userId/$", userInfo.getUserId());
		autoLoad = true;
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initViews() {
		backButton = (Button)findViewById(R.id.btnBack);
		listView = (ListView)findViewById(R.id.lv_history);
	}
	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new CodeHistoryBackListener(this));
		listView.setOnItemClickListener(new CodeHistoryItemClickListener(this));
	}
	
	@Override
	protected void initData() {
		historyAdapter = new HistoryListAdapter(this, historyItems);
		listView.setAdapter(historyAdapter);
	}
	
	// Result 1 means success, 5 means the history is empty
	@Override
	protected int loadData(String url) throws IOException {
		 // Reads from requestUrl set in onCreate and maps each element under the "items" key to a
		 // ResultCode.
		 historyItems = JsonParser.parseList(ResultCode.class, requestUrl, "items");
		 int loadResult = 1;
		 // A null reply and an empty one are treated alike: the field becomes an empty list so the
		 // adapter still gets a list. For example, a reply with zero items returns 5.
		 if (historyItems == null || historyItems.size() == 0) {
			 historyItems = new ArrayList();
			 loadResult = 5;
		 }
		return loadResult;
	}
	
	@Override
	protected void showEmptyHint(int loadResult) {
		 if (loadResult == 5) {
			 Toast.makeText(this, "没有扫码历史记录", Toast.LENGTH_SHORT).show();
		 }
	}
	/**
	 * finish() only schedules this activity to close, so the lines after it still run and start
	 * the result page. CodeResultActivity reads the "tag", "result" and "resultCode" extras set
	 * here.
	 */
	private void showResultPage(){
		 this.finish();
		 Bundle extras = new Bundle();
		 extras.putString("tag", "NORMAL");
		 extras.putString("result", resultCode.getId());
		 extras.putString("actId", resultCode.getActId());
		 extras.putSerializable("resultCode", resultCode);
		 ActivityUtil.startActivity(this,CodeResultActivity.class, extras);
	}
	/**
	 * Background load of one scan result; onLoaded acts only on 1 (open the result page) and 5
	 * (toast), and ignores any other code.
	 */
	protected class ResultLoadTask extends ProgressTask {
		 public ResultLoadTask(Context context) {
			 super(context);
		 }
		 @Override
		 protected int loadData() {
			return loadResultCode(queryUrl);
		 }
		 @Override
		 protected void onLoaded(int loadResult) {
			  if (loadResult == 1) {
				  showResultPage();
			  }else if (loadResult == 5) {
					 Toast.makeText(context, "没有扫码历史记录", Toast.LENGTH_SHORT).show();
						 
			}
		 }
	}
	
	/**
	 * Returns -1 after logging an IOException, otherwise 1. A null parse becomes an empty
	 * ResultCode, so showResultPage still has an object to read ids from.
	 */
	private int loadResultCode(String url) {
		try {
			resultCode=JsonParser.parseObject(ResultCode.class, queryUrl, "items");
		}catch(IOException ex){
			LogUtil.error(logTag,ex.getMessage(),ex);
			return -1;
		}
		if (resultCode == null) {
			resultCode=new ResultCode();
		}
		return 1;
    }
}
