/*
 * Main discount-calculator screen: it plugs layouts, the ad banner, the navigation drawer and
 * price callbacks into the hooks that BaseDiscountActivity declares, and routes each drawer item
 * to another screen or action. On first use, applyAppConfig writes preference flags so that the
 * one-time setup and the discount tutorial run once. The App Indexing client is built in onCreate,
 * connected and started in onStart, then ended and disconnected in onStop, so the start and end
 * calls always wrap the visible period. A confirmed price is added to the total, and clearing the
 * price opens the total screen.
 */
package com.fenvatia.shoptool.discountcalculator.discount;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;

import com.fenvatia.licensecheck.LicenseChecker;
import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.comparison.ComparisonActivity;
import com.fenvatia.shoptool.discountcalculator.discount.base.BaseDiscountActivity;
import com.fenvatia.shoptool.discountcalculator.model2.AppPreferences;
import com.fenvatia.shoptool.discountcalculator.setting.ReportActivity;
import com.fenvatia.shoptool.discountcalculator.setting.SettingsActivity;
import com.fenvatia.shoptool.discountcalculator.setting.SettingsFragment;
import com.fenvatia.shoptool.discountcalculator.support.AdRemover;
import com.fenvatia.shoptool.discountcalculator.support.ReviewDialog;
import com.fenvatia.shoptool.discountcalculator.tutorial.TutorialListActivity;
import com.fenvatia.shoptool.discountcalculator.tutorial.discount.TutorialDiscountSettingActivity;
import com.fenvatia.update.UpdateInfoDialog;
import com.fenvatia.utility.util.IntentUtils;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import hotchemi.android.rate.AppRate;

/**
 * 値引き画面Activity
 */
