/*
 * Tests the settings screen by clicking its preferences as a user would. Each test gets a freshly
 * set-up SettingsActivity, and tearDown ends its lifecycle afterwards. The helpers find
 * SettingsFragment in content_frame, look up preferences by their key string resources, and open
 * list dialogs or read the next started intent. The tests cover the theme colour recreating the
 * screen, the default tax type as summary and as the start value of DiscountActivity, the screen
 * or intent each row starts, and the binding of the +1 button.
 */
package com.fenvatia.shoptool.discountcalculator.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.discount.DiscountActivity;
import com.fenvatia.shoptool.discountcalculator.tutorial.TutorialListActivity;
import com.fenvatia.update.UpdateInfoDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen, clicked the way the user does.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * After a recreation, get returns the new activity, so every helper calls it anew.
     */
    private ActivityController<SettingsActivity> controller;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Ends the lifecycle so the next test starts from a newly created activity.
        controller.pause().stop().destroy();
    }

    private SettingsFragment fragment() {
        // Looked up on every call because the theme test recreates the activity, and a kept
        // fragment would belong to the old one.
        return (SettingsFragment) controller.get().findFragment(R.id.content_frame);
    }

    private Preference find(int keyResId) {
        // Preference keys are string resources, resolved here to the actual key.
        return fragment().findPreference(controller.get().getString(keyResId));
    }

    /** Opens the list preference's dialog and picks the row at the position, as the user does. */
    private void choose(int keyResId, int position) {
        // Clicking a list preference opens its dialog, and idling lets the dialog show.
        find(keyResId).performClick();
        ShadowLooper.idleMainLooper();
        // The latest dialog is assumed to be the AlertDialog that clicking the preference opened.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Passes a real row view from the adapter, with the position as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Idles again so the saved choice, and any recreation it starts, finish before assertions.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void themeColourRestartsTheScreenInIt() {
        Activity before = controller.get();
        // Row 2 of the theme colour list is "Cyan".
        choose(R.string.settings_theme_color_key, 2);

        int cyanDark = Color.parseColor("#00838F");
        // A colour change replaces the activity instead of restyling the old one.
        assertNotSame(before, controller.get());
        // The new window's status bar takes the dark colour parsed above.
        assertEquals(cyanDark, controller.get().getWindow().getStatusBarColor());
        assertEquals("Cyan", find(R.string.settings_theme_color_key).getSummary());
    }

    @Test
    public void defaultTaxTypeIsTheSummaryAndNewCalculationsStartWithIt() {
        // Before any choice, the summary shows the default tax type.
        assertEquals("Tax included", find(R.string.settings_tax_input_default_key).getSummary());
        // Row 1 of the tax type list is "Without tax".
        choose(R.string.settings_tax_input_default_key, 1);

        assertEquals("Without tax", find(R.string.settings_tax_input_default_key).getSummary());
        // A new calculation screen reads the chosen default.
        DiscountActivity main = Robolectric.buildActivity(DiscountActivity.class).setup().get();
        assertEquals("Without tax",
                ((TextView) main.findViewById(R.id.tax_input_type_text)).getText().toString());
    }

    /**
     * Returns null when the click starts nothing.
     */
    private Intent click(int keyResId) {
        find(keyResId).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void eachRowStartsItsScreenOrIntent() {
        String pkg = controller.get().getPackageName();
        assertEquals(PremiumAdOptionActivity.class.getName(),
                click(R.string.settings_premium_option_key).getComponent().getClassName());
        // The review row opens the store details page for the app's own package.
        assertEquals("market://details?id=" + pkg, click(R.string.settings_review_key).getDataString());
        // Sharing goes through a chooser; the shared text holds the app's details link.
        Intent share = click(R.string.settings_share_key);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + pkg));
        assertEquals("market://search?q=pub:ExampleDeveloper",
                click(R.string.settings_recommended_apps_developer_key).getDataString());
        // The recommended apps row starts no activity.
        assertNull(click(R.string.settings_recommended_apps_key));
        assertEquals("https://twitter.com/ExampleDeveloper",
                click(R.string.settings_twitter_follow_key).getDataString());
        assertEquals(TutorialListActivity.class.getName(),
                click(R.string.settings_tutorial_key).getComponent().getClassName());
        assertEquals(LicenseActivity.class.getName(),
                click(R.string.settings_license_key).getComponent().getClassName());
        assertEquals(ReportActivity.class.getName(),
                click(R.string.settings_report_form_key).getComponent().getClassName());
        assertEquals("https://example.com/privacy",
                click(R.string.settings_privacy_policy_key).getDataString());

        // The version row shows UpdateInfoDialog, found by its simple class name as tag, instead
        // of starting an intent.
        click(R.string.settings_version_key);
        assertTrue(controller.get().getSupportFragmentManager()
                .findFragmentByTag(UpdateInfoDialog.class.getSimpleName()) instanceof UpdateInfoDialog);
    }

    @Test
    public void plusOneRowBindsItsButton() {
        // Scrolling binds the +1 row so that its button exists in the view tree; findViewById
        // would find nothing without it.
        fragment().scrollToPreference(controller.get().getString(R.string.settings_google_plus_one_key));
        ShadowLooper.idleMainLooper();
        View button = controller.get().findViewById(R.id.plus_one_button);
        button.performClick();

        // The button starts an activity whose data is the app's details page.
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("https://market.android.com/details?id=" + controller.get().getPackageName(),
                intent.getDataString());
        // Feeding RESULT_OK back to the activity makes it show the thank-you toast.
        shadowOf(controller.get()).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());
    }
}
