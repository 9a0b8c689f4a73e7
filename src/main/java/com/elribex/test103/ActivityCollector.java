/*
 * Keeps a process-wide list of activities so they can all be finished together: each screen
 * registers itself in onCreate, unregister drops one, and finishAll calls finish on each in
 * registration order.
 */
package com.elribex.test103;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActivityCollector {
	private static ActivityCollector instance;
	private List activities = new LinkedList();
	
	private ActivityCollector() {
		
	}
	
	public static ActivityCollector getInstance() {
		if (instance == null) {
			instance = new ActivityCollector();
		}
		
		return instance;
	}
	
	public void register(Activity activity) {
		activities.add(activity);
	}
	
	public void unregister(Activity activity) {
		activities.remove(activity);
	}
	
	public void finishAll() {
		Iterator itr = activities.iterator();
		Activity activity;
		
		while (itr.hasNext()) {
			activity = (Activity) itr.next();
			activity.finish();
		}
	}
}
