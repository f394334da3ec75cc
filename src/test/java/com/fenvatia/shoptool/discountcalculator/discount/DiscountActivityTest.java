/*
 * Drives DiscountActivity the way a user does and checks what each action shows or stores. start
 * builds the screen through Robolectric and idles the main looper. The helpers find keys anywhere
 * in a keypad's view tree, select tabs, open the dialogs that tab pages add under the tabs
 * fragment, send touch events and step the drawer's slide, idling after each step so fragment
 * transactions and posted work finish before a value is read. The tests cover the keypad, the four
 * tabs, the rate and calculator dialogs, the plus key's total list and each drawer row.
 */
package com.fenvatia.shoptool.discountcalculator.discount;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvatia.calculator.views.events.AllClearCalcButton;
import com.fenvatia.calculator.views.events.BackSpaceCalcButton;
import com.fenvatia.calculator.views.events.PeriodCalcButton;
import com.fenvatia.calculator.views.events.PlusCalcButton;
import com.fenvatia.calculator.views.numbers.DoubleZeroCalcButton;
import com.fenvatia.calculator.views.numbers.FiveCalcButton;
import com.fenvatia.calculator.views.numbers.OneCalcButton;
import com.fenvatia.calculator.views.numbers.ZeroCalcButton;
import com.fenvatia.shoptool.discountcalculator.AppApplication;
import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.comparison.ComparisonActivity;
import com.fenvatia.shoptool.discountcalculator.database.TotalPriceDao;
import com.fenvatia.shoptool.discountcalculator.model.DiscountRate;
import com.fenvatia.shoptool.discountcalculator.model.DiscountSetting;
import com.fenvatia.shoptool.discountcalculator.model.TaxType;
import com.fenvatia.shoptool.discountcalculator.model2.AppPreferences;
import com.fenvatia.shoptool.discountcalculator.model2.DiscountItem;
import com.fenvatia.shoptool.discountcalculator.setting.PremiumAdOptionActivity;
import com.fenvatia.shoptool.discountcalculator.setting.ReportActivity;
import com.fenvatia.shoptool.discountcalculator.setting.SettingsActivity;
import com.fenvatia.shoptool.discountcalculator.total.TotalActivity;
import com.fenvatia.shoptool.discountcalculator.tutorial.TutorialListActivity;
import com.fenvatia.shoptool.discountcalculator.tutorial.discount.TutorialDiscountSettingActivity;
import com.fenvatia.utility.views.radiogroups.TableRadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main discount screen, used the way the user does: keypad keys, tabs, presets,
 * dialogs and drawer rows are pressed, and the toolbar, toasts, started screens and stored rows
 * are checked.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountActivityTest {

    private DiscountActivity start() {
        DiscountActivity activity = Robolectric.buildActivity(DiscountActivity.class).setup().get();
        // Runs whatever setup left posted on the main looper before a test reads the screen.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Clicks the keys of the given classes on a keypad (the main one or a dialog's). */
    private static void press(View keypad, Class<?>... keys) {
        for (Class<?> key : keys) {
            // find returns null for a key class the keypad lacks, so a missing key fails here with
            // a NullPointerException.
            find((ViewGroup) keypad, key).performClick();
        }
    }

    /**
     * Searches depth-first in child order, so a match at one level wins before its later siblings
     * are searched, and nested groups are searched as they are met.
     */
    private static View find(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) return child;
            if (child instanceof ViewGroup) {
                View found = find((ViewGroup) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types 1000 on the main keypad. */
    private static void enterThousand(Activity activity) {
        // 1, 0 and 00 give 1000, the base price most tests work from.
        press(activity.findViewById(R.id.calc_frame), OneCalcButton.class, ZeroCalcButton.class,
                DoubleZeroCalcButton.class);
    }

    private static void selectTab(Activity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(position).select();
        // The idle lets the pager's fragment work finish before the new tab's views are read.
        ShadowLooper.idleMainLooper();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A dialog opened by a tab: the tabs' pages and their dialogs sit under the tabs fragment. */
    private static DialogFragment dialog(DiscountActivity activity, String tag) {
        // findFragment returns the fragment held in discount_select_frame. Its child fragment
        // manager holds the tab pages and the dialogs they open, so the activity's own manager
        // would not find them.
        return (DialogFragment) activity.findFragment(R.id.discount_select_frame)
                .getChildFragmentManager().findFragmentByTag(tag);
    }

    /** The calculator dialog opened by a tab field; its keys are pressed, then OK. */
    private static void enterInCalculatorDialog(DiscountActivity activity, Class<?>... keys) {
        DialogFragment dialog = dialog(activity, "CalculatorDialogFragment");
        assertTrue(dialog.getDialog().isShowing());
        // Keys are searched inside the dialog's custom_calculator, not the main keypad behind it.
        press(dialog.getDialog().findViewById(R.id.custom_calculator), keys);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // OK must close the dialog; a dialog left added would be found again by the next lookup
        // under its tag.
        assertFalse(dialog.isAdded());
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, at point (1, 1) with no meta state. recycle
        // returns the event to the pool once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, 1f, 1f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The toolbar's drawer icon. */
    private static View navigationButton(DiscountActivity activity) {
        // The search is depth-first, so the first ImageButton in the toolbar's tree wins.
        return find((ViewGroup) activity.findViewById(R.id.toolbar), ImageButton.class);
    }

    /**
     * Robolectric draws no frames; the drawer's slide ends in computeScroll, which the next frame
     * would call.
     */
    private static void nextFrame(DrawerLayout drawer) {
        // The one-second idle runs the slide's posted steps first, and the final idle runs
        // whatever settling the drawer posts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startLoadsSettingsAndOpensWithToolbarDrawerKeypadAndTabs() {
        // Taken before start and checked after it: start loads the tax type into this same
        // settings object, here TAX_INCLUDED.
        AppPreferences settings = ((AppApplication) RuntimeEnvironment.getApplication()).getSettings();

        DiscountActivity activity = start();

        assertEquals(TaxType.TAX_INCLUDED, settings.getTaxType());
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.findViewById(R.id.navigation_view));
        assertNotNull(find((ViewGroup) activity.findViewById(R.id.calc_frame), PlusCalcButton.class));
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        // The screen opens with four tabs, the discount tab at position 2 selected, and the price
        // at $0.
        assertEquals(4, tabs.getTabCount());
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals(activity.getString(R.string.tab_title_discount), tabs.getTabAt(2).getText().toString());
        assertEquals("$0", text(activity, R.id.input_text));
    }

    @Test
    public void firstLaunchClearsInitFlagAndShowsRateTutorialOnlyOnce() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        DiscountActivity first = start();

        // The first start writes the init flag as false, and the settings object reflects it.
        assertFalse(prefs.getBoolean(context.getString(R.string.settings_init_key), true));
        assertFalse(((AppApplication) context).getSettings().getInitialized());
        Intent tutorial = shadowOf(first).getNextStartedActivity();
        assertEquals(TutorialDiscountSettingActivity.class.getName(), tutorial.getComponent().getClassName());
        // The tutorial is the only screen started, and a second start in the same test starts
        // none.
        assertNull(shadowOf(first).getNextStartedActivity());

        DiscountActivity second = start();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void keypadEditsThePriceInTheToolbar() {
        DiscountActivity activity = start();
        View keypad = activity.findViewById(R.id.calc_frame);

        // 1 followed by three 00 keys makes 1,000,000, seven integer digits. The 5, 0 and 00 after
        // it are all refused, so the integer part stops at seven digits here.
        press(keypad, OneCalcButton.class, DoubleZeroCalcButton.class, DoubleZeroCalcButton.class,
                DoubleZeroCalcButton.class);
        press(keypad, FiveCalcButton.class, ZeroCalcButton.class, DoubleZeroCalcButton.class);
        assertEquals("$1,000,000", text(activity, R.id.input_text));
        assertEquals("$1,000,000", text(activity, R.id.calc_text));

        // Backspace drops the last digit, turning 1,000,000 into 100,000. The two decimals after
        // the separator are then taken.
        press(keypad, BackSpaceCalcButton.class);
        assertEquals("$100,000", text(activity, R.id.input_text));
        press(keypad, PeriodCalcButton.class, FiveCalcButton.class, FiveCalcButton.class);
        assertEquals("$100,000.55", text(activity, R.id.input_text));

        press(keypad, AllClearCalcButton.class);
        assertEquals("$0", text(activity, R.id.input_text));
        assertEquals("$0", text(activity, R.id.calc_text));
    }

    @Test
    public void discountSetTabTaxesThenTakesOffBothRates() {
        Context context = RuntimeEnvironment.getApplication();
        // Saved before start, so the screen builds its presets from it.
        DiscountSetting.DISCOUNT2_SET2.save(context, DiscountRate.DISCOUNT1);
        DiscountActivity activity = start();
        enterThousand(activity);

        selectTab(activity, 0);
        click(activity, R.id.tax_without_button);
        // Without tax, 1000 plus the 8% rate gives 1,080.
        assertEquals("$1,080", text(activity, R.id.calc_text));
        selectTab(activity, 2);
        click(activity, R.id.discount1_set2_radio_button);
        assertEquals("$864", text(activity, R.id.calc_text));
        // 20% off 1,080 gave 864. The second rate, 10%, then comes off 864 rather than 1,080,
        // giving 864 × 0.9 = 777.6, so the rates apply one after another.
        click(activity, R.id.discount2_set2_radio_button);

        assertEquals("$777.6", text(activity, R.id.calc_text));
        // Each summary text names one part, and the discount labels carry a leading ' & '.
        assertEquals("Tax 8%", text(activity, R.id.tax_rate_text));
        assertEquals(" & 20% off", text(activity, R.id.discount1_text));
        assertEquals(" & 10% off", text(activity, R.id.discount2_text));
    }

    @Test
    public void longPressedPresetTakesTheRatePickedInTheDialogAndKeepsIt() {
        DiscountActivity activity = start();
        RadioButton preset = (RadioButton) activity.findViewById(R.id.discount1_set2_radio_button);

        // The long press is consumed, returning true, and opens the rate dialog.
        assertTrue(preset.performLongClick());
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = dialog(activity, "DiscountDialogFragment");
        assertTrue(dialog.getDialog().isShowing());
        TableRadioGroup rates = (TableRadioGroup) dialog.getDialog().findViewById(R.id.discount_radio_group);
        // The preset's current rate is checked when the dialog opens. Each child of the group is
        // taken as a row of RadioButtons, and exactly one button is checked across all of them.
        assertTrue(((RadioButton) rates.findViewById(R.id.discount_2_radio_button)).isChecked());
        int checked = 0;
        for (int row = 0; row < rates.getChildCount(); row++) {
            ViewGroup buttons = (ViewGroup) rates.getChildAt(row);
            for (int i = 0; i < buttons.getChildCount(); i++) {
                if (((RadioButton) buttons.getChildAt(i)).isChecked()) checked++;
            }
        }
        assertEquals(1, checked);

        // The click goes through TableRadioGroup.onClick and check. Its listener closes the dialog
        // and applies the rate to the preset.
        rates.findViewById(R.id.discount_3_radio_button).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isAdded());
        assertEquals("30% off", preset.getText().toString());
        assertTrue(preset.isChecked());
        assertEquals("30% off", text(activity, R.id.discount1_text));

        // A fresh start still shows the chosen rate, so the rate is stored and not only held by
        // the view.
        DiscountActivity restarted = start();
        assertEquals("30% off", text(restarted, R.id.discount1_set2_radio_button));
    }

    @Test
    public void recreatedScreenKeepsTabValuesAndTheOpenRateDialog() {
        // Kept as a controller so that the same screen can be recreated below.
        ActivityController<DiscountActivity> controller = Robolectric.buildActivity(DiscountActivity.class).setup();
        DiscountActivity activity = controller.get();
        enterThousand(activity);
        selectTab(activity, 3);
        ((SeekBar) activity.findViewById(R.id.per_off_seek_bar)).setProgress(25);
        selectTab(activity, 1);
        click(activity, R.id.price_reduction_edit);
        enterInCalculatorDialog(activity, OneCalcButton.class, FiveCalcButton.class, ZeroCalcButton.class);
        selectTab(activity, 2);
        // Left open so the test can check that recreating the screen restores it.
        activity.findViewById(R.id.discount1_set2_radio_button).performLongClick();
        ShadowLooper.idleMainLooper();

        // Recreated as the screen is after an ad click: the dialog and the tabs come back.
        activity = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        // The restored dialog is found again under its tag in the new activity's tabs fragment,
        // and it still applies its rate.
        dialog(activity, "DiscountDialogFragment").getDialog().findViewById(R.id.discount_3_radio_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("30% off", text(activity, R.id.discount1_set2_radio_button));
        selectTab(activity, 3);
        assertEquals("25", text(activity, R.id.per_off_show_text));
        selectTab(activity, 1);
        assertEquals("$150", text(activity, R.id.price_reduction_edit));

        // All clear on the main keypad also resets the price reduction field.
        press(activity.findViewById(R.id.calc_frame), AllClearCalcButton.class);
        assertEquals("$0", text(activity, R.id.price_reduction_edit));
    }

    @Test
    public void percentOffFollowsSeekBarAndRepeatingPlusMinus() {
        DiscountActivity activity = start();
        enterThousand(activity);
        selectTab(activity, 3);

        ((SeekBar) activity.findViewById(R.id.per_off_seek_bar)).setProgress(25);
        // 25% comes off 1000: 1000 × 0.75 = 750.
        assertEquals("$750", text(activity, R.id.calc_text));
        assertEquals("25% off", text(activity, R.id.discount1_text));

        touch(activity.findViewById(R.id.plus_button), MotionEvent.ACTION_DOWN);
        // A short tap steps once, to 26: 1000 × 0.74 = 740.
        touch(activity.findViewById(R.id.plus_button), MotionEvent.ACTION_UP);
        assertEquals("26", text(activity, R.id.per_off_show_text));
        assertEquals("$740", text(activity, R.id.calc_text));

        // Held down: one step on press and another after 400 ms.
        touch(activity.findViewById(R.id.minus_button), MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper(450, TimeUnit.MILLISECONDS);
        touch(activity.findViewById(R.id.minus_button), MotionEvent.ACTION_UP);
        // Going from 26 to 24 within 450 ms, with no further step in the 450 ms after release,
        // shows the repeat stops on ACTION_UP. 1000 × 0.76 = 760.
        ShadowLooper.idleMainLooper(450, TimeUnit.MILLISECONDS);
        assertEquals("24", text(activity, R.id.per_off_show_text));
        assertEquals("$760", text(activity, R.id.calc_text));
    }

    @Test
    public void priceReductionComesFromTheCalculatorDialog() {
        DiscountActivity activity = start();
        enterThousand(activity);
        selectTab(activity, 1);

        click(activity, R.id.price_reduction_edit);
        enterInCalculatorDialog(activity, OneCalcButton.class, FiveCalcButton.class, ZeroCalcButton.class);

        assertEquals("$150", text(activity, R.id.price_reduction_edit));
        // The reduction is subtracted from the price: 1000 − 150 = 850.
        assertEquals("$850", text(activity, R.id.calc_text));
        assertEquals("$150 off", text(activity, R.id.discount1_text));
    }

    @Test
    public void taxTabIncludedHasNoRateWithoutTaxUsesAndSavesTheEnteredRate() {
        Context context = RuntimeEnvironment.getApplication();
        DiscountActivity activity = start();
        enterThousand(activity);
        selectTab(activity, 0);

        // With tax included the rate is hidden and cannot be edited, and the price stays 1,000.
        assertEquals(View.GONE, activity.findViewById(R.id.tax_rate_text).getVisibility());
        assertFalse(activity.findViewById(R.id.tax_rate_edit).isEnabled());
        assertEquals("$1,000", text(activity, R.id.calc_text));

        click(activity, R.id.tax_without_button);
        click(activity, R.id.tax_rate_edit);
        // 1 then 0 make 10, shown as 10% and stored as 0.1 for WITHOUT_TAX: 1000 × 1.1 = 1,100.
        enterInCalculatorDialog(activity, OneCalcButton.class, ZeroCalcButton.class);

        assertEquals("10%", text(activity, R.id.tax_rate_edit));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tax_rate_text).getVisibility());
        assertEquals("Tax 10%", text(activity, R.id.tax_rate_text));
        assertEquals("$1,100", text(activity, R.id.calc_text));
        assertEquals(0.1f, TaxType.WITHOUT_TAX.getRate(context), 0f);
        // The pager drops the tab two pages away and builds it again with the rate entered.
        selectTab(activity, 2);
        selectTab(activity, 0);
        assertEquals("$1,100", text(activity, R.id.calc_text));

        // Switching back to tax included returns the price to 1,000.
        click(activity, R.id.tax_included_button);
        assertEquals("$1,000", text(activity, R.id.calc_text));
    }

    @Test
    public void plusStoresTheItemAndLongPlusOpensTheTotalList() {
        DiscountActivity activity = start();
        // Drops the tutorial intent from the first start, so the next started intent read below
        // comes from the long press.
        shadowOf(activity).clearNextStartedActivities();
        enterThousand(activity);
        View plus = find((ViewGroup) activity.findViewById(R.id.calc_frame), PlusCalcButton.class);

        // A click adds the current price as one item in the total list and confirms it with a
        // toast.
        plus.performClick();
        assertEquals(activity.getString(R.string.message_total_price_add), ShadowToast.getTextOfLatestToast());
        List<DiscountItem> stored = new TotalPriceDao(activity).findAll().getItems();
        assertEquals(1, stored.size());
        assertEquals(1000d, stored.get(0).getPrice(), 0d);

        // The long press is consumed and starts TotalActivity. The test then builds that screen
        // from the same intent to see the stored row.
        assertTrue(plus.performLongClick());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TotalActivity.class.getName(), intent.getComponent().getClassName());
        TotalActivity total = Robolectric.buildActivity(TotalActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) total.findViewById(R.id.total_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("$1,000", text(total, R.id.original_price_text));
    }

    @Test
    public void eachDrawerRowStartsItsScreenAndClosesTheDrawer() {
        DiscountActivity activity = start();
        shadowOf(activity).clearNextStartedActivities();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.navigation_view);
        String store = "market://details?id=" + activity.getPackageName();
        // The expected value for each row is one of: a class name for this app's screens, the
        // store URI for review, the developer search URI, or, for sharing, the action of the
        // intent wrapped in a chooser.
        Object[][] rows = {
                {R.id.nav_total, TotalActivity.class.getName()},
                {R.id.nav_comparison, ComparisonActivity.class.getName()},
                {R.id.nav_settings, SettingsActivity.class.getName()},
                {R.id.nav_premium_options, PremiumAdOptionActivity.class.getName()},
                {R.id.nav_review, store},
                {R.id.nav_recommended_apps_developer, "market://search?q=pub:ExampleDeveloper"},
                {R.id.nav_form, ReportActivity.class.getName()},
                {R.id.nav_share, Intent.ACTION_SEND},
                {R.id.nav_tutorial, TutorialListActivity.class.getName()},
        };

        for (Object[] row : rows) {
            // Opens the drawer from the toolbar icon on each round, since the previous row's
            // action closed it.
            navigationButton(activity).performClick();
            nextFrame(drawer);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));

            // Selects the row through the navigation menu rather than by touch.
            navigation.getMenu().performIdentifierAction((Integer) row[0], 0);
            nextFrame(drawer);

            // Each row must start an intent. getNextStartedActivity takes it off the queue, so the
            // next row reads its own.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            String started;
            // An explicit intent names its screen. A chooser is unwrapped to the action of the
            // intent it carries, and anything else is compared by its data URI.
            if (intent.getComponent() != null) {
                started = intent.getComponent().getClassName();
            } else if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
                started = ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction();
            } else {
                started = intent.getDataString();
            }
            assertEquals(row[1], started);
            // The message is the expected value, so a failure names the row that left the drawer
            // open.
            assertFalse(String.valueOf(row[1]), drawer.isDrawerOpen(GravityCompat.START));
        }
    }
}
