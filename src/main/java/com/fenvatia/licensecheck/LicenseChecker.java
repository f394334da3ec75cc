package com.fenvatia.licensecheck;

import android.app.Activity;
import android.content.DialogInterface;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;

import com.fenvatia.licensecheck.R;
import com.fenvatia.licensecheck.helper.ExitHelper;
import com.fenvatia.licensecheck.prefs.LicenseSettings;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

public final class LicenseChecker {

	private static final String TAG = LicenseChecker.class.getSimpleName();
	// プレースホルダー：独自のランダムな値に置き換えること
	private static final byte[] SALT = new byte[]{
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
	};

	/**
	 * Stays null when the constructor skipped the check, which is why the helper methods test it
	 * before use.
	 */
	private Activity activity;
	private LicenseCheckerCallback callback;
	private com.google.android.vending.licensing.LicenseChecker checker;

	public LicenseChecker(Activity activity, String base64PublicKey) {
		if (!LicenseSettings.isLicenseChecked(activity.getApplicationContext())) {
			this.activity = activity;

			String deviceId = Settings.Secure.getString(this.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
			callback = new LicenseCallback();
			com.google.android.vending.licensing.AESObfuscator obfuscator = new com.google.android.vending.licensing.AESObfuscator(SALT, this.activity.getPackageName(), deviceId);
			checker = new com.google.android.vending.licensing.LicenseChecker(this.activity, new ServerManagedPolicy(this.activity, obfuscator), base64PublicKey);

			checkLicense();
		}
	}

	/**
	 * With retry true, the dialog uses the retry texts and the positive button re-runs the check.
	 * With retry false, the positive button calls ExitHelper.exit and finishes the activity.
	 * Cancel finishes the activity in both cases.
	 */
	private void showDialog(final boolean retry) {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity)
				.setTitle(retry
						? R.string.license_verification_library_alert_dialog_title_retry
						: R.string.license_verification_library_alert_dialog_title)
				.setMessage(retry
						? R.string.license_verification_library_alert_dialog_message_retry
						: R.string.license_verification_library_alert_dialog_message)
				.setPositiveButton(retry ? activity.getString(R.string.retry) : activity.getString(R.string.exit),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (retry) {
									checkLicense();
								} else {
									ExitHelper.exit(activity);
									finishActivity();
								}
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finishActivity();
							}
						})
				.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						boolean consumed = false;
						switch (keyCode) {
							// Returning true swallows the back and search keys so they cannot
							// dismiss the dialog; any other key returns false and is handled
							// normally.
							case KeyEvent.KEYCODE_BACK:    // 戻る
							case KeyEvent.KEYCODE_SEARCH:  // 検索
								consumed = true;
						}

						return consumed;
					}
				});

		// Outside touches are disabled on the shown dialog, so only its buttons can close it.
		builder.show().setCanceledOnTouchOutside(false);
	}

	private void checkLicense() {
		if (checker != null) {
			checker.checkAccess(callback);
		}
	}

	private void finishActivity() {
		if (activity != null) {
			activity.finish();
		}
	}

	/**
	 * Both conditions are checked because results can arrive after destroy() or after the activity
	 * has begun finishing.
	 */
	private boolean isActivityGone() {
		return activity == null || activity.isFinishing();
	}

	/**
	 * After this runs, checkLicense does nothing because checker is null, and callbacks are
	 * ignored because activity is null.
	 */
	public void destroy() {
		if (checker != null) {
			checker.onDestroy();
			checker = null;
		}

		activity = null;
		callback = null;
	}

	private class LicenseCallback implements LicenseCheckerCallback {

		@Override
		public void allow(int reason) {
			if (!isActivityGone()) {
				// 既にLVLチェックは行ったので、最初以降はチェックしない
				LicenseSettings.setLicenseChecked(activity.getApplicationContext(), true);
				Log.i(TAG, "allow : " + reason);
			}
		}

		@Override
		public void dontAllow(int reason) {
			if (!isActivityGone()) {
				// 291 はリトライ要求
				showDialog(reason == 291);
				Log.i(TAG, "dontAllow : " + reason);
			}
		}

		@Override
		public void applicationError(int errorCode) {
			// Errors only log here; the flag stays unset, so the check runs again the next time a
			// LicenseChecker is built.
			if (!isActivityGone()) {
				Log.i(TAG, "applicationError : " + errorCode);
			}
		}
	}
}
