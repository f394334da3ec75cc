/*
 * Stores the last seen version code and name in a private shared-preferences file, giving
 * showIfNewVersion the value it compares against.
 */
package com.fenvatia.update;

import android.content.Context;
import android.content.SharedPreferences;

public final class UpdatePreferences {
    /**
     * {@link SharedPreferences} インスタンスを取得します。
     */
    public static SharedPreferences getPreferences(Context context) {
        // Every accessor opens the same file by name, so reads and writes here always share one
        // store.
        return context.getSharedPreferences("update_info_preference", Context.MODE_PRIVATE);
    }

    /**
     * {@link SharedPreferences.Editor} インスタンスを取得します。
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    /**
     * 最後に保存したバージョンコードを返す。<br>
     * <p/>
     * 取得できなければ defaultVersionCode を返す。
     */
    public static int getVersionCode(Context context, int defaultVersionCode) {

        SharedPreferences pref = getPreferences(context);

        // The default is returned only when nothing has been saved under the key yet.
        return pref.getInt(PreferenceKeys.KEY_VERSION_CODE, defaultVersionCode);
    }

    /**
     * バージョンコードを保存する。
     */
    public static void saveVersionCode(Context context, int versionCode) {

        SharedPreferences.Editor editor = getEditor(context);

        editor.putInt(PreferenceKeys.KEY_VERSION_CODE, versionCode);
        // apply() writes asynchronously, so the call returns before the disk write; a read in the
        // same process still sees the new value.
        editor.apply();
    }

    /**
     * バージョン名を保存する。
     */
    public static void saveVersionName(Context context, String versionName) {

        SharedPreferences.Editor editor = getEditor(context);

        editor.putString(PreferenceKeys.KEY_VERSION_NAME, versionName);
        editor.apply();
    }

    static final class PreferenceKeys {

        /**
         * バージョンコード
         */
        static final String KEY_VERSION_CODE = "version_code";

        /**
         * バージョン名
         */
        static final String KEY_VERSION_NAME = "version_name";
    }
}
