package com.fenvatia.shoptool.discountcalculator.ui.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.fenvatia.shoptool.discountcalculator.AppApplication;
import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.model2.AppPreferences;
import com.fenvatia.utility.theme.ThemeColor;
import com.fenvatia.utility.util.DeviceUtils;
import com.fenvatia.utility.util.FragmentUtils;

/**
 * Shared base activity class.
 * <p>
 * Sets up {@link AppPreferences}, {@link Toolbar} to replace the
 * ActionBar, {@link ThemeColor} for theming specific for custom theme colors,
 * and helper methods {@link #replaceFragment(int, Fragment)} and {@link #findFragment(int)}
 * for fragment replacement and lookup.
 */

public abstract class ToolbarActivity extends AppCompatActivity {

    private FragmentManager fragmentManager;
    private Toolbar toolbar;
    private AppPreferences appPreferences;
    private ThemeColor themeColor;

    private void initFragmentManager() {
        fragmentManager = getSupportFragmentManager();
    }

    protected void setupActionBar() {
        // Runs before the Up-button calls below, so the toolbar is installed first.
        initToolbar();
        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Replaces current fragment on the given container with the specified fragment
     *
     * @param containerViewId ID of {@link android.view.ViewGroup} to replace Fragment with
     * @param fragment        The fragment to be place into the container
     */
    public void replaceFragment(int containerViewId, Fragment fragment) {
        FragmentUtils.replaceFragment(fragmentManager, containerViewId, fragment);
    }

    public Fragment findFragment(int id) {
        return FragmentUtils.findFragment(fragmentManager, id);
    }

    // Toolbar initialized here
    private Toolbar initToolbar() {
        // The lookup is cached only once found. A layout without R.id.toolbar returns null and is
        // searched again on the next call.
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
        }
        return toolbar;
    }

    private void clearFragmentManager() {
        if (fragmentManager != null) {
            fragmentManager = null;
        }
    }

    ////////////// OVERRIDES ///////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets are locked to landscape and everything else to portrait.
        if (DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Assumes the application is an AppApplication. Anything else throws ClassCastException.
        appPreferences = ((AppApplication) getApplication()).getSettings();
        themeColor = appPreferences.getThemeColor();
        // A subclass that calls super.onCreate first gets the theme applied before its own setup.
        themeColor.applyTo(this);
        initFragmentManager();
    }

    @Override
    protected void onDestroy() {
        // References are dropped before super.onDestroy so the destroyed activity holds none of
        // them.
        toolbar = null;
        appPreferences = null;
        themeColor = null;
        clearFragmentManager();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        // Up finishes this activity and returns to whatever screen is below it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            returnValue = true;
        } else {
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Apply theming
        ThemeColor newThemeColor = appPreferences.getThemeColor();
        themeColor.restartIfChanged(this, newThemeColor);
    }

}
