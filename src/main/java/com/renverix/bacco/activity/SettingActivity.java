/*
 * Settings screen: it shows the app directory's cache size, four on/off switches, and rows that
 * open other screens, clear the cache, check for a new version or log out. initViews loads the
 * saved UserLogin from the "logininfo" preference key and sets each switch's checked state and its
 * on/off drawable. Switch changes go to separate listener classes, while every row and button
 * click lands in onClick. CheckUpdateTask fetches a version descriptor in the background, compares
 * it with currentVersion, and returns a result code that onProgressMessage turns into a toast or
 * an update dialog.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.UserLogin;
import com.renverix.bacco.entity.VersionInfo;
import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.DialogBuilder;
import com.renverix.bacco.util.FileUtils;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.LogUtil;
import com.renverix.bacco.util.PackageUtil;
import com.renverix.bacco.util.ScreenUtils;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ToastUtils;
import com.renverix.bacco.util.ui.AsyncDialogTask;

import java.io.File;
import java.io.IOException;

public class SettingActivity extends BaseSimpleToolbarActivity implements View.OnClickListener {
   private Button backButton;
   private Button exitButton;

   private TextView cacheText;
   private RelativeLayout modifyPwdLayout;
   private RelativeLayout backAdviceLayout;
   private RelativeLayout aboutUsLayout;
   private RelativeLayout userInfoLayout;
   private RelativeLayout softUpdateLayout;
   private RelativeLayout softShareLayout;
   private RelativeLayout cacheLayout;

   /**
    * Package-private, so the switch listener classes, which receive this activity, can reach the
    * boxes and the loaded loginInfo.
    */
   CheckBox autoLoginBox;
   CheckBox autoUpdateBox;
   CheckBox musicBox;
   CheckBox pushBox;

   /**
    * onClick writes this just before CheckUpdateTask starts, so the background comparison uses the
    * installed version name.
    */
   private String currentVersion;
   UserLogin loginInfo;
   VersionInfo versionInfo;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      layoutResId = R.layout.setting;
      toolbarMode = 3;
      titleResId = R.string.strTitleSetting; // 设置
      super.onCreate(savedInstanceState);
   }

   @Override
   protected void initViews() {
      cacheText = (TextView) findViewById(R.id.tv_cache);
      cacheLayout = (RelativeLayout) findViewById(R.id.st_cache);
      autoLoginBox = (CheckBox) findViewById(R.id.st_autologin);
      autoUpdateBox = (CheckBox) findViewById(R.id.st_autoupdate);
      exitButton = (Button) findViewById(R.id.st_exitlogin);
      pushBox = (CheckBox) findViewById(R.id.st_autopush);

      backButton = (Button) findViewById(R.id.btnBack);
      userInfoLayout = (RelativeLayout) findViewById(R.id.st_userinfo);
      aboutUsLayout = (RelativeLayout) findViewById(R.id.st_aboutus);
      backAdviceLayout = (RelativeLayout) findViewById(R.id.st_backadvice);
      modifyPwdLayout = (RelativeLayout) findViewById(R.id.st_modifypwd);
      softUpdateLayout = (RelativeLayout) findViewById(R.id.st_softupdate);
      musicBox = (CheckBox) findViewById(R.id.st_automusic);
      softShareLayout = (RelativeLayout) findViewById(R.id.st_softshare);

      //获得本地登陆信息
      loginInfo = (UserLogin) SharedPreferencesUtil.getInstance().getObject("logininfo", UserLogin.class);
      //初始化缓存大小
      updateCacheSize();

      // Stored flags use "1" for on, and any other value shows the switch off. Each box's
      // background drawable is set together with its checked state so the picture matches the
      // state.
      if (StringUtil.isEqual(loginInfo.getAutoLogin(), "1")) {
         autoLoginBox.setChecked(true);
         autoLoginBox.setBackgroundResource(R.drawable.login_on);
      }
      else {
         autoLoginBox.setChecked(false);
         autoLoginBox.setBackgroundResource(R.drawable.login_off);
      }
      if (StringUtil.isEqual(loginInfo.getAutoUpdate(), "1")) {
         autoUpdateBox.setChecked(true);
         autoUpdateBox.setBackgroundResource(R.drawable.login_on);
      }
      else {
         autoUpdateBox.setChecked(false);
         autoUpdateBox.setBackgroundResource(R.drawable.login_off);
      }

      if (StringUtil.isEqual(loginInfo.getMusic(), "1")) {
         musicBox.setChecked(true);
         musicBox.setBackgroundResource(R.drawable.music_on);
      }
      else {
         musicBox.setChecked(false);
         musicBox.setBackgroundResource(R.drawable.music_off);
      }

      // Push is stored inverted: when the "nopush" flag is false, the push switch shows on.
      boolean noPush = SharedPreferencesUtil.getInstance().getBoolean("nopush");
      if (!noPush) {
         pushBox.setChecked(true);
         pushBox.setBackgroundResource(R.drawable.music_on);
      }
      else {
         pushBox.setChecked(false);
         pushBox.setBackgroundResource(R.drawable.music_off);
      }
   }

   @Override
   protected void bindListeners() {
      // setChecked fires any attached OnCheckedChangeListener. These listeners must therefore be
      // attached only after initViews has set the starting states, or loading the screen would
      // trigger the change handlers.
      autoLoginBox.setOnCheckedChangeListener(new SettingAutoLoginListener(this));
      autoUpdateBox.setOnCheckedChangeListener(new SettingAutoUpdateListener(this));
      musicBox.setOnCheckedChangeListener(new SettingMusicListener(this));
      pushBox.setOnCheckedChangeListener(new SettingAutoPushListener(this));

      modifyPwdLayout.setOnClickListener(this);
      backButton.setOnClickListener(this);
      exitButton.setOnClickListener(this);
      backAdviceLayout.setOnClickListener(this);
      aboutUsLayout.setOnClickListener(this);
      userInfoLayout.setOnClickListener(this);
      softUpdateLayout.setOnClickListener(this);
      softShareLayout.setOnClickListener(this);
      cacheLayout.setOnClickListener(this);
   }

   //更新缓存大小显示
   private void updateCacheSize() {
      // Measures the whole app directory and shows the formatted size. If measuring throws, the
      // stack trace is printed and the old text stays.
      File file = new File(FileUtils.getAppDirPath());
      try {
         cacheText.setText(FileUtils.formatSize(FileUtils.getDirSize(file)));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   protected void initData() {
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.btnBack :
            // Back goes to SpecialmenuActivity with the same true flag RegActivity uses when it
            // enters that screen; the other rows pass false.
            ActivityUtil.startActivity(this, SpecialmenuActivity.class, true);
            break;
         case R.id.st_userinfo :
            ActivityUtil.startActivity(this, UserInfoUpdateActivity.class, false);
            break;
         case R.id.st_modifypwd :
            ActivityUtil.startActivity(this, ModifyPwdActivity.class, false);
            break;
         case R.id.st_backadvice :
            ActivityUtil.startActivity(this, BackAdviceActivity.class, false);
            break;
         case R.id.st_softshare :
            ActivityUtil.startActivity(this, InvitedActivity.class, false);
            break;
         case R.id.st_cache: {
            try {
               // Deletes the app directory recursively, then measures it again so the size text
               // shows what remains. If the delete throws, both the toast and the refresh are
               // skipped.
               FileUtils.deleteRecursive(FileUtils.getAppDirPath(), true);
               ToastUtils.show(this, "已清除缓存");
               updateCacheSize();
            } catch (Exception e) {
               e.printStackTrace();
            }
            break;
         }
         case R.id.st_softupdate:
            currentVersion = PackageUtil.getInstance().getVersionName();
            new CheckUpdateTask().start();
            break;
         case R.id.st_aboutus :
            ActivityUtil.startActivity(this, AboutUsActivity.class, false);
            break;
         case R.id.st_exitlogin :
            ScreenUtils.logout(this);
            break;
      }
   }


   /**
    * doInBackground returns these result codes: -1 when the fetch throws IOException, 0 for any
    * other exception, 2 when nothing came back or the fetched version equals currentVersion, and
    * otherwise 3 if the level is "1" and 4 for any other level.
    */
   protected class CheckUpdateTask extends AsyncDialogTask {
      final SettingActivity activity = SettingActivity.this;

      public CheckUpdateTask() {
         super(SettingActivity.this, "检测新版本中");
      }

      @Override
      protected int doInBackground() {
         try {
            versionInfo = JsonParser.fetchXml(VersionInfo.class, "http://203.0.113.4:8011/TestPt/version.xml");
            }
         catch (IOException e) {
            LogUtil.error(this.logTag, e.getMessage(), e);
            return -1;
         }
         catch (Exception e) {
            LogUtil.error(this.logTag, e.getMessage(), e);
            return 0;
         }
         // Example: with currentVersion "1.2", a fetched version "1.3" with level "1" gives 3, the
         // same with level "2" gives 4, and a fetched "1.2" gives 2. Versions are compared only
         // for equality, so any version string that differs from currentVersion is treated as an
         // update.
         return (versionInfo != null && !StringUtil.isEqual(versionInfo.getVersion(), currentVersion)?
               StringUtil.isEqual(versionInfo.getLevel(), "1") ? 3:4 : 2);
      }

      @Override
      protected void onProgressMessage(Message msg) {
         // Only codes 2, 3 and 4 have cases here; -1 and 0 fall through and show nothing. Codes 3
         // and 4 build the same dialog, so the level does not change what the user sees.
         switch (msg.what) {
            case 2: {
               ToastUtils.show(exitButton.getContext(), "您目前使用的是最新版本");
               break;
            }
            case 3:
            case 4: {
               // The dialog title carries the fetched version and the body shows the fetched
               // description. The confirm and cancel choices go to SettingDialogCallback, which is
               // built with this task.
               new DialogBuilder(SettingActivity.this).setCallback(new SettingDialogCallback(this)).setTitle("鹭岛烟圈 "+versionInfo.getVersion()+" 更新啦!").setConfirmText(ScreenUtils.getString(R.string.msg_update)).setCancelText(ScreenUtils.getString(R.string.cancel)).setMessage(versionInfo.getDescription()).setMessageGravity(Gravity.CENTER).show();
               break;
            }
         }
      }
   }
}
