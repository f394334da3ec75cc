package com.fenvatia.shoptool.discountcalculator.support;

import a.a.a.e;

import android.content.Context;
import android.content.DialogInterface;

import com.fenvatia.shoptool.discountcalculator.R;

public final class ReviewDialog {
    public static void showReviewDialog(final Context context) {
        // The title string takes the app name as its format argument.
        final String title = context.getString(R.string.review_dialog_message_title, context.getString(R.string.app_name));
        final String content = context.getString(R.string.review_dialog_message_content);
        final String reviewTo = context.getString(R.string.review_to);
        final String reviewNot = context.getString(R.string.review_not);

        ((a.a.a.a_2) null).a(context).b(0).a(30).c(1).a(true).b(false).a(new e() {
            @Override
            public void a(int which) {
                // Only the negative button has an action here; every other result is ignored.
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        ((a.a.a.a_2) null).a(context).a();
                        break;
                    default:
                        break;
                }
            }
        }).a(title).b(content).c(reviewTo).d(reviewNot).b();
    }
}
