/*
 * Draws a ring of small arrow images around a fixed centre and keeps a repeating timer running
 * behind them. Construction places 59 icons, alternating the normal and selected drawables, and
 * schedules an ArrowTimerTask every 200 ms. start() and stop() both reset every icon. start() then
 * sets phase to 0 and state to 1, and stop() sets finalIndex to 8 and state to 2. The timer runs
 * until the view is detached from its window.
 */
package com.elribex.test103;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Timer;

public class ArrowLayout extends RelativeLayout {

   ImageView arrowIcons[];
  
   byte phase;
   byte finalIndex;
   /**
    * Ring radius and centre are in dp; each is multiplied by MainViewActivity.density to get pixel
    * margins.
    */
   float spinRadius = 64.0f;
   float spinOriginX = 64.0f;
   float spinOriginY = 70.0f;
   /**
    * 0 at construction, 1 after start(), 2 after stop().
    */
   byte state = 0;          
   Timer animTimer = new Timer();
Handler handler;
   Runnable startTask = new ArrowBlinkRunnable(this);

            Runnable stopTask = new ArrowFlashRunnable(this);

   private float toRadians(float degrees) {
      return (float)(degrees * Math.PI / 180.0);
   }

   public ArrowLayout(Context context) {
      super(context);
      initArrows(context);
   }

   public ArrowLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      initArrows(context);
   }
   private void initArrows(Context context) {
      // Sized for the 60 angles from 0 to 354 in 6 degree steps, minus the skipped 270, so
      // changing the step or the skipped angle means resizing this array.
      arrowIcons = new ImageView[59];
      int c = 0;
      // one arrow every 6 degrees around the circle, leaving out 270
      for(int i=0; i < 360; i+=6){
         if(i == 270)
            continue;

         ImageView arrowIcon = new ImageView(context);
         if (c % 2 == 0 )
         arrowIcon.setImageResource(R.drawable.closenormal);
         else
        	 arrowIcon.setImageResource(R.drawable.closeselected);
         arrowIcons[c] = arrowIcon;

         LayoutParams arrowParams = new RelativeLayout.LayoutParams(
           (int)(12.0f * MainViewActivity.density),          
           (int)(12.0f * MainViewActivity.density));           

         // Margins put each 12 dp icon's top-left corner on the circle. At density 2, angle 0
         // gives left 256 px and top 140 px. The skipped 270 would be the top point, at top 12 px,
         // because y grows downward.
         arrowParams.leftMargin = (int)(spinOriginX * MainViewActivity.density + spinRadius * Math.cos(toRadians(i)) *
          MainViewActivity.density);
         arrowParams.topMargin = (int)(spinOriginY * MainViewActivity.density + spinRadius * Math.sin(toRadians(i)) * MainViewActivity.density);
         addView(arrowIcon, arrowParams);          
         c++;
      }

       handler = new Handler();
         animTimer = new Timer();
          // The first tick runs at once, then every 200 ms on the timer thread; the Handler made
          // just before is bound to the constructing thread's looper.
          animTimer.schedule(new ArrowTimerTask(this), 0, 200);
      
   }
  
   /**
    * Restores the drawables by index parity, the same pattern as at construction, and makes every
    * arrow visible again.
    */
   final void resetArrows() {          
      for (int i = 0; i < arrowIcons.length; i++) {
         ImageView currentArrow = arrowIcons[i];        
         if (i % 2 == 0)
         currentArrow.setImageResource(R.drawable.closenormal);
         else
        	 currentArrow.setImageResource(R.drawable.closeselected);
        currentArrow.setVisibility(VISIBLE);
      }
   }

   public void start() {
       resetArrows();
      phase = 0;
      state = 1;
   }

   @Override
   protected void onDetachedFromWindow() {
      // Cancelling stops further ticks. A cancelled Timer cannot be scheduled again and scheduling
      // happens only in the constructor, so a reattached view gets no more ticks.
      animTimer.cancel();
      super.onDetachedFromWindow();
   }

   public void stop() {
      resetArrows();
      finalIndex = 8;
      state = 2;
   }
}
