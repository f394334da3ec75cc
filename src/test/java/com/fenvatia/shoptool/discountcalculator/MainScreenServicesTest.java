/*
 * Starts DiscountActivity through Robolectric and checks the services around the main screen: the
 * update info dialog, back handling with the review prompt, the banner and interstitial ads, the
 * licence dialog and the app indexing client. Each test runs against the application Robolectric
 * builds for it and seeds preferences where needed. It starts the screen with start, which also
 * idles the main looper so posted work runs, and then reads dialogs, started intents, toasts and
 * preferences. Some private fields are read by reflection, so renaming them in the app breaks
 * these tests.
 */
package com.fenvatia.shoptool.discountcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatia.calculator.views.events.AllClearCalcButton;
import com.fenvatia.calculator.views.events.BackSpaceCalcButton;
import com.fenvatia.calculator.views.numbers.OneCalcButton;
import com.fenvatia.calculator.views.numbers.TwoCalcButton;
import com.fenvatia.licensecheck.prefs.LicenseSettings;
import com.fenvatia.shoptool.discountcalculator.discount.DiscountActivity;
import com.fenvatia.shoptool.discountcalculator.model2.AppPreferences;
import com.fenvatia.shoptool.discountcalculator.setting.ReportActivity;
import com.fenvatia.shoptool.discountcalculator.support.ChangeLog;
import com.fenvatia.update.UpdateInfoDialog;
import com.fenvatia.update.UpdatePreferences;
import com.fenvatia.utility.util.DateUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Date;

import hotchemi.android.rate.AppRate;

