/*
 * Every test works through the test application's default SharedPreferences and the settings
 * object the application holds. saveTheme writes the theme key and then reloads those settings, so
 * only screens built or resumed after that call see the new value. Screens are built with
 * Robolectric's full setup before their window or requested orientation is read. The restart test
 * keeps one screen alive across two saves: a return with the style it already has, then a return
 * after the style changed.
 */
package com.fenvatia.shoptool.discountcalculator.setting;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.fenvatia.shoptool.discountcalculator.AppApplication;
import com.fenvatia.shoptool.discountcalculator.comparison.ComparisonActivity;
import com.fenvatia.shoptool.discountcalculator.discount.DiscountActivity;
import com.fenvatia.shoptool.discountcalculator.model.TaxType;
import com.fenvatia.shoptool.discountcalculator.total.TotalActivity;
import com.fenvatia.shoptool.discountcalculator.tutorial.TutorialListActivity;
import com.fenvatia.utility.theme.ThemeColor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The saved theme colour on every screen and the orientation lock; then the lookups of stored
 * theme and tax values.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeColorTest {

    /**
     * A screen added here is built with Robolectric's default intent and no extras. Its simple
     * name is the message of any failed assertion, so a failure names the screen.
     */
    private static final Class<?>[] SCREENS = {DiscountActivity.class, TotalActivity.class,
            ComparisonActivity.class, SettingsActivity.class, PremiumAdOptionActivity.class,
            ReportActivity.class, LicenseActivity.class, TutorialListActivity.class};

    private AppApplication app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Fetched again before each test because Robolectric gives every test a fresh application,
        // so nothing saved in one test carries into the next.
        app = (AppApplication) RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Saves the colour and reloads the settings as the app does at start. */
    private void saveTheme(String value) {
        // The reload has to come after the commit so that it reads the new value rather than the
        // old one.
        prefs.edit().putString(ThemeColor.getPreferenceKey(app), value).commit();
        app.getSettings().load(app);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Class<?> screen) {
        // setup() runs create, start, postCreate, resume and visible, so the window colour and the
        // requested orientation are already set when get() returns.
        return Robolectric.buildActivity((Class<? extends Activity>) screen).setup().get();
    }

    @Test
    public void savedColourIsAppliedToEveryScreenLockedToPortraitOnAPhone() {
        // The stored string and the status-bar colour expected for it are tied together by the
        // app's theme table, so changing only one side fails every screen.
        saveTheme("purple");
        for (Class<?> screen : SCREENS) {
            Activity activity = open(screen);
            assertEquals(screen.getSimpleName(), Color.parseColor("#6A1B9A"), activity.getWindow().getStatusBarColor());
            // With Robolectric's default qualifiers the device is phone-sized, so every screen
            // must ask for portrait.
            assertEquals(screen.getSimpleName(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        }
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletScreensAreLockedToLandscape() {
        for (Class<?> screen : SCREENS) {
            assertEquals(screen.getSimpleName(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                    open(screen).getRequestedOrientation());
        }
    }

    @Test
    public void screenRestartsOnReturnOnlyWhenTheColourStyleChanged() {
        // The screen is built and resumed before either save, so the first round trip compares
        // blue with whatever style the screen started with.
        ActivityController<LicenseActivity> controller = Robolectric.buildActivity(LicenseActivity.class).setup();
        saveTheme("blue");
        // Pause through resume imitates leaving the screen and coming back, and the style check
        // runs on that return.
        controller.pause().stop().restart().start().resume();
        // Blue must match the starting style: the screen neither finishes nor starts a copy of
        // itself.
        assertFalse(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        saveTheme("green");
        controller.pause().stop().restart().start().resume();
        // Green differs, so on return the screen finishes and starts a new instance of its own
        // class.
        assertTrue(controller.get().isFinishing());
        assertEquals(LicenseActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedValuesAreLookedUpAndUnknownOnesRejected() {
        assertEquals(ThemeColor.DEFAULT, ThemeColor.loadFromPreferences(prefs, app, ThemeColor.DEFAULT));
        // With nothing stored, each lookup returns the default it was given. This line passes only
        // while the app's default tax type is TAX_INCLUDED.
        assertEquals(TaxType.TAX_INCLUDED, TaxType.load(prefs, app, TaxType.getDefault(app)));
        prefs.edit().putString(ThemeColor.getPreferenceKey(app), "cyan")
                .putString(TaxType.getPreferenceKey(app), "without").commit();
        assertEquals(ThemeColor.CYAN, ThemeColor.loadFromPreferences(prefs, app, ThemeColor.DEFAULT));
        // TAX_INCLUDED is passed as the default, so WITHOUT_TAX can only have come from the stored
        // string "without".
        assertEquals(TaxType.WITHOUT_TAX, TaxType.load(prefs, app, TaxType.TAX_INCLUDED));

        // Capitalised or display spellings are not accepted. An unknown stored value throws
        // instead of falling back to the default argument.
        prefs.edit().putString(ThemeColor.getPreferenceKey(app), "Cyan")
                .putString(TaxType.getPreferenceKey(app), "Without tax").commit();
        assertThrows(() -> ThemeColor.loadFromPreferences(prefs, app, ThemeColor.DEFAULT));
        assertThrows(() -> TaxType.load(prefs, app, TaxType.TAX_INCLUDED));
    }

    /**
     * Passes only on IllegalArgumentException. Any other exception escapes and fails the test, and
     * a normal return fails with AssertionError.
     */
    private static void assertThrows(Runnable lookup) {
        try {
            lookup.run();
        } catch (IllegalArgumentException expected) {
            return;
        }
        throw new AssertionError("an unknown stored value was accepted");
    }
}
