/*
 * Notice details screen: it takes the notice id and title from the starting intent and shows the
 * title at once. It then loads the full notice in the background and fills in the title, publish
 * time, HTML content and top image. The back button gets a separate listener.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.Notice;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.ImageLoader;
import com.renverix.bacco.util.JsonParser;

import java.io.IOException;

/**
 * 公告详情
 */
public class NoticeDetailsActivity extends BaseSimpleToolbarActivity {
	private TextView titleText, publishTimeText, contentText;
	private ImageView noticeImage;
	private Button backButton;
	private String msgTitle;
	private Notice notice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.noticedetails;
		titleResId = R.string.strTitleNoticeDetail;
		// The extras must be present: the id goes into the request address, and the title is shown
		// before loading ends.
		Bundle bundle = getIntent().getExtras();
		msgTitle = bundle.getString("msgTitle");
		requestUrl = PlaceholderFormatter.formatTemplate(
				"http://service.example:9087/ussWebservice/ws/rs/moblieConsumer/queryMsgForMsgId/msgId/$",
				bundle.getString("msgId"));
		autoLoad = true;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		backButton = (Button) findViewById(R.id.btnBack);
		titleText = (TextView) findViewById(R.id.notice_title);
		publishTimeText = (TextView) findViewById(R.id.notice_publishTime);
		contentText = (TextView) findViewById(R.id.notice_content);
		noticeImage = (ImageView) findViewById(R.id.imgTop);
		// The title from the intent fills the gap while loading; initData later replaces it with
		// the loaded notice's title.
		titleText.setText(msgTitle);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new NoticeDetailsBackListener(this));
	}

	@Override
	protected void initData() {
		titleText.setText(notice.getMsgTitle());
		publishTimeText.setText(notice.getPublishTime());
		// The message body is rendered as HTML, so its tags become styled text rather than
		// appearing as raw markup.
		contentText.setText(Html.fromHtml(notice.getMsgCont()));
		// The image address is the asset base followed by the notice's image name.
		ImageLoader.getInstance().load(noticeImage,
				"http://service.example:18000/assets/" + notice.getMsgImg01(), R.drawable.loading1);
	}

	@Override
	protected int loadData(String url) throws IOException {
		notice = JsonParser.parseObject(Notice.class, url, "items");
		// When nothing is parsed, 0 makes the base class call showEmptyHint, which no class in
		// this chain overrides. initData, which reads notice, is skipped.
		return notice == null ? 0 : 1;
	}
}
