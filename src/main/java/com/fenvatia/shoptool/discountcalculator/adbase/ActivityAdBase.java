/*
 * Base for ad helpers tied to one activity: it keeps the activity for use as a context and hands
 * its application context to the date store it extends.
 */
package com.fenvatia.shoptool.discountcalculator.adbase;

import android.app.Activity;

import com.fenvatia.utility.ads.date.AdDateStore;

public abstract class ActivityAdBase
        extends AdDateStore {

    /**
     * 所属するアクティビティ
     */
    private Activity activity;

    /**
     * コンストラクタ
     */
    public ActivityAdBase(Activity activity) {
        super(activity.getApplicationContext(), null);
        this.activity = activity;
        initialized = false;
    }

    /**
     * 初期化済みかどうか
     */
    private boolean initialized;

    /**
     * 所属するActivity取得<br>
     * コンテキストに用います。
     */
    protected Activity getActivity() {
        return activity;
    }

    /**
     * 所属するActivityを解放します。
     */
    public void release() {
        // After this, getActivity() returns null for subclasses.
        activity = null;
    }
}
