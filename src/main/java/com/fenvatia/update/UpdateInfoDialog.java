/*
 * Shows a what's-new dialog once per upgrade. Callers configure a single shared instance through
 * getInstance() and chained setters, then call showIfNewVersion, which compares the configured
 * version code with the one stored in UpdatePreferences, shows the dialog only when it is higher
 * and then stores the new code and name. The dialog lists the update notes and offers close,
 * feedback and store-review buttons; its settings live in fields, so they are written to the saved
 * state and restored in onCreateDialog when the fragment is recreated.
 */
package com.fenvatia.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.plus.PlusOneButton;

import java.util.ArrayList;
import java.util.List;

public final class UpdateInfoDialog extends DialogFragment {

    /**
     * シングルトンインスタンス
     */
    private static UpdateInfoDialog instance;

    /**
     * アプリ名
     */
    private String appName = "アプリ名";
    /**
     * アイコンのリソース
     */
    private int iconDrawableId;
    /**
     * バージョンコード
     */
    private int versionCode = 0;
    /**
     * Set in onAttach and cleared in onDetach; onCreateDialog, the review button and onResume need
     * it non-null.
     */
    private Activity activity;

    public static UpdateInfoDialog newInstance() {

        // The arguments bundle stays empty; configuration arrives through the setters instead, so
        // only onSaveInstanceState carries it across recreation.
        Bundle args = new Bundle();

        UpdateInfoDialog fragment = new UpdateInfoDialog();
        fragment.setArguments(args);

        return fragment;
    }

    public static void showIfNewVersion(AppCompatActivity appCompatActivity) {

        // Reads the shared instance directly, so getInstance() and the setters must run before
        // this method.
        int versionCode = instance.versionCode;
        String versionName = instance.versionName;

        Context context = appCompatActivity.getApplicationContext();

        // Example: stored code 3 and configured code 5 show the dialog; stored 5 and configured 5
        // do not.
        if (isNewerVersion(context, versionCode)) {
            // 新しいバージョンであれば
            showDialog(appCompatActivity);
        }
        // Saved whether or not the dialog was shown, so the same version never shows it twice.
        UpdatePreferences.saveVersionCode(context, versionCode);
        UpdatePreferences.saveVersionName(context, versionName);
    }

    /**
     * With no stored code the default is the new code itself, so a first install compares 5 > 5,
     * returns false and shows nothing.
     */
    private static boolean isNewerVersion(Context context, int newVersionCode) {
        // 前に保存したバージョンコード
        final int oldVersionCode = UpdatePreferences.getVersionCode(context, newVersionCode);
        // 前回のバージョンコードより新しいバージョンかどうか判定します。
        return (newVersionCode > oldVersionCode);
    }

    public static UpdateInfoDialog getInstance() {

        // Creates the shared instance on first call, checking again under the class lock so
        // concurrent first calls build only one.
        if (instance == null) {
            synchronized (UpdateInfoDialog.class) {
                if (instance == null) {
                    instance = newInstance();
                }
            }
        }
        return instance;
    }

    /**
     * 表示
     */
    public static void showDialog(AppCompatActivity activity) {

        // Skips the show when the fragment is already added, which keeps a second call from adding
        // it twice.
        if (!instance.isAdded()) {

            FragmentManager fragmentManager = activity.getSupportFragmentManager();

            instance.show(fragmentManager, UpdateInfoDialog.class.getSimpleName());
        }
    }

    /**
     * アイコンのリソースを設定します。
     */
    public UpdateInfoDialog setIconDrawableId(int iconDrawableId) {
        this.iconDrawableId = iconDrawableId;
        return this;
    }

    /**
     * フィードバックボタンを押した時に遷移するアクティビティを指定する。<br>
     * null であれば、ボタンを押しても何もしない。
     */
    public UpdateInfoDialog setFeedbackClass(Class feedbackClass) {
        this.feedbackClass = feedbackClass;

        return this;
    }

    /**
     * 更新情報リストを設定します。
     *
     * @param infoList 更新情報リスト
     */
    public UpdateInfoDialog setInfoList(List<String> infoList) {
        // The list is held as given, not copied; it must not be null, because onCreateDialog
        // iterates it.
        this.infoList = infoList;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be an Activity; any other context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;

        // The close callback is optional; a host that does not implement CloseListener just gets
        // the dialog closed.
        if (context instanceof CloseListener) {
            closeListener = (CloseListener) context;
        }
    }

    /**
     * バージョンコードを設定します。
     */
    public UpdateInfoDialog setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    /**
     * アプリ名を設定します。
     */
    public UpdateInfoDialog setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // After recreation the fields start at their defaults and the setters are not rerun, so
        // the values saved in onSaveInstanceState are read back here.
        if (savedInstanceState != null) {
            appName = savedInstanceState.getString(BundleKeys.KEY_APP_NAME);
            iconDrawableId = savedInstanceState.getInt(BundleKeys.KEY_ICON_DRAWABLE_ID);
            versionCode = savedInstanceState.getInt(BundleKeys.KEY_VERSION_CODE);
            versionName = savedInstanceState.getString(BundleKeys.KEY_VERSION_NAME);
            canceledOnTouchOutside = savedInstanceState.getBoolean(BundleKeys.KEY_CANCELED_ON_TOUCH_OUTSIDE);
            feedbackClass = (Class) savedInstanceState.getSerializable(BundleKeys.KEY_FEEDBACK_CLASS);
            infoList = savedInstanceState.getStringArrayList(BundleKeys.KEY_INFO_LIST);
        }

