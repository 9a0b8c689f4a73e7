/*
 * Shake-to-draw screen: it listens to the accelerometer and, on the first jolt that is strong
 * enough, plays a sound, vibrates and stops listening. Two half-screen images then slide apart by
 * a third of the display height and back. When the slide back ends, a request URL is built from
 * the stored user id and the actId and id extras, and LoadErnieTask loads an Ernie result from it.
 * showResult closes this screen and opens SuccessResult or FailedResult according to the result's
 * flag, or shows a toast for any other flag.
 */
package com.renverix.bacco.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseActivity;
import com.renverix.bacco.entity.Ernie;
import com.renverix.bacco.entity.UsUserInfo;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.LogUtil;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ToastUtils;
import com.renverix.bacco.util.task.ProgressTask;

import java.io.IOException;

public class ShakeActivity extends BaseActivity implements SensorEventListener, Animation.AnimationListener {
   private SensorManager sensorManager;
   private Sensor sensor;
   private Vibrator vibrator;

   private Animation topUpAnim = null;
   private Animation bottomDownAnim = null;
   private Animation topReturnAnim = null;
   private Animation bottomReturnAnim = null;
   private SoundPool soundPool;
   private int soundId;
   /**
    * Each of the four slides lasts this many milliseconds.
    */
   private final int animDuration = 500;

