/*
 * Notice list screen: the base class loads the notice list in the background, and then initData
 * attaches the adapter to the gallery. initData also starts a timer that runs NoticeRotateTask
 * every five seconds. Tapping a notice opens the details screen with that notice's id and title.
 * The timer is cancelled in onDestroy, so the task stops running once the screen is gone.
 */
package com.renverix.bacco.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.Notice;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.adapter.MGallery;
import com.renverix.bacco.util.adapter.base.BaseListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 公告: 公告轮流显示, 点击查看详情
 */
public class NoticeActivity extends BaseSimpleToolbarActivity implements AdapterView.OnItemClickListener {
	MGallery noticeList;
	/**
	 * Filled by loadData; after a successful load it is never null, because an empty list replaces
	 * a null result.
	 */
	List noticeItems;
	int currentPosition;
	final Handler noticeHandler = new NoticeHandler(this);
	/**
	 * true makes the timer's thread a daemon, so that thread alone does not keep the process
	 * alive.
	 */
	private final Timer timer = new Timer(true);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.notice;
		titleResId = R.string.strTitleNotice;
		requestUrl = PlaceholderFormatter
				.formatTemplate("http://service.example:9087/ussWebservice/ws/rs/moblieConsumer/queryMsg");
		// autoLoad makes the base class run loadData on requestUrl and call initData when it
		// returns 1.
		autoLoad = true;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		noticeList = (MGallery) findViewById(R.id.hui_gallery);
	}

	@Override
	protected void bindListeners() {
		noticeList.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		// initData runs once per screen after loading, so the timer is scheduled only once. Its
		// first run comes after 5000 ms and then it repeats every 5000 ms.
		noticeList.setAdapter(new NoticeAdapter(this, noticeItems));
		// 每 5 秒切换公告
		timer.schedule(new NoticeRotateTask(this), 5000, 5000);
	}

	@Override
	protected void onDestroy() {
		// Cancelling before super.onDestroy stops further runs of the rotate task. A cancelled
		// Timer cannot be scheduled again, so each new screen instance creates its own.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// getItemAtPosition asks the gallery's adapter, so the item is the Notice at that position
		// in noticeItems.
		Notice notice = (Notice) parent.getItemAtPosition(position);
		Bundle bundle = new Bundle();
		// The keys msgId and msgTitle are the ones NoticeDetailsActivity reads from its extras.
		bundle.putString("msgId", notice.getMsgId());
		bundle.putString("msgTitle", notice.getMsgTitle());
		ActivityUtil.startActivity(this, NoticeDetailsActivity.class, bundle);
	}

	@Override
	protected int loadData(String url) throws IOException {
		// When nothing is parsed, an empty list is used instead. 1 is returned in both cases, so
		// the gallery and timer are set up even with no notices; only an IOException stops that.
		noticeItems = JsonParser.parseList(Notice.class, url, "items");
		if (noticeItems == null) {
			noticeItems = new ArrayList();
		}
		return 1;
	}

	class NoticeAdapter extends BaseListAdapter {
		public NoticeAdapter(Context context, List list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new row is inflated and its two text views are cached in a
			// holder stored as the row's tag. A reused row gets that holder back from its tag, so
			// findViewById is not repeated on every bind.
			NoticeHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.notice_list_item, null);
				holder = new NoticeHolder();
				holder.title = (TextView) convertView.findViewById(R.id.tv_notice_list_title);
				holder.publishTime = (TextView) convertView.findViewById(R.id.tv_publishTime);
				convertView.setTag(holder);
			} else {
				holder = (NoticeHolder) convertView.getTag();
			}
			Notice notice = (Notice) items.get(position);
			holder.title.setText(notice.getMsgTitle());
			holder.publishTime.setText(notice.getPublishTime());
			return convertView;
		}

		final class NoticeHolder {
			TextView title;
			TextView publishTime;
		}
	}
}