public class DiscountActivity extends BaseDiscountActivity
        implements NavigationView.OnNavigationItemSelectedListener, UpdateInfoDialog.CloseListener {

    /** Navigationドロワー */
    private DrawerLayout drawerLayout;
    /** App Indexing 用クライアント */
    private GoogleApiClient apiClient;

    /** ライセンスチェック処理クラス */
    private LicenseChecker licenseChecker;

    /**
     * ViewIntent判定
     * @param intent Intent
     * @return true-ViewIntent時 ViewIntent以外 false
     */
    private boolean isViewIntent(Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        // Only a VIEW action that carries a data URI counts; a VIEW intent without data, or any
        // other action, returns false.
        return Intent.ACTION_VIEW.equals(action) && data != null;
    }

    /**
     * ナビゲーションドロワーの初期化
     */
    private void setupNavigationDrawer() {
        // The Toolbar inside the discount toolbar view becomes the support action bar before the
        // drawer toggle is built around it, so the toggle's indicator appears on that bar.
        Toolbar toolbar = getDiscountToolbar().getToolbar();
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Makes the toggle's indicator match the drawer's current open or closed state.
        drawerToggle.syncState();
        NavigationView  navigationView = (NavigationView)findViewById(R.id.navigation_view);
        // Every drawer menu selection is handled by onNavigationItemSelected in this activity.
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * 初回起動時の処理
     *
     * @param config Application config
     */
    @Override
    protected void applyAppConfig(AppPreferences config) {
        // 初期化が必要な場合
        if (config.getInitialized()) {
            // This branch runs only while the config reports initialization pending; an AdRemover
            // is built with the license public key, then settings_init_key is stored as false in
            // the default preferences.
            new AdRemover(DiscountActivity.this,
                    DiscountActivity.this.getString(R.string.license_base64_encoded_public_Key));

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean(getString(R.string.settings_init_key), false);
            editor.apply();

            // 初期化済
            config.setInitialized(false);
        }

        // 初回起動の割引設定チュートリアル表示
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(this);
        String key = getString(R.string.settings_tutorial_discount_rate_key);
        // The tutorial flag defaults to false, so this branch runs on the first launch only; the
        // flag is saved as true before the tutorial starts.
        if (!prefs.getBoolean(key, false)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, true);
            editor.apply();

            // A launch from a VIEW intent with data skips the tutorial, yet the flag is already
            // saved, so the tutorial does not appear on later launches either.
            if (!isViewIntent(getIntent())) {
                startActivity(new Intent(this, TutorialDiscountSettingActivity.class));
            }
        }
    }

    /**
     * ナビゲーション drawer 項目選択時
     *
     * @param item 選択された項目
     * @return true
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each known drawer item opens a screen or runs a shared helper from SettingsFragment or
        // IntentUtils; an unknown id does nothing, but the drawer still closes.
        switch (item.getItemId()) {
            case R.id.nav_total:
                // 集計画面
                openTotalScreen();
                break;
            case R.id.nav_comparison:
                // 比較画面
                Intent comparisonIntent = new Intent(getApplicationContext(),
                        ComparisonActivity.class);
                startActivity(comparisonIntent);
                break;
            case R.id.nav_settings:
                // 設定画面
                Intent settingsIntent = new Intent(getApplicationContext(), SettingsActivity.class);
                // The settings screen is started for a result under request code 101.
                startActivityForResult(settingsIntent, 101);
                break;
            case R.id.nav_premium_options:
                // プレミアムオプション
                SettingsFragment.openPremiumOptions(this);
                break;
            case R.id.nav_review:
                // レビューへ
                IntentUtils.rateApp(this);
                break;
            case R.id.nav_recommended_apps_developer:
                // 開発者ページへ
                IntentUtils.openDeveloperPage(this);
                break;
            case R.id.nav_form:
                // 問い合わせ
                SettingsFragment.openReportFormActivity(this, ReportActivity.class);
                break;
            case R.id.nav_share:
                // シェア
                SettingsFragment.shareApp(this);
                break;
            case R.id.nav_tutorial:
                // チュートリアル画面
                SettingsFragment.openTutorialActivity(this, TutorialListActivity.class);
                break;
            default:
                // 非対応
                break;
        }
        // Drawerを閉じる
        drawerLayout.closeDrawer(Gravity.START);
        // Returning true for every item, matched or not, tells the NavigationView the selection
        // was handled.
        return true;
    }

    /**
     * 広告表示初期化
     *
     * @param showAds 広告表示有無
     */
    @Override
    protected void initAdBanner(boolean showAds) {
        super.initAdBanner(showAds);

        // The license checker is created after the base banner setup and lives until
        // releaseAdBanner destroys it.
        licenseChecker = new LicenseChecker(DiscountActivity.this,
                DiscountActivity.this.getString(R.string.license_base64_encoded_public_Key));
    }

    /**
     * 広告表示用のレイアウト
     *
     * @return レイアウトリソースID
     */
    @Override
    protected int getAdLayoutId() {
        return R.layout.activity_discount_ad;
    }

    /**
     * 通常のレイアウト
     *
     * @return レイアウトリソースID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_discount;
    }

    /**
     * ナビゲーションドロワーを設定
     */
    @Override
    protected void initViews() {
        // Drawer setup runs after the base view initialization, which is where getDiscountToolbar
        // is read.
        super.initViews();

        setupNavigationDrawer();
    }

    /**
     * 広告表示終了処理
     */
    @Override
    protected void releaseAdBanner() {
        super.releaseAdBanner();

        // The null check makes a second release, or a release with no checker created, do nothing;
        // setting the field to null lets initAdBanner create a new one.
        if (licenseChecker != null) {
            licenseChecker.destroy();
            licenseChecker = null;
        }
    }

    /**
     * 値引き計算時 処理実装
     */
    @Override
    protected void onPriceConfirmed() {
        // A confirmed price is added straight to the running total.
        addToTotal();
    }


    /**
     * 値引きクリア時
     */
    @Override
    protected void onPriceCleared() {
        // Clearing the price moves the user to the total screen instead of staying here.
        openTotalScreen();
    }

    /**
     * Back button
     * Closes the navigation drawer when it is displayed.
     */
    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only a press with the drawer closed can show the
        // review dialog and then the rating dialog. The activity finishes only when AppRate
        // reports that it did not show its dialog.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {

            // Show Review
            ReviewDialog.showReviewDialog(this);
            // Call super only when the check returns false.
            if (!AppRate.showRateDialogIfMeetsConditions(this))
                super.onBackPressed();
        }
    }

    /**
     * Application creation processing.
     * @param savedInstanceState Serialization data
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shows the update information dialog when a new version is detected; this activity is the
        // dialog's CloseListener.
        UpdateInfoDialog.showIfNewVersion(this);

        // App Indexing 用クライアント生成
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(AppIndex.API)
                .build();
    }

    /**
     * This method is activity destruction.
     * Releases the drawer reference.
     */
    @Override
    protected void onDestroy() {
        // The stored discounts are deleted before super.onDestroy(), while the activity is still
        // intact.
        drawerLayout = null;

        deleteAllDiscounts();

        super.onDestroy();
    }

    /**
     * App Indexing 開始
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (apiClient != null) {
            // The client is connected before the indexing start call; the result callback takes no
            // action on any status.
            apiClient.connect();

            AppIndex.AppIndexApi.start(apiClient, buildAppIndexable()).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            if (status.isSuccess()) {
                                // 処理なし
                            }
                        }
                    }
            );
        }
    }

    /**
     * App Indexing 終了
     */
    @Override
    protected void onStop() {
        if (apiClient != null) {
            // The end call uses a freshly built Action with the same content as the start call,
            // then the client disconnects; super.onStop runs last.
            AppIndex.AppIndexApi.end(apiClient, buildAppIndexable());
            apiClient.disconnect();
        }

        super.onStop();
    }

    /**
     * Close events from the update information dialog need no handling on this screen.
     */
    @Override
    public void onClose() {
        // No Implements
    }

    /**
     * App Indexing 用のアクション生成
     *
     * @return Application indexable
     */
    protected Action buildAppIndexable() {
        // The web site path string serves as both the URL and the id of the indexed item.
        Thing indexableApp =
                new Thing.Builder()
                        .setName(getString(R.string.app_indexing_app_name))
                        .setDescription(getString(R.string.app_indexing_description))
                        .setUrl(Uri.parse(getString(R.string.app_indexing_web_site_path)))
                        .setId(getString(R.string.app_indexing_web_site_path))
                        .build();
        // A completed schema.org ViewAction on that item is what gets started and ended by onStart
        // and onStop.
        return new Action.Builder("http://schema.org/ViewAction")
                .setObject(indexableApp)
                .setActionStatus("http://schema.org/CompletedActionStatus")
                .build();
    }
}