        // ビューを読み込みます。
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.view_update_info, null);

        // ダイアログを設定します。
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(activity);
        // The positive button both dismisses the dialog, as AlertDialog buttons do, and notifies
        // the host if it registered.
        dialogBuilder.setPositiveButton(R.string.update_info_close, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        dialogBuilder.setView(contentView);
        android.support.v7.app.AlertDialog dialog = dialogBuilder.create();
        // Applied to the created dialog, since the builder only offers the plain cancelable flag.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        // アイコンを設定します。
        ((ImageView) contentView.findViewById(R.id.icon_image)).setImageResource(iconDrawableId);
        // アプリ名を設定します。
        ((TextView) contentView.findViewById(R.id.app_name_text)).setText(appName);
        // バージョンを設定します。
        ((TextView) contentView.findViewById(R.id.version_text)).setText(versionName);
        // 更新情報リストを設定します。
        LinearLayout updateInfoListLayout = (LinearLayout) contentView.findViewById(R.id.update_info_list_linear);
        // One inflated row per note in list order; an empty list leaves the section empty.
        for (String info : infoList) {
            // インフォメーションリストの行を読み込みます。
            LinearLayout updateInfoLineLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.view_update_info_line, null);

            // 行のテキストを設定します。
            ((TextView) updateInfoLineLayout.findViewById(R.id.update_info_line_text)).setText(info);

            // リストに行を追加します。
            updateInfoListLayout.addView(updateInfoLineLayout);
        }

        TextView rateDescription1Text = (TextView) contentView.findViewById(R.id.rate_description1_text);
        // The app name fills the placeholder in the rate description string.
        rateDescription1Text.setText(getString(R.string.update_info_rate_description1, appName));

        Button feedbackButton = (Button) contentView.findViewById(R.id.feedback_button);
        feedbackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (feedbackClass != null) {
                    startActivity(new Intent(getContext(), feedbackClass));
                }
            }
        });

        // レビューボタンを設定します。
        final Button reviewButton = (Button) contentView.findViewById(R.id.review_button);
        reviewButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the store that installed the app; if neither store matches, no page opens
                // but the thank-you toast below still appears.
                StoreLauncher.openOwnStorePage(activity);

                Toast.makeText(activity,
                        activity.getString(R.string.update_info_message_thank_you),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        });

        // +1 ボタンを取得します。
        plusOneButton = (PlusOneButton) contentView.findViewById(R.id.plus_one_button);

        // The framework shows the returned dialog; the content view is already filled in.
        return dialog;
    }

    /**
     * 所属するアクティビティからのコールバックリスナ
     */
    private CloseListener closeListener;

    /**
     * バージョン名
     */
    private String versionName = "1.0.0";
    /**
     * ダイアログ外をタッチしてキャンセル可能か。
     */
    private boolean canceledOnTouchOutside = true;
    /**
     * フィードバックボタンが押されたときに遷移するアクティビティ。
     */
    private Class feedbackClass;
    /**
     * 更新インフォメーションリスト
     */
    private List<String> infoList = new ArrayList<>();

    /**
     * バージョン名を設定します。
     */
    public UpdateInfoDialog setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the activity and listener keeps the fragment, which the static field holds on
        // to, from keeping a destroyed activity alive.
        activity = null;
        closeListener = null;
    }

    /**
     * Keys here must match the ones read back in onCreateDialog(Bundle), or that field comes back as null, 0 or
     * false.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(BundleKeys.KEY_APP_NAME, appName);
        outState.putInt(BundleKeys.KEY_ICON_DRAWABLE_ID, iconDrawableId);
        outState.putInt(BundleKeys.KEY_VERSION_CODE, versionCode);
        outState.putString(BundleKeys.KEY_VERSION_NAME, versionName);
        outState.putBoolean(BundleKeys.KEY_CANCELED_ON_TOUCH_OUTSIDE, canceledOnTouchOutside);
        outState.putSerializable(BundleKeys.KEY_FEEDBACK_CLASS, feedbackClass);
        // Copied into an ArrayList because putStringArrayList needs that type while the field may
        // hold any List.
        outState.putStringArrayList(BundleKeys.KEY_INFO_LIST, new ArrayList<>(infoList));

        super.onSaveInstanceState(outState);
    }

    /**
     * ダイアログ外をタッチしてキャンセル可能かどうか指定する。
     */
    public UpdateInfoDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /**
     * Assigned in onCreateDialog, which runs before onResume uses it.
     */
    private PlusOneButton plusOneButton;

    @Override
    public void onResume() {
        super.onResume();
        // The +1 button targets the host app's own listing, built from its package name.
        String url = "https://market.android.com/details?id=" + activity.getPackageName();
        plusOneButton.initialize(url, 101);
    }

    /**
     * Implemented by the host activity to learn that the close button was pressed; picked up in
     * onAttach(Context).
     */
    public interface CloseListener {
        /**
         * ダイアログ閉じた時のコールバックメソッドです。
         */
        void onClose();
    }

    /**
     * インスタンス再生成時に引き継ぐデータを保存するためのキー群
     */
    private static final class BundleKeys {

        /**
         * Each key is written in onSaveInstanceState and read in onCreateDialog; renaming one here
         * changes both the write and the read.
         */
        public static final String KEY_APP_NAME = "app_name";
        public static final String KEY_FEEDBACK_CLASS = "feedback_class";
        public static final String KEY_ICON_DRAWABLE_ID = "icon_drawable_id";
        public static final String KEY_VERSION_CODE = "version_code";
        public static final String KEY_VERSION_NAME = "version_name";
        public static final String KEY_CANCELED_ON_TOUCH_OUTSIDE = "canceled_on_touch_outside";
        public static final String KEY_INFO_LIST = "info_list";
    }

}
