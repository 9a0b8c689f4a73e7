/*
 * Base activity that keeps one shared background MediaPlayer in step with whether the app is
 * visible. onStop pauses it when no foreground process of this package is found. onResume restarts
 * it if it is not playing. onDestroy stops it if it is playing while the app is in the background.
 * Subclasses register themselves with ActivityCollector, and onDestroy here unregisters them.
 */
package com.elribex.test103;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.media.MediaPlayer;

import java.util.List;

public class BaseActivity extends Activity {
	
	/**
	 * Static, so one player is shared by every subclass instance; it stays null until some
	 * subclass assigns it.
	 */
	protected static MediaPlayer backgroundMusic = null;
	
	@Override
    protected void onStop() {
        super.onStop();
        

			// Moving between this app's own activities leaves its process in the foreground, so
			// the music keeps playing through those switches.
			if(!this.isAppInForeground() ){
				if(backgroundMusic != null)
				{
					// Any exception from the player here, such as an IllegalStateException in the
					// wrong state, is swallowed.
					try {
					backgroundMusic.pause();
					}
					catch(Exception e){}
				}
			}
		
    }
	
	@Override
    protected void onResume() {
        super.onResume();
        
        
        if(backgroundMusic != null)
		{
        	try {
				if(!backgroundMusic.isPlaying())
				backgroundMusic.start();
			} catch (Exception e) {
			}
		}
    }

	@Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.getInstance().unregister(this);
        
        if(backgroundMusic != null)
		{
        	try {
				// Stops rather than pauses, and only if the player is still playing while the app
				// is not in the foreground.
				if(backgroundMusic.isPlaying() && !this.isAppInForeground())
				backgroundMusic.stop();
			} catch (Exception e) {
			}
		}
    }
	
	/**
	 * Scans running processes for one whose name equals the package name and whose importance is
	 * foreground; a null process list counts as background.
	 */
	public boolean isAppInForeground() {  
	    ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);  
	    String packageName = getApplicationContext().getPackageName();  
	    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();  
	    if (appProcesses == null) {  
	        return false;  
	    }  
	    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {  
	        if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {  
	            return true;  
	        }  
	    }  
	    return false;  
	}

}
