/*
 * Shows the user's invitation code, totals and invited friends, and lets them share an invite.
 * onCreate reads the saved user info and starts the share SDK. initData writes the launcher icon
 * to a PNG file for the share image, then starts LoadInvitedTask. That task calls fetchData, which
 * makes three requests for the user and puts an empty object in place of any null reply; onLoaded
 * then calls fillViews. share() builds a one-key share from inviteInfo and imagePath, so it
 * depends on both of these having run first.
 */
package com.renverix.bacco.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.Invite;
import com.renverix.bacco.entity.InviteFriend;
import com.renverix.bacco.entity.UsUserInfo;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.ScreenUtils;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.adapter.InviteListAdapter;
import com.renverix.bacco.util.task.ProgressTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * 分享
 *
 */
public class InvitedActivity extends BaseSimpleToolbarActivity {
	/**
	 * Static, so the path chosen by prepareShareImage is shared by every instance; it is null when
	 * writing the icon failed.
	 */
	public static String imagePath;
	UsUserInfo userInfo;
	Button backButton, inviteButton;
	TextView pointsText, yardText, introOneText, introTwoText;
	ListView inviteList;
	InviteListAdapter friendAdapter;
	/**
	 * inviteInfo holds the share text and URL used by share(); invitationStats holds the code and
	 * totals shown by fillViews. Both use the Invite type but come from different requests.
	 */
	Invite inviteInfo,invitationStats;
	/**
	 * Raw list of InviteFriend items for the adapter; fetchData leaves it non-null.
	 */
	List invitedFriends;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.invite;
		toolbarMode = 3;
		titleResId = R.string.st_invite;
		// Reads the user that LoginActivity saved under "userInfo" after a successful login;
		// fetchData needs its user id.
		userInfo=(UsUserInfo)SharedPreferencesUtil.getInstance().getObject("userInfo",UsUserInfo.class);
		// Counterpart of the stopSDK call in onDestroy.
		ShareSDK.initSDK(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		backButton = (Button) findViewById(R.id.btnBack);
		inviteButton = (Button) findViewById(R.id.btnInvite);
		yardText = (TextView) findViewById(R.id.tvYard);
		pointsText = (TextView)findViewById(R.id.tvPoints);
		introTwoText = (TextView) findViewById(R.id.tvIntrTwo);
		inviteList=(ListView) findViewById(R.id.lvInvite);
		// Inflated with no parent; only its inner llInviteHeader layout is then used as the list
		// header.
		LinearLayout headerLayout = (LinearLayout) layoutInflater.inflate(
				R.layout.invite_header_item, null);
		LinearLayout head = (LinearLayout) headerLayout
				.findViewById(R.id.llInviteHeader);
		// Passing false makes the header unselectable. It is added here, before fillViews sets the
		// adapter, because older platform versions reject header views added after setAdapter.
		inviteList.addHeaderView(head, null, false); 
		
		introOneText = (TextView) findViewById(R.id.tvIntrOne);
		SpannableStringBuilder builder = new SpannableStringBuilder(introOneText.getText());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);   
        // Colours characters 6 to 11 of the layout text red; the text must be at least 12
        // characters long or setSpan throws.
        builder.setSpan(redSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        introOneText.setText(builder);
        builder = new SpannableStringBuilder(introTwoText.getText());
        redSpan = new ForegroundColorSpan(Color.RED);   
        // Same treatment for characters 22 to 24 of the second intro, which needs at least 25
        // characters.
        builder.setSpan(redSpan, 22, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        introTwoText.setText(builder);
        
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new InvitedCloseListener(this));
		inviteButton.setOnClickListener(new InvitedShareListener(this));

	}

	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	@Override
	protected void initData() {
		// The icon file is prepared before loading starts, so imagePath is settled by the time
		// share() can read it.
		prepareShareImage();
		new LoadInvitedTask(this).execute();
	}

	private void fillViews() {
		friendAdapter=new InviteListAdapter(this, invitedFriends);
			// invitationStats is non-null here because fetchData puts an empty Invite in place of
			// a null reply.
			yardText.setText("\u9080\u8bf7\u7801: "+
					invitationStats.getInviteYard());
			pointsText.setText("\u622a\u6b62\u76ee\u524d,\u60a8\u5df2\u7ecf\u9080\u8bf7\u597d\u53cb"
					+invitationStats.getInviteNumber()
					+"\u540d,\u83b7\u5f97\u8d60\u9001\u79ef\u5206"
					+invitationStats.getIntegralTotal()
					+"\u5206");

			inviteList.setAdapter(friendAdapter);
			// Runs after setAdapter, so it works on the loaded rows.
			ScreenUtils.setListViewHeight(inviteList);
	}



