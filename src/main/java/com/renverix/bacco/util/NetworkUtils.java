/*
 * Queries Android system services for network and location state, and shows a dialog that offers
 * to open the network settings.
 */
package com.renverix.bacco.util;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renverix.bacco.R;

/**
 * 网络工具类
 * 
 *
 */
public class NetworkUtils {
    private static final String TAG = NetworkUtils.class.getName()
            + "_tag";
    
    /**
     * 检查是否有网络可用 
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        
        NetworkInfo info = mgr.getActiveNetworkInfo();
        
        // A null active network means the device has no connection at all.
        if (info == null || !info.isAvailable()) {
            return false;
        }
        
        return true;
    }

	/**
	 * 说明：判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的
	 */
	public static boolean isLocationEnabled(Context context){
		LocationManager lm = (LocationManager)context.getSystemService( Context.LOCATION_SERVICE );
		boolean enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network= lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// Either the GPS provider or the network location provider being enabled counts as
		// location enabled.
		return enabled || network;
	}
	

	/**
	 * 显示设置网络对话框
	 * @param act
	 */
	public static DialogBuilder showNetworkSettingDialog(Activity act){
		// The builder is created with two false flags and given NetworkSettingsAction for act as
		// its callback, plus string resources for the title, buttons and message; it is shown and
		// then returned.
		DialogBuilder db =new DialogBuilder(act, false, false).setCallback(new NetworkSettingsAction(act)).setTitle(R.string.strNetworkSet).setConfirmText(R.string.strSet).setCancelText(R.string.cancel).setMessage(R.string.strNetworkMsg);
		db.show();
		return db;
	}
    
}
