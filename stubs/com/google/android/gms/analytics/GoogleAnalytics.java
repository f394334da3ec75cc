/*
 * Stand-in for Google Analytics (Play services), which can't be had here: one instance per
 * application that makes trackers from their XML configuration. Nothing is sent.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public final class GoogleAnalytics {

    private static final String TAG = "GAv4";

    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new GoogleAnalytics(appContext);
        }
        return instance;
    }

    /**
     * Makes a tracker from an XML configuration resource: its string, bool and integer entries
     * (ga_trackingId and the like) become the tracker's settings. A resource that is not such a
     * file gives a tracker without settings.
     */
    public Tracker newTracker(int configResId) {
        Map<String, String> settings = new HashMap<>();
        try {
            XmlResourceParser parser = context.getResources().getXml(configResId);
            try {
                String name = null;
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG) {
                        name = parser.getAttributeValue(null, "name");
                    } else if (event == XmlPullParser.TEXT && name != null) {
                        settings.put(name, parser.getText().trim());
                    } else if (event == XmlPullParser.END_TAG) {
                        name = null;
                    }
                }
            } finally {
                parser.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "Tracker configuration could not be read: " + configResId, e);
        }
        return new Tracker(settings);
    }
}