	/**
	 * 快捷分享
	 */

	final void share() {
		// Reads inviteInfo, so this must only run after fetchData has filled it; imagePath may be
		// null if the icon could not be written.
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.ic_launcher,
				getString(R.string.app_name));
		oks.setAddress("");
		oks.setTitle(getString(R.string.app_name));
		oks.setTitleUrl(inviteInfo.getInviteUrl());// title_URL
		oks.setText(inviteInfo.getInviteInfo());// text
		oks.setImagePath(imagePath);// image_PATH
		oks.setUrl(inviteInfo.getInviteUrl());// URL
		oks.setShareContentCustomizeCallback(new InvitedShareCallback(this));
		
		oks.setSilent(false);
		oks.show(this);
	}

	/**
	 * 将应用图标写入存储，作为分享图片
	 */
	private void prepareShareImage() {
		try {
			// External storage is used only when it is mounted and its root exists; otherwise the
			// app's private files directory is used. Both paths end in bacco/ic_launcher.png.
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
				imagePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/bacco" + "/ic_launcher.png";
			} else {
				imagePath = getApplication().getFilesDir().getAbsolutePath()
						+ "/bacco" + "/ic_launcher.png";
			}
			final File file = new File(imagePath);
			// The icon is written only once; an existing file at the chosen path is reused as is.
			if (!file.exists()) {
				// The parent folder is created first, because FileOutputStream fails if the
				// directory is missing.
				file.getParentFile().mkdirs();
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher);
				FileOutputStream fos = new FileOutputStream(file);
				try {
					// PNG is lossless, so the encoder ignores the quality value 100.
					pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
				} finally {
					// Closed in finally, so the stream is released even if compress or flush
					// throws.
					fos.close();
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
			// Any failure clears imagePath, so share() passes null instead of a path.
			imagePath = null;
		}
	}

		/**
		 * Makes three requests in turn for the saved user: invite details, the invited-friend list
		 * and invitation statistics. A null result is replaced by an empty Invite or list, so
		 * fillViews can read fields without null checks. Returns 1 unless an IOException escapes.
		 */
		protected int fetchData() throws IOException {	
			
			// The two $ slots line up with the user id and then the fixed type "1".
			String urlInvite=PlaceholderFormatter
					.formatTemplate("http://portal.example:9087/ussWebservice/ws/rs/consumerMgmt/inviteInfoAndUrl/userId/$/inviteType/$",
							userInfo.getUserId(),"1");
			System.out.println(urlInvite);
			inviteInfo = JsonParser
					.parseObject(
							Invite.class,
							urlInvite,
							"items");
			if (inviteInfo == null) {
				inviteInfo = new Invite();
			}
			String urlInvitedFriend = PlaceholderFormatter.formatTemplate("http://portal.example:9087/ussWebservice/ws/rs/consumerMgmt/getInvitedUserInfo/userId/$",
					userInfo.getUserId());
			invitedFriends = JsonParser.parseList(InviteFriend.class,
					urlInvitedFriend,
					"items");
			if (invitedFriends == null) {
				invitedFriends = new LinkedList<InviteFriend>();
			}
			String urlInvitationStats=PlaceholderFormatter
					.formatTemplate("http://portal.example:9087/ussWebservice/ws/rs/consumerMgmt/getInvitationInfo/userId/$",
							userInfo.getUserId());
			invitationStats=JsonParser
					.parseObject(
							Invite.class,
							urlInvitationStats,
							"items");
			if (invitationStats == null) {
				invitationStats = new Invite();
			}
			
			System.out.println(urlInvitedFriend);
			System.out.println(urlInvitationStats);	
			return 1;
		}

		/**
		 * 加载邀请信息
		 */
		protected class LoadInvitedTask extends ProgressTask {
			public LoadInvitedTask(Context context) {
				super(context);
			}

			@Override
			protected int loadData() throws IOException {
				// Delegates to the outer activity, which stores its results in fields instead of
				// returning them.
				return fetchData();
			}

			@Override
			protected void onLoaded(int result) {
				// fetchData only returns 1, so any other code leaves the screen unfilled.
				if (result == 1) {
					fillViews();
				} 
			}
		}

}
