/*
 * Stand-in for the Google+ +1 button (Play services), which can't be had here: a view that, once
 * initialized with a page URL, answers a click with an intent to +1 that page. The intent goes to
 * the listener, or without one is started for a result from the hosting activity.
 */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class PlusOneButton extends FrameLayout {

    private String url;
    private int activityRequestCode;
    private OnPlusOneClickListener listener;

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                plusOne();
            }
        });
    }

    public void initialize(String url, OnPlusOneClickListener plusOneClickListener) {
        this.url = url;
        this.listener = plusOneClickListener;
    }

    public void initialize(String url, int activityRequestCode) {
        this.url = url;
        this.activityRequestCode = activityRequestCode;
        this.listener = null;
    }

    private void plusOne() {
        if (url == null) {
            return;
        }
        // A bare view intent for the page; the real button hands over a Play services intent that
        // makes the +1.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (listener != null) {
            listener.onPlusOneClick(intent);
            return;
        }
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, activityRequestCode);
        }
    }

    public interface OnPlusOneClickListener {

        void onPlusOneClick(Intent intent);
    }
}
