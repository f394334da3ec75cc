/*
 * Provides the shared base for the discount-screen tutorials. It reuses the discount activity's
 * layout with an EditDiscountFragment and adds a navigation drawer to the toolbar. Drawer opening,
 * ViewPager page selection and the drawer's total item are routed to abstract hooks that each
 * subclass fills with its own steps. The call order matters: initViews binds the toolbar before
 * setupDrawer reads it, and onStart calls startTutorial only while no ShowcaseHelper exists. The
 * stored-preference and ad-banner hooks are left empty.
 */
package com.fenvatia.shoptool.discountcalculator.tutorial.discount;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.discount.base.BaseDiscountActivity;
import com.fenvatia.shoptool.discountcalculator.discount.DiscountTabsFragment;
import com.fenvatia.shoptool.discountcalculator.edit.EditDiscountFragment;
import com.fenvatia.shoptool.discountcalculator.model2.AppPreferences;
import com.fenvatia.shoptool.discountcalculator.tutorial.ShowcaseHelper;
import com.fenvatia.shoptool.discountcalculator.tutorial.total.TutorialTotalActivity;

/**
 * Base for the discount-screen tutorials. onStart calls startTutorial whenever tutorialHelper is
 * null, and startTutorial creates the helper, so a fresh activity instance starts its tutorial once.
 */
public abstract class TutorialActivity extends BaseDiscountActivity
        implements NavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener,
        ShowcaseHelper.StepListener {


    /**
     * Created by each subclass's startTutorial and used by every hint method, so hints can only be
     * shown after onStart has run.
     */
    protected ShowcaseHelper tutorialHelper;
    protected DrawerLayout drawerLayout;
    protected NavigationView navigationView;

    @Override
    protected void initViews() {

        // setupDrawer runs only after the base class has bound the toolbar it uses.
        super.initViews();
        setupDrawer();
    }

    //ここにドロワー内の開始位置のステップを定義
    protected abstract void showDrawerOpenedStep();

    /**
     * Makes the discount toolbar the action bar and attaches an ActionBarDrawerToggle to
     * drawer_layout, so the toolbar's navigation button opens the start drawer.
     */
    private void setupDrawer() {

        Toolbar toolbar = getDiscountToolbar().getToolbar();
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        android.support.v7.app.ActionBarDrawerToggle drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {

                super.onDrawerOpened(drawerView);
                // Runs after super so the toggle updates first. It fires on every open, including
                // a user swipe, not only when a subclass calls openDrawer, so showDrawerOpenedStep
                // can run more than once.
                showDrawerOpenedStep();
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
        // Matches the toggle icon to the drawer's current open or closed state.
        drawerToggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {

        // While drawerLayout.isDrawerOpen reports true for the start edge, back is consumed by
        // drawerLayout.closeDrawer. Only otherwise does the activity handle it.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {

            drawerLayout.closeDrawer(Gravity.START);
        } else {

            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        // Only nav_total starts a screen. Any other item just closes the drawer, and returning
        // true reports the tap as handled.
        switch (menuItem.getItemId()) {

            case R.id.nav_total:

                openTotalScreen();
                break;
        }
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Fields are cleared after super.onDestroy, which is also what lets onStart on a new
        // instance see a null helper.
        tutorialHelper = null;
        drawerLayout = null;
        navigationView = null;
    }

    @Override
    protected void onStart() {

        super.onStart();
        // onDestroy nulls the helper, so only a new instance re-enters startTutorial. A restart of
        // the same instance keeps the running tutorial.
        if (tutorialHelper == null) {

            startTutorial();
        }
    }

    protected abstract void startTutorial();

    /**
     * Empty, so stored preferences are not applied to the tutorial screen.
     */
    @Override
    protected void applyAppConfig(AppPreferences appConfig) {
    }

    /**
     * Empty, so the needShowAd flag is ignored here.
     */
    @Override
    protected void initAdBanner(boolean needShowAd) {
    }

    @Override
    public void clickEndStep(View view) {

        // Ending the last step closes the tutorial activity itself.
        finish();
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_discount;
    }

    @Override
    protected int getAdLayoutId() {

        return R.layout.activity_discount;
    }

    @Override
    protected DiscountTabsFragment createDiscountFragment() {

        // The fragment is built from getDiscount, so the tutorial edits the same discount value
        // the base activity holds.
        return EditDiscountFragment.newInstance(getDiscount());
    }

    @Override
    protected void openTotalScreen() {

        // Request code 10001 is the one the subclasses' onActivityResult matches.
        // TutorialTotalActivity opens in place of the regular total screen.
        startActivityForResult(new Intent(getApplicationContext(), TutorialTotalActivity.class), 10001);
    }

    /* ViewPager.OnPageChangeListener */
    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    //選択されたタブに応じた説明を表示
    @Override
    public void onPageSelected(int position) {

        // Position 2, and any position past 3, shows no hint. For example, a swipe to page 3 calls
        // showPerOffHint.
        switch (position) {

            case 0:

                showTaxInputHint();
                break;

            case 1:

                showPriceReductionHint();
                break;

            case 3:

                showPerOffHint();
                break;

            default:
                break;
        }
    }

    protected abstract void showTaxInputHint();

    protected abstract void showPerOffHint();

    protected abstract void showPriceReductionHint();

}