   private ImageView topImage = null;
   private ImageView bottomImage = null;
   private UsUserInfo userInfo;
   private Ernie ernie;
   private String actId;
   private String codeId;
   private Bundle extras;
   private String requestUrl;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      layoutResId = R.layout.shake;
      requestWindowFeature(Window.FEATURE_NO_TITLE); // 不带标题栏
      // Read before super.onCreate. The launching intent must carry extras, because
      // extras.getString is called without a null check.
      userInfo = (UsUserInfo) SharedPreferencesUtil.getInstance().getObject("userInfo", UsUserInfo.class);
      super.onCreate(savedInstanceState);
      extras = getIntent().getExtras();  //主要是获取到活动的id
      actId = extras.getString("actId");
      codeId = extras.getString("id");
      LinearLayout shakeView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.shake, null);

      vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
      sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
      sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);

      Display currentDisplay = getWindowManager().getDefaultDisplay();
      int height = currentDisplay.getHeight();
      int width = currentDisplay.getWidth();

      // The top image moves up and the bottom image moves down by a third of the display height.
      // The return animations start from those offsets and end at zero, which brings the halves
      // back into place.
      topUpAnim = new TranslateAnimation(0f, 0f, 0f, -height / 3f);
      topUpAnim.setDuration(animDuration);

      bottomDownAnim = new TranslateAnimation(0f, 0f, 0f, height / 3f);
      bottomDownAnim.setDuration(animDuration);

      topReturnAnim = new TranslateAnimation(0f, 0f, -height / 3f, 0f);
      topReturnAnim.setDuration(animDuration);

      bottomReturnAnim = new TranslateAnimation(0f, 0f, height / 3, 0f);
      bottomReturnAnim.setDuration(animDuration);

      // Only the bottom animations report to onAnimationEnd. The top ones run alongside them and
      // need no callback.
      bottomDownAnim.setAnimationListener(this);
      bottomReturnAnim.setAnimationListener(this);

      topImage = new ImageView(this);
      // Each image is full width and half the display high, so the two stacked in shakeView fill
      // the screen.
      topImage.setLayoutParams(new ViewGroup.LayoutParams(width, height / 2));
      bottomImage = new ImageView(this);
      bottomImage.setLayoutParams(new ViewGroup.LayoutParams(width, height / 2));
      topImage.setBackgroundResource(R.drawable.yaotop);
      bottomImage.setBackgroundResource(R.drawable.yaodown);

      // At most one stream plays at a time, so a new play call cannot layer the sound over itself.
      soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0); //实例化SoundPool
      soundId = soundPool.load(this, R.raw.shake_sound_male, 5);//第2个参数为res/raw里的声音资源，第3个为音乐的优先级
      shakeView.addView(topImage);
      shakeView.addView(bottomImage);
      setContentView(shakeView);
   }

   @Override
   protected void onDestroy() {
      sensorManager.unregisterListener(this);
      soundPool.release();
      super.onDestroy();
   }

   @Override
   public void onAccuracyChanged(Sensor sensor, int accuracy) {

   }

   @Override
   public void onSensorChanged(SensorEvent event) {

      float x = event.values[0];
      float y = event.values[1];
      float z = event.values[2];
      // Accelerometer values are in m/s², and gravity alone is about 9.8. A reading of 14 or more
      // on the x or y axis therefore needs a real shake; z is not tested.
      if (Math.abs(x) >= 14f || Math.abs(y) >= 14f) {
         // 摇一摇
         soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
         vibrator.vibrate(500);//振动,需要VIBRATE权限
         bottomImage.startAnimation(bottomDownAnim);
         topImage.startAnimation(topUpAnim);

         // Unregistering at once means one shake starts the sequence only once, and listening does
         // not resume on this screen.
         sensorManager.unregisterListener(this);

      }
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // When bottomDownAnim ends, the slide back starts. When bottomReturnAnim ends after it, the
      // network load starts, so the request is sent only after the full open-and-close animation.
      if (animation == bottomDownAnim) {
         bottomImage.startAnimation(bottomReturnAnim);
         topImage.startAnimation(topReturnAnim);
      } else if (animation.equals(bottomReturnAnim)) {
         // userId, actId and codeId are passed in the order of the three $ slots in the path.
         // userInfo must have been saved under "userInfo", or this call fails on null.
         requestUrl = PlaceholderFormatter.formatTemplate("http://api.example:9087/ussWebservice/ws/rs/moblieConsumer/queryDimensionEn/userId/$/actId/$/id/$", userInfo.getUserId(), actId, codeId);
         new LoadErnieTask(this).execute(requestUrl);
         System.out.println("出现" + requestUrl);
      }
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {

   }

   /**
    * Returns -1 on IOException, which leaves no result to show. Otherwise it returns 1 and
    * replaces a null parse with an empty Ernie, so showResult can read the flag without a null
    * check.
    */
   private int loadErnie(String url) {
      try {
         ernie = JsonParser.parseObject(Ernie.class, url, "items");
      } catch (IOException e) {
         LogUtil.error("ShakeActivity_tag",e.getMessage(),e);
         return -1;
      }
      if (ernie == null) {
         ernie = new Ernie();
      }
      return 1;
   }

   private void showResult() {
      ShakeActivity.this.finish();//关闭当前窗口，用户再摇一摇时不会重新加载该函数
      // Flag "1" passes the whole Ernie to SuccessResult under the "Ernie" key. Flag "2" opens
      // FailedResult with no data, and any other flag only shows the data_fail toast.
      if (StringUtil.isEqual(ernie.getFlag(), "1")) {
         Bundle bundle = new Bundle();
         bundle.putSerializable("Ernie", ernie);
         ShakeActivity.this.finish();
         ActivityUtil.startActivity(this, SuccessResult.class, bundle);
      }
      else if (StringUtil.isEqual(ernie.getFlag(), "2")) {
         ShakeActivity.this.finish();
         ActivityUtil.startActivity(this, FailedResult.class);

      }
      else {
         System.out.println("出错了shake");
         ToastUtils.show(this, R.string.data_fail);
      }
   }


   protected class LoadErnieTask extends ProgressTask {

      public LoadErnieTask(Context context) {
         super(context);
      }

      @Override
      protected int loadData() {
         return loadErnie(requestUrl);
      }

      @Override
      protected void onLoaded(int code) {
         // Only code 1 goes on to showResult; a -1 load ends without any message.
         if (code == 1) {
            showResult();
         }
      }
   }
}
