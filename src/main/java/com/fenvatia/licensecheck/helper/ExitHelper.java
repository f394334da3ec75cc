/*
 * Finishes the activity passed in together with every activity below it in its task, and does
 * nothing when given null.
 */
package com.fenvatia.licensecheck.helper;

import android.app.Activity;

/**
 * Leaves the app from the licence dialog.
 */
public final class ExitHelper {

	private ExitHelper() {
	}

	/**
	 * Finishes the given activity and every activity below it in its task.
	 *
	 * @param activity the activity showing the dialog
	 */
	public static void exit(Activity activity) {
		if (activity != null) {
			activity.finishAffinity();
		}
	}
}