/**
 * The main screen's services: update info, back and review, ads, licence check, app indexing.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenServicesTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void newerChangeLogShowsUpdateInfoOnceWithFeedbackAndReview() {
        // The dialog is one instance for the process: one left open by an earlier test class
        // would still count as shown, so start from a fresh one as the app's start configures it.
        ReflectionHelpers.setStaticField(UpdateInfoDialog.class, "instance", null);
        ChangeLog.showChangeLog(app);
        // 1007 is stored as the last run version. That is one below 1008, the code a first start
        // stores (see updateInfoIsNotShownOnFirstInstallOrSameVersion), so this start counts as an
        // update.
        UpdatePreferences.saveVersionCode(app, 1007);
        DiscountActivity activity = start().get();
        Dialog dialog = updateInfo(activity).getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Discount Calculator", text(dialog, R.id.app_name_text));
        assertEquals("1.0.8", text(dialog, R.id.version_text));
        ViewGroup rows = dialog.findViewById(R.id.update_info_list_linear);
        assertEquals(25, rows.getChildCount());
        assertEquals("Added the privacy policy.", text(rows.getChildAt(0), R.id.update_info_line_text));

        // Feedback opens ReportActivity. Review opens the store page for this package and shows
        // the thanks toast.
        dialog.findViewById(R.id.feedback_button).performClick();
        assertEquals(ReportActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        dialog.findViewById(R.id.review_button).performClick();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());

        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // After OK, a new start finds no update info fragment, so the dialog shows only once for
        // this update.
        assertNull(updateInfo(start().get()));
    }

    @Test
    public void backClosesDrawerElseLeavesUntilReviewIsDue() {
        // Clears AppRate's stored settings so the back presses below are counted from zero.
        AppRate.with(app).clearSettingsParam();
        DiscountActivity first = start().get();
        DrawerLayout drawer = first.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // With the drawer open, back only closes the drawer and the screen stays.
        first.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(first.isFinishing());

        // With nothing left to close, back finishes the screen and shows no dialog.
        first.onBackPressed();
        assertTrue(first.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The review is due on the 30th counted back press.
        for (int i = 2; i < 30; i++) {
            first.onBackPressed();
        }
        DiscountActivity second = start().get();
        // The finishing press above counts as the first and the loop adds 28, so this press is the
        // 30th. That count leaves out the drawer-closing press and includes the presses on the
        // first screen after it began finishing.
        second.onBackPressed();
        AlertDialog review = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(review.isShowing());
        assertEquals("Enjoying Discount Calculator?", shadowOf(review).getTitle().toString());
        assertFalse(second.isFinishing());
    }

    @Test
    public void interstitialRefreshesOnEverySecondClearAndAClickHidesAdsToday() {
        ActivityController<DiscountActivity> controller = start();
        DiscountActivity activity = controller.get();
        assertNotNull(activity.findViewById(R.id.advertise_view));
        // Follows the private chain adBanner, adController, interstitialAd. The ad is already
        // loaded right after start.
        Object ads = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "adBanner"), "adController");
        InterstitialAd ad = ReflectionHelpers.getField(ads, "interstitialAd");
        assertTrue(ad.isLoaded());

        // Clears are counted. The first leaves the ad loaded and the second shows it; showing
        // starts a new load, which the idle lets finish.
        press(activity, AllClearCalcButton.class);
        assertTrue(ad.isLoaded());
        press(activity, AllClearCalcButton.class);
        assertFalse(ad.isLoaded()); // shown, and loading again
        idle();
        press(activity, OneCalcButton.class);
        press(activity, TwoCalcButton.class);
        press(activity, BackSpaceCalcButton.class); // back to 1: no clear
        press(activity, BackSpaceCalcButton.class); // back to 0: first clear
        assertTrue(ad.isLoaded());
        // A backspace on 0 counts as a clear too, which makes this the second clear since the last
        // show, so the ad shows again.
        press(activity, BackSpaceCalcButton.class);
        assertFalse(ad.isLoaded());

        AdListener listener = ReflectionHelpers.getField(ad, "adListener");
        // Leaving the app from the ad stores today's date, formatted by DateUtils.formatDate,
        // under settings_show_ad_date_key.
        listener.onAdLeftApplication();
        assertEquals(DateUtils.formatDate(new Date()), PreferenceManager.getDefaultSharedPreferences(app)
                .getString(app.getString(R.string.settings_show_ad_date_key), ""));
        controller.pause().stop().destroy();
        // Destroying the screen drops the interstitial, and a new start on the same day has no
        // banner view at all.
        assertNull(ReflectionHelpers.getField(ads, "interstitialAd"));
        assertNull(start().get().findViewById(R.id.advertise_view));
    }

    @Test
    public void notLicensedDialogOnEveryStartExitLeavesCancelCloses() {
        DiscountActivity first = start().get();
        // Without a stored licence success the dialog shows on start, and its negative button
        // finishes the screen.
        android.support.v7.app.AlertDialog dialog = licenceDialog();
        assertEquals("This copy of the app is not licensed. Please get it from the store.",
                text(dialog, android.R.id.message));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(first.isFinishing());

        DiscountActivity second = start().get();
        android.support.v7.app.AlertDialog again = licenceDialog();
        // Each start builds its own dialog. Exit finishes the screen too, and the stored licence
        // flag stays false.
        assertNotSame(dialog, again);
        assertEquals("Exit", again.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(second.isFinishing());
        assertFalse(LicenseSettings.isLicenseChecked(app));
    }

    @Test
    public void appIndexingStartsOnStartAndEndsOnStop() {
        ActivityController<DiscountActivity> controller = start();
        GoogleApiClient client = ReflectionHelpers.getField(controller.get(), "apiClient");
        // The client is connected once start has run, and pausing and stopping disconnect it.
        assertTrue(client.isConnected());

        controller.pause().stop();
        assertFalse(client.isConnected());
    }

    @Test
    public void updateInfoIsNotShownOnFirstInstallOrSameVersion() {
        // A first start shows nothing and stores the running code, 1008. A stored code above it,
        // 1009, shows nothing either.
        assertNull(updateInfo(start().get()));
        assertEquals(1008, UpdatePreferences.getVersionCode(app, 0));
        UpdatePreferences.saveVersionCode(app, 1009);
        assertNull(updateInfo(start().get()));
    }

    @Test
    public void adsShowWithoutAClickToday() {
        AppPreferences prefs = new AppPreferences(app);
        String key = app.getString(R.string.settings_show_ad_date_key);
        assertTrue(prefs.shouldShowAd(app));
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(key, DateUtils.formatDate(new Date(System.currentTimeMillis() - 86400000L))).commit();
        assertTrue(prefs.shouldShowAd(app));
    }

    @Test
    public void storedLicenceSuccessSkipsTheCheck() {
        LicenseSettings.setLicenseChecked(app, true);
        start();
        // With the flag set, start shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    private ActivityController<DiscountActivity> start() {
        // setup runs create, start, post-create and resume and makes the window visible. The
        // one-second idle then runs what those steps posted.
        ActivityController<DiscountActivity> controller = Robolectric.buildActivity(DiscountActivity.class).setup();
        idle();
        return controller;
    }

    private static UpdateInfoDialog updateInfo(DiscountActivity activity) {
        // Returns null when no dialog fragment was ever added under this tag.
        return (UpdateInfoDialog) activity.getSupportFragmentManager().findFragmentByTag("UpdateInfoDialog");
    }

    private static android.support.v7.app.AlertDialog licenceDialog() {
        // Takes whichever dialog was shown last, so it must be called right after the start whose
        // licence dialog is wanted.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void press(DiscountActivity activity, Class<? extends View> key) {
        // Searches only the direct children of calc_frame's first child and clicks the first key
        // of the given class.
        ViewGroup grid = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.calc_frame)).getChildAt(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (key.isInstance(grid.getChildAt(i))) {
                grid.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no key " + key.getSimpleName());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Ends the drawer's slide, which runs on drawing. */
    private static void settle(DrawerLayout drawer) {
        idle();
        drawer.computeScroll();
        idle();
    }

    private static void idle() {
        // Advances the main looper's clock by one second and runs every task due by then,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
