/*
 * Shows the details of one marketing activity. onCreate builds the detail request from the "id"
 * extra, which MarketingActivity supplies when a list row has no actUrl. loadData fetches the
 * Marketer and puts an empty one in place of a null reply. initData then renders its text fields
 * as HTML and loads its header image.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.Marketer;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.ImageLoader;
import com.renverix.bacco.util.JsonParser;

import java.io.IOException;

public class MarketingDetailsActivity extends BaseSimpleToolbarActivity {
	private TextView titleText, subjectText, timeText, contentText,
			publishTimeText;
	Button backButton;
	/**
	 * Set by loadData and read by initData, which assumes it is non-null.
	 */
	Marketer marketer;
	private String activityId;
	private ImageView topImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.marketingdetails;
		titleResId = R.string.strTitleMarketingDetail;
		Bundle bundle = this.getIntent().getExtras();
		// The caller must pass extras containing "id"; getExtras is null when an activity is
		// started without any extras.
		activityId = bundle.getString("id");
		requestUrl=PlaceholderFormatter
				.formatTemplate("http://portal.example:9087/ussWebservice/ws/rs/moblieConsumer/queryActivityForActId/actId/$",activityId);
		// marketer is still null on a fresh instance, so this is true here.
		autoLoad = marketer == null;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		backButton = (Button) findViewById(R.id.btnBack);
		titleText = (TextView) findViewById(R.id.mytitle);
		topImage = (ImageView) findViewById(R.id.imgTop);
		publishTimeText = (TextView) findViewById(R.id.tv_publishTime);
		subjectText = (TextView) findViewById(R.id.tv_marketing_subject);
		contentText = (TextView) findViewById(R.id.tv_marketing_content);
		timeText = (TextView) findViewById(R.id.tv_marketing_time);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new MarketingDetailsBackListener(this));
	}

	@Override
	protected void initData() {
		// Each field is parsed as HTML, so tags in the server text are rendered rather than shown
		// as text.
		titleText.setText(Html.fromHtml(marketer.getActName()));
		publishTimeText.setText(Html.fromHtml(marketer.getPublishTime()));
		subjectText.setText(Html.fromHtml(marketer.getActTitle()));
		// Concatenating the two Spanned results turns them into plain strings, which drops any
		// formatting; the output reads "begin--end".
		timeText.setText(Html.fromHtml(marketer.getBeginTime()) + "--"
				+ Html.fromHtml(marketer.getEndTime()));
		contentText.setText(Html.fromHtml(marketer.getActCont()));
		// The server's image path is appended to a fixed asset base URL.
		ImageLoader.getInstance().load(topImage,"http://portal.example:18000/assets/" + marketer.getImgUrl(),
				R.drawable.loading1);
	}

	@Override
	protected int loadData(String url) throws IOException {
		// Reads the requestUrl built in onCreate; the url parameter is not used.
		marketer = JsonParser.parseObject(Marketer.class,
				requestUrl, "items");
		if (marketer == null) {
			marketer = new Marketer();
		}
		return 1;
	}
}
