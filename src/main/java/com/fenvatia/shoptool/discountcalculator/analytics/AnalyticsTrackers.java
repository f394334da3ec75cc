/*
 * Lazily creates one Google Analytics tracker per tracker kind and caches it in a map, so each
 * kind is built at most once per instance. Subclasses supply the tracker resource id for each kind
 * through the three abstract getters, and getTracker picks among them.
 */
package com.fenvatia.shoptool.discountcalculator.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public abstract class AnalyticsTrackers {
	public enum TrackerType {
		APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER,
	}
	
	final Context context;
	
	HashMap<TrackerType, Tracker> mTrackers = new HashMap<>();
	
	public AnalyticsTrackers(Context context) {
		this.context = context;
	}
	
	protected abstract int getAppTrackerId();
	protected abstract int getGlobalTrackerId();
	protected abstract int getEcommerceTrackerId();
	
	/**
	 * Synchronized so two threads cannot both miss the cache and each build a tracker for the same
	 * kind. Any kind that is not APP_TRACKER or GLOBAL_TRACKER takes the ecommerce id.
	 */
	synchronized private Tracker getTracker(TrackerType trackerType) {
		if (!mTrackers.containsKey(trackerType)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
			
			Tracker t;
			if (trackerType == TrackerType.APP_TRACKER) {
				t = analytics.newTracker(getAppTrackerId());
			} else if (trackerType == TrackerType.GLOBAL_TRACKER) {
				t = analytics.newTracker(getGlobalTrackerId());
			} else {
				t = analytics.newTracker(getEcommerceTrackerId());
			}
			
			mTrackers.put(trackerType, t);
		}
		
		return mTrackers.get(trackerType);
	}
	
	
	/**
	 * Called only for its caching side effect; the returned tracker is discarded.
	 */
	public void initGlobalTracker() {
		getTracker(TrackerType.GLOBAL_TRACKER);
	}
}
