/*
 * Acts only when the user lets go of the radius slider. It turns the slider value into a radius
 * and, if a location provider is available, queries nearby sellers; otherwise it shows the GPS
 * dialog.
 */
package com.renverix.bacco.activity;

import android.widget.SeekBar;

import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.StringUtil;

/**
 *   滑动距离
 *
 */
class ZbsjSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final ZbsjActivity activity;
	ZbsjSeekBarListener(ZbsjActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Progress is divided by 2.6 and multiplied by 100 as a double: progress 26 gives 1000.0,
		// stored as "1000.0".
		activity.radius = seekBar.getProgress() / 2.6 * 100 + "";
		String bestProvider = activity.getBestProvider();
		if (!StringUtil.isEmpty(bestProvider)) {
			// With no stored coordinates, a location request starts first using the chosen
			// provider.
			if (activity.latitude == null || activity.longitude == null) {
				activity.requestLocation(bestProvider);
			}
			// Latitude, longitude and the same radius value are supplied in the order of the
			// template's $ markers.
			activity.requestUrl = PlaceholderFormatter.formatTemplate("http://service.example:9087/ussWebservice/ws/rs/marketCust/getLmtRangeCust/lat/$/lon/$/radius/$", 
					activity.latitude + "", activity.longitude + "", seekBar.getProgress() / 2.6 * 100 + "");
			activity.new SellerQueryTask(activity).execute(new String[]{activity.requestUrl});
		} else {
			activity.showGpsDialog();	
		}			
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {}
}
