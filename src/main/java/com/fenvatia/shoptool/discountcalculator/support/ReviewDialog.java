/*
 * Sets up the app-rating prompt through the AppRate library with localized title, message and
 * button texts, and registers the current launch with monitor().
 */
package com.fenvatia.shoptool.discountcalculator.support;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import android.content.Context;
import android.content.DialogInterface;

import com.fenvatia.shoptool.discountcalculator.R;

public final class ReviewDialog {
    public static void showReviewDialog(final Context context) {
        final String title = context.getString(R.string.review_dialog_message_title, context.getString(R.string.app_name));
        final String content = context.getString(R.string.review_dialog_message_content);
        final String reviewTo = context.getString(R.string.review_to);
        final String reviewNot = context.getString(R.string.review_not);

        // The conditions are zero install days, 30 launches and a remind interval of 1, with a
        // later button and debug mode off; this method only configures the prompt and calls
        // monitor, and does not show the dialog itself.
        AppRate.with(context).setInstallDays(0).setLaunchTimes(30).setRemindInterval(1).setShowLaterButton(true).setDebug(false).setOnClickButtonListener(new OnClickButtonListener() {
            @Override
            public void onClickButton(int which) {
                switch (which) {
                    // Only the negative button clears the stored AppRate settings; every other
                    // button is left to the library's default handling.
                    case DialogInterface.BUTTON_NEGATIVE:
                        AppRate.with(context).clearSettingsParam();
                        break;
                    default:
                        break;
                }
            }
        }).setTitle(title).setMessage(content).setTextRateNow(reviewTo).setTextNever(reviewNot).monitor();
    }
}
