/*
 * Runs the prize wheel screen. startLottery starts a looping disk animation, the arrow ring and a
 * looping rotate sound, then sends an HTTP GET whose reply goes to GameResponseHandler;
 * parseResponse turns an XML reply into a LotteryResult. scheduleRotation runs
 * GameAnimationRunnable one second later, and rotateDisk decelerates the disk to a target angle
 * with RotateAnimationListener attached. showPrize plays the stop sound and, for most prize types,
 * shows a dialog with the prize picked by prizeType. canSpin and enableButtons lock and unlock the
 * back and play buttons, and sound players are made on first use per raw resource and released in
 * onDestroy.
 */
package com.elribex.test103;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.network.http.client.LotteryRequest;
import com.elribex.model.LotteryResult;

public class GameActivity extends BaseActivity{
    /**
     * Set true by startLottery; canSpin refuses while it is true.
     */
    boolean spinning;
    private float rotation;
    ImageButton backButton;
    ImageButton rotateButton;
    TextView leftTimesText;
    ImageView disk;
    String lotteryMessage;
    int recordId;
    ArrowLayout arrowLayout;
    Dialog prizeDialog;
    /**
     * Selects the prize picture. 13 is set on a network error, and types 4, 8, 12 and 13 show no
     * dialog.
     */
    int prizeType;
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_game_view);
         initViews();
         rotation = 0.0f;
         spinning = false;
         prizeType = 0;      
       
         ActivityCollector.getInstance().register(this);
    }


     /**
      * The empty body means the system back key does nothing on this screen.
      */
     @Override
     public void onBackPressed() {

    }

   private void initViews() {
        backButton = (ImageButton)this.findViewById(R.id.imageButtonBack);
        backButton.setOnClickListener(new GameBackClickListener(this));
        rotateButton = (ImageButton)this.findViewById(R.id.imageButtonrotate);
        rotateButton.setOnClickListener(new GamePlayClickListener(this));
        
        leftTimesText = (TextView)this.findViewById(R.id.fontFitTextViewltg);
        // Shows the remaining plays from MainViewActivity.saleInfo, so saleInfo must be set before
        // this screen opens.
        leftTimesText.setText(String.valueOf(MainViewActivity.saleInfo.playableTimes));

       disk = (ImageView)this.findViewById(R.id.imageViewdisk);

        ImageView imgupper = (ImageView)this.findViewById(R.id.imageViewupper);

        imgupper.setImageResource(R.drawable.al_gameview_upper);
        // al_gameview_upper must be an animation-list drawable, or this cast throws
        // ClassCastException.
        AnimationDrawable drawableupper = (AnimationDrawable)imgupper.getDrawable();
        drawableupper.start();

        arrowLayout = (ArrowLayout)this.findViewById(R.id.arrowview);


         // Keys are raw sound ids. A null value means that player has not been created yet, which
         // playSound checks.
         mediaPlayers = new HashMap();
         mediaPlayers.put(R.raw.rotate, null);
         mediaPlayers.put(R.raw.buttonclick, null);
         mediaPlayers.put(R.raw.stop, null);
         mediaPlayers.put(R.raw.win, null);
         
            


   }

    @Override
    protected void onDestroy() {
        // Each player that was created is released; sounds never played are still null and are
        // skipped.
        if(mediaPlayers.get(R.raw.rotate) != null)
            ((MediaPlayer)mediaPlayers.get(R.raw.rotate)).release();

        if(mediaPlayers.get(R.raw.buttonclick) != null)
            ((MediaPlayer)mediaPlayers.get(R.raw.buttonclick)).release();

        if(mediaPlayers.get(R.raw.stop) != null)
            ((MediaPlayer)mediaPlayers.get(R.raw.stop)).release();

        if(mediaPlayers.get(R.raw.win) != null)
            ((MediaPlayer)mediaPlayers.get(R.raw.win)).release();
        super.onDestroy();
    }

    /**
     * The first call for a sound creates the player, attaches its listeners, applies the loop flag
     * and starts it.
     */
    void playSound(int soundResId, boolean loop) {
        if(this.mediaPlayers.get(soundResId) == null)
        {
            MediaPlayer mp = MediaPlayer.create(this, soundResId);
            this.mediaPlayers.put(soundResId,mp);
            ((MediaPlayer)mediaPlayers.get(soundResId)).setOnPreparedListener(new MediaStartListener(this));
            ((MediaPlayer)mediaPlayers.get(soundResId)).setOnCompletionListener(new MediaStopListener(this));
            mp.setLooping(loop);
            mp.start();
        }
        else
        {
                ((MediaPlayer)mediaPlayers.get(soundResId)).setLooping(loop);
            try {
                ((MediaPlayer)mediaPlayers.get(soundResId)).prepare();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
   /**
    * Leaves the player in the stopped state, which is why playSound prepares it again on its next
    * use.
    */
   void stopSound(int soundResId) {
       if(mediaPlayers.get(soundResId) != null)
           ((MediaPlayer)mediaPlayers.get(soundResId)).stop();
   }

    private Map mediaPlayers;
    /**
     * Returns true only when plays are left and no spin is running, and then it has already
     * disabled both buttons. A true result therefore needs a later enableButtons call.
     */
    final boolean canSpin() {
        if(MainViewActivity.saleInfo.playableTimes >0 && !spinning) {
            disableButtons();
            return true;
        } else
            return false;
    }

    private void disableButtons() {
        this.backButton.setEnabled(false);
        this.rotateButton.setEnabled(false);
    }

    final void enableButtons() {
        this.backButton.setEnabled(true);
        this.rotateButton.setEnabled(true);
    }

    final void startLottery() {
        // The step1 animation keeps the disk moving while the request is pending; rotateDisk
        // clears it before the final spin.
        Animation spinAnimation = AnimationUtils.loadAnimation(this,R.anim.rotate_step1);
       disk.startAnimation(spinAnimation);
        arrowLayout.start();
        spinning = true;
          
        LotteryRequest restClient = new LotteryRequest();
        String requestURL = "http://lottery.example:9087/ussWebservice/ws/rs/xmSaleAct/getStartLottery";     
        // %d needs an integer userId; userCode is inserted as is, with no URL encoding.
        requestURL = requestURL + String.format("/userId/%d/userCode/%s/termType/3",
        		MainViewActivity.userId, MainViewActivity.userCode);
      
        restClient.get(requestURL, new GameResponseHandler(this));
       playSound(R.raw.rotate, true);
    }
    
     /**
      * A failed request becomes prize type 13, which showPrize skips, but the disk still gets a
      * final spin.
      */
     final void showNetworkError() {
        
       Toast.makeText(this,"网络错误",Toast.LENGTH_SHORT).show();
       prizeType = 13;
       float to =720.0f;
       // Duration is to/720 seconds plus one second: 720 x 0.0013888... x 1000 + 1000 = 2000 ms.
       int  duration = (int)(to * 0.001388888888888889 *1000 + 1000);
       scheduleRotation(to, duration);
        }

   /**
    * Walks every pull event to the end of the document. Each item start tag overwrites the result,
    * so the last item wins. A reply with no item gives a result with every field at its default.
    */
   LotteryResult parseResponse(XmlPullParser parser) throws IOException, XmlPullParserException{
        LotteryResult result = new LotteryResult();
        int event = parser.getEventType();//产生第一个事件  
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    if(parser.getName().equals("item")){
                       String s = parser.getAttributeValue(null, "returnFlag");
                        // A missing or non-numeric returnFlag throws NumberFormatException out of
                        // this method.
                        result.returnFlag = Integer.parseInt(s);

                        result.msg = parser.getAttributeValue(null,"msg");

                        s = parser.getAttributeValue(null, "playableTimes");
                        // playableTimes is optional and stays 0 when it is absent or empty.
                        if(s != null && s.length() != 0 ) {
                            result.playableTimes = Integer.parseInt(s);
                        }
                    }
                    break;
                default:
                    break;
            }
            event = parser.next();//进入下一个元素并触发相应事件 
        }
        return result;
    }

private void clearDiskAnimation() {
        disk.clearAnimation();
    }

 void scheduleRotation(float to,int duration) {

     Handler h = new Handler();
     // The Handler binds to the calling thread's looper, so this must run on a looper thread such
     // as the UI thread.
     h.postDelayed(new GameAnimationRunnable(this, to, duration),1000);
  }
   final void rotateDisk(float to,final int duration) {
        clearDiskAnimation();
       // Rotates from 0 to the target angle about the view's centre. Angles above 360 add full
       // turns, so 720 makes two turns and ends at the start position.
       RotateAnimation flipStart = new RotateAnimation(0,to,Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);

        // fillAfter keeps the disk at its final angle when the animation ends instead of snapping
        // back.
        flipStart.setFillAfter(true);
        flipStart.setFillEnabled(true);
        flipStart.setDuration(duration);
        flipStart.setRepeatCount(0);
        flipStart.setInterpolator(new DecelerateInterpolator());
        flipStart.setAnimationListener(new RotateAnimationListener(this));

       disk.startAnimation(flipStart);
    }

   final void showPrize() {
        playSound(R.raw.stop, false);
        // After the stop sound, these four types return before any dialog is shown.
        if(prizeType == 13 || prizeType == 4 || prizeType == 8 || prizeType == 12)
            return;
        if(prizeDialog == null) {
            prizeDialog = new Dialog(this, R.style.mydialogTheme);
            prizeDialog.setCanceledOnTouchOutside(true);
            View alertView = createPrizeView();
            prizeDialog.setContentView(alertView);
        } else {
           // The dialog is reused, but its view is rebuilt each time so the picture follows the
           // current prizeType.
           View alertView = createPrizeView();
           prizeDialog.setContentView(alertView);
        }
        prizeDialog.show();
        playSound(R.raw.win,false);
    }

   private View createPrizeView() {
        LayoutInflater factory = LayoutInflater.from(this);
       View alertView = factory.inflate(R.layout.prize_alert_view,null);

        ImageView bgImage = (ImageView)alertView.findViewById(R.id.imageViewalertbg);
        // The background turns once every 800 ms, without end, at a constant speed.
        RotateAnimation bgRotate = new RotateAnimation(0,359,Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        bgRotate.setDuration(800);
        bgRotate.setRepeatCount(Animation.INFINITE);
        bgRotate.setInterpolator(new LinearInterpolator());
        bgImage.startAnimation(bgRotate);

        ImageView ctImage = (ImageView)alertView.findViewById(R.id.imageViewpzcontent);
        // pz1 is the default, so any prizeType without its own branch shows pz1.
        ctImage.setImageDrawable(getResources().getDrawable(R.drawable.pz1));
         if(prizeType == 1){
            ctImage.setImageDrawable(getResources().getDrawable(R.drawable.pz1));
        } else if(prizeType == 2) {
            ctImage.setImageDrawable(getResources().getDrawable(R.drawable.pz2));
        } else if(prizeType == 3) {
            ctImage.setImageDrawable(getResources().getDrawable(R.drawable.pz3));
        }else if(prizeType == 5) {
             ctImage.setImageDrawable(getResources().getDrawable(R.drawable.pz5));
         }else if(prizeType == 6) {
             ctImage.setImageDrawable(getResources().getDrawable(R.drawable.pz6));
         }else if(prizeType == 7) {
             ctImage.setImageDrawable(getResources().getDrawable(R.drawable.pz7));
         }else if(prizeType == 9) {
             ctImage.setImageDrawable(getResources().getDrawable(R.drawable.pz9));
         }else if(prizeType == 10) {
             ctImage.setImageDrawable(getResources().getDrawable(R.drawable.pz10));
         }else if(prizeType == 11) {
             ctImage.setImageDrawable(getResources().getDrawable(R.drawable.pz11));
         }
       return alertView;
    }

   final void returnToMain() {
        // Only finishes the activity; BaseActivity.onDestroy then decides whether the shared music
        // stops.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
    }
}
