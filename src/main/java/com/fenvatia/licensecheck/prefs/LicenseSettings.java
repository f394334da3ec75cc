package com.fenvatia.licensecheck.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reader and writer share the file "lvl_preference" and the key "is_license_checked". Renaming
 * either one makes a stored success invisible, so the check runs again.
 */
public final class LicenseSettings {

	/**
	 * SharedPreferences のインスタンスを取得します。
	 *
	 * @param applicationContext このメソッドを呼び出してるアプリケーションのコンテキスト
	 * @return {@link SharedPreferences} インスタンス
	 */
	public static SharedPreferences getPreferences(Context applicationContext) {
		return applicationContext.getSharedPreferences("lvl_preference", Context.MODE_PRIVATE);
	}

	public static void setLicenseChecked(Context applicationContext, boolean isChecked) {
		// apply writes asynchronously. isLicenseChecked sees the new value at once through the
		// same preferences.
		SharedPreferences.Editor editor = getEditor(applicationContext);
		editor.putBoolean("is_license_checked", isChecked);
		editor.apply();
	}

	/**
	 * SharedPreferences の Editor を取得します。
	 *
	 * @param applicationContext このメソッドを呼び出してるアプリケーションのコンテキスト
	 * @return {@link SharedPreferences.Editor}
	 */
	public static SharedPreferences.Editor getEditor(Context applicationContext) {
		return getPreferences(applicationContext).edit();
	}

	/**
	 * LVLチェックが終わってるかどうかを取得します。
	 *
	 * @param applicationContext このメソッドを呼び出してるアプリケーションのコンテキスト
	 * @return 終わってたら true
	 */
	public static boolean isLicenseChecked(Context applicationContext) {
		return getPreferences(applicationContext).getBoolean("is_license_checked", false);
	}
}
