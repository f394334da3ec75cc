/*
 * Each action is waited out by running two seconds of main-looper time, so showcase moves and
 * posted work finish before a title or a centre is read. The framework never runs the screens a
 * tutorial opens. The test takes the intent started for a result, builds that screen from it and
 * feeds the outcome back with receiveResult: a cancel checks that the step is offered again, and
 * OK moves on. Position checks compare the showcase centre with ViewTarget's point for the
 * expected view.
 */
package com.fenvatia.shoptool.discountcalculator.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatia.calculator.views.CustomCalculator;
import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.database.TotalPriceDao;
import com.fenvatia.shoptool.discountcalculator.model2.DiscountItem;
import com.fenvatia.shoptool.discountcalculator.tutorial.discount.TutorialAllActivity;
import com.fenvatia.shoptool.discountcalculator.tutorial.discount.TutorialDiscountSettingActivity;
import com.fenvatia.shoptool.discountcalculator.tutorial.discount.TutorialTotalDiscountActivity;
import com.fenvatia.shoptool.discountcalculator.tutorial.edit.TutorialEditDiscountActivity;
import com.fenvatia.shoptool.discountcalculator.tutorial.total.TutorialTotalActivity;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Tutorials: the list, the discount-rate, total and whole-screen tutorials, driven through the
 * ShowcaseView each adds to its window (its button clicked, its drawn title and text read).
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void listShowsTitlesAndOpensEachTutorial() {
        TutorialListActivity activity = Robolectric.buildActivity(TutorialListActivity.class).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        idle();
        // Rows are read as the list's first two children cast to TextView, so the adapter's rows
        // must be plain TextViews in this order.
        assertEquals("Change a discount preset", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Add to the total", ((TextView) list.getChildAt(1)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(TutorialDiscountSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns, so this check sees only the second
        // row's launch.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(TutorialTotalDiscountActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void discountRateTutorialPointsAtSecondPresetAndFinishes() {
        Activity activity = Robolectric.buildActivity(TutorialDiscountSettingActivity.class).setup().get();
        idle();
        assertEquals("Total", title(activity));
        assertEquals("This tutorial shows how to change the discount presets.", text(activity));
        // The first step's button reads Next. On the last step it reads Finish, and clicking it
        // ends the activity instead of moving on.
        assertEquals("Next", button(activity).getText().toString());

        next(activity);
        assertEquals("Change a preset", title(activity));
        assertEquals("Finish", button(activity).getText().toString());
        assertPointsAt(activity, activity.findViewById(R.id.discount1_set2_radio_button));

        next(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void totalTutorialWalksSampleListWithoutTouchingStoredItems() {
        // One item is stored before the tutorial, and at the end the store must still hold exactly
        // that one. Neither the tutorial's sample rows nor its deletions may reach the DAO.
        TotalPriceDao dao = new TotalPriceDao(RuntimeEnvironment.getApplication());
        DiscountItem stored = new DiscountItem();
        stored.setPrice(50);
        dao.insert(stored);

        Activity discount = Robolectric.buildActivity(TutorialTotalDiscountActivity.class).setup().get();
        idle();
        assertEquals("Total", title(discount));
        assertEquals("This tutorial shows how to add prices to the total.", text(discount));
        next(discount);
        // The key is found by its tag on the calculator view, not by an id.
        View plus = ((CustomCalculator) discount.findViewById(R.id.calc_frame)).findViewWithTag(14);
        assertEquals("Add to the total", title(discount));
        assertPointsAt(discount, plus);
        plus.performLongClick(); // opens the total only on its own step
        assertNull(shadowOf(discount).getNextStartedActivity());
        // On this step a plain click on the key, not the showcase button, moves the tutorial on.
        plus.performClick();
        idle();
        assertEquals("Open the total", title(discount));
        assertEquals("Long-press + to open Total.", text(discount));
        plus.performLongClick();
        // The total is started for a result. Its intent is kept both to build the tutorial total
        // and to answer for it.
        Intent toTotal = shadowOf(discount).getNextStartedActivityForResult().intent;
        shadowOf(discount).receiveResult(toTotal, Activity.RESULT_CANCELED, null);
        idle();
        // A cancelled total does not advance: the title stays on the open step.
        assertEquals("Open the total", title(discount));
        plus.performLongClick(); // a cancelled total opens again
        assertEquals(toTotal.getComponent(), shadowOf(discount).getNextStartedActivityForResult().intent.getComponent());

        // Built from the same intent the discount tutorial sent, as the system would have started
        // it.
        Activity total = Robolectric.buildActivity(TutorialTotalActivity.class, toTotal).setup().get();
        idle();
        RecyclerView list = total.findViewById(R.id.total_recycler_view);
        assertEquals("Total", title(total));
        assertEquals(4, list.getAdapter().getItemCount());
        // Four rows summing to $7,670 show even though the store holds a single item of 50, so the
        // tutorial total lists its own sample rows.
        assertEquals("$7,670", ((TextView) total.findViewById(R.id.total_price_text)).getText().toString());
        next(total);
        assertEquals("Sum", title(total));
        assertPointsAt(total, total.findViewById(R.id.total_price_text));
        list.getChildAt(0).performClick(); // opens the edit only on its own step
        assertNull(shadowOf(total).getNextStartedActivityForResult());
        next(total);
        assertEquals("Edit", title(total));
        assertPointsAt(total, list.getChildAt(0).findViewById(R.id.discount_price_text));
        swipe(list);
        // A swipe on the Edit step deletes nothing: four rows remain and the first still shows
        // $1,296.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("$1,296", ((TextView) list.getChildAt(0).findViewById(R.id.discount_price_text)).getText().toString());

        list.getChildAt(0).performClick();
        // The row's intent is kept to build the edit tutorial and to answer for it.
        Intent toEdit = shadowOf(total).getNextStartedActivityForResult().intent;
        shadowOf(total).receiveResult(toEdit, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("Edit", title(total));
        list.getChildAt(0).performClick(); // a cancelled edit opens again
        // Built from toEdit, the first intent. The launch from the second click is never read.
        Activity edit = Robolectric.buildActivity(TutorialEditDiscountActivity.class, toEdit).setup().get();
        idle();
        assertEquals("Edit", title(edit));
        next(edit);
        View save = ((CustomCalculator) edit.findViewById(R.id.calc_frame)).findViewWithTag(14);
        assertEquals("Save", title(edit));
        assertPointsAt(edit, save);
        save.performClick();
        assertTrue(edit.isFinishing());
        // The edit finishes with RESULT_OK, but nothing delivers it to the total on its own; the
        // test passes it back by hand next.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        shadowOf(total).receiveResult(toEdit, Activity.RESULT_OK, null);
        idle();
        // Only an OK from the edit moves the total on to the Delete step.
        assertEquals("Delete", title(total));
        swipe(list);
        assertEquals(3, list.getAdapter().getItemCount());
        // On the Delete step the same swipe removes a row, and the step moves to Delete all
        // without a click on the showcase button.
        assertEquals("Delete all", title(total));
        assertPointsAt(total, total.findViewById(R.id.all_clear_button));
        total.findViewById(R.id.all_clear_button).performClick();
        assertTrue(total.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(total).getResultCode());
        // Clearing all ends the tutorial total with RESULT_OK while the DAO still holds only the
        // item stored at the start.
        assertEquals(1, dao.findAll().getItemCount());

        // The discount tutorial reaches its closing step only on an OK from the total.
        shadowOf(discount).receiveResult(toTotal, Activity.RESULT_OK, null);
        idle();
        assertEquals("Done", title(discount));
        assertEquals("You can see this again from Premium options.", text(discount));
        next(discount);
        assertTrue(discount.isFinishing());
    }

    @Test
    public void allTutorialRunsItsTenSteps() {
        Activity activity = Robolectric.buildActivity(TutorialAllActivity.class).setup().get();
        idle();
        ViewPager pager = activity.findViewById(R.id.tab_viewpager);
        assertEquals("価格計算画面について", title(activity));
        next(activity);
        assertEquals("割引", title(activity));
        assertPointsAt(activity, activity.findViewById(R.id.discount1_set1_radio_button));
        next(activity);
        // Steps move the pager between tabs: the second step goes to page 1, the third to page 3
        // and the fourth back to page 0.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("値引", title(activity));
        assertPointsAt(activity, activity.findViewById(R.id.price_reduction_edit));
        next(activity);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("%OFF", title(activity));
        assertPointsAt(activity, activity.findViewById(R.id.per_off_seek_bar));
        next(activity);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("税込/税抜", title(activity));
        assertPointsAt(activity, activity.findViewById(R.id.tax_input_radio_group));
        next(activity);
        assertEquals("元値", title(activity));
        assertPointsAt(activity, activity.findViewById(R.id.input_text));
        next(activity);
        assertEquals("計算結果", title(activity));
        assertPointsAt(activity, activity.findViewById(R.id.calc_text));
        next(activity);
        assertEquals("合計へ追加", title(activity));
        assertPointsAt(activity, ((CustomCalculator) activity.findViewById(R.id.calc_frame)).findViewWithTag(14));
        next(activity);
        assertEquals("合計価格確認", title(activity));
        assertPointsAt(activity, openButton(activity));
        // The drawer is fetched before the step that opens it. settle is then needed because the
        // drawer slides open only through computeScroll.
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        next(activity);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals("合計価格計算画面へ", title(activity));
        // The circled view is child 1 of the NavigationView's first child, so the order of views
        // inside the drawer fixes this target.
        assertPointsAt(activity, ((ViewGroup) ((NavigationView) activity.findViewById(R.id.navigation_view)).getChildAt(0)).getChildAt(1));
        next(activity);
        // After the tenth step the button shows no further step; it starts the tutorial total for
        // a result, and an OK from the total leads to the closing step.
        Intent toTotal = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TutorialTotalActivity.class.getName(), toTotal.getComponent().getClassName());
        shadowOf(activity).receiveResult(toTotal, Activity.RESULT_OK, null);
        idle();
        assertEquals("お疲れさまでした。", title(activity));
        next(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hintsFromManualSwipesKeepTheStepsInRange() {
        Activity activity = Robolectric.buildActivity(TutorialAllActivity.class).setup().get();
        idle();
        ViewPager pager = activity.findViewById(R.id.tab_viewpager);
        // Four rounds of page changes to 1, 3 and 0, more changes than the tutorial has steps, so
        // any step these hints advance must stop at the last one.
        for (int swipe = 0; swipe < 4; swipe++) {
            pager.setCurrentItem(1);
            pager.setCurrentItem(3);
            pager.setCurrentItem(0);
        }
        // A single idle after all the changes: they are not waited out one by one.
        idle();
        next(activity); // the step count is past the last step: it stays on the total
        Intent toTotal = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TutorialTotalActivity.class.getName(), toTotal.getComponent().getClassName());
        shadowOf(activity).receiveResult(toTotal, Activity.RESULT_OK, null);
        idle();
        pager.setCurrentItem(1); // a hint after the end step leaves it the end
        idle();
        next(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tutorialDrawerBackTotalRowAndCancelledTotal() {
        Activity activity = Robolectric.buildActivity(TutorialAllActivity.class).setup().get();
        idle();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        openButton(activity).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Back with the drawer open closes only the drawer; the activity keeps running.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());

        openButton(activity).performClick();
        settle(drawer);
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_total, 0);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        Intent toTotal = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TutorialTotalActivity.class.getName(), toTotal.getComponent().getClassName());
        shadowOf(activity).receiveResult(toTotal, Activity.RESULT_CANCELED, null);
        settle(drawer);
        // A cancelled total reopens the drawer on the open-total step so the entry can be picked
        // again.
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals("合計価格計算画面へ", title(activity));
    }

    /** The toolbar's drawer button, told by its content description. */
    private static View openButton(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ArrayList<View> found = new ArrayList<>();
        // The navigation button has no id, so it is found by its content description. found.get(0)
        // throws if the toolbar shows no such button.
        toolbar.findViewsWithText(found, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /** Drags the first row across the list, as a finger would, for the list's ItemTouchHelper. */
    private static void swipe(RecyclerView list) {
        // The touch runs along the vertical middle of the first row, starting 10px from the left.
        float y = list.getChildAt(0).getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Moves in 30px steps with event times advancing by the same amount, a steady drag across
        // the full width that ends with ACTION_UP at the right edge.
        for (int x = 30; x < list.getWidth(); x += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + list.getWidth(), MotionEvent.ACTION_UP, list.getWidth(), y, 0));
        // Lets the swipe's animation and any removal it triggers run before the caller checks the
        // list.
        idle();
    }

    /** Each frame's draw calls the drawer's computeScroll, which moves it on; no frames are drawn here. */
    private static void settle(DrawerLayout drawer) {
        // Sixty frames of 16ms, about one second of fake time, is taken as enough for the drawer
        // to finish opening or closing.
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static void idle() {
        // Runs all main-looper work that falls due within two seconds of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Searches depth-first and returns the first ShowcaseView met in child order, or null if there
     * is none. If two showcases ever shared the window, only the first would be read.
     */
    private static ShowcaseView find(View view) {
        if (view instanceof ShowcaseView) {
            return (ShowcaseView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ShowcaseView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ShowcaseView showcase(Activity activity) {
        ShowcaseView view = find(activity.getWindow().getDecorView());
        // Fails the test whenever no step is showing.
        assertNotNull(view);
        return view;
    }

    private static String drawn(Activity activity, String field) {
        // Reads the private fields textDrawer, titleString and textString inside ShowcaseView. If
        // those fields are renamed, these reads fail, and a null field fails on toString.
        Object drawer = ReflectionHelpers.getField(showcase(activity), "textDrawer");
        return ReflectionHelpers.getField(drawer, field).toString();
    }

    private static String title(Activity activity) {
        return drawn(activity, "titleString");
    }

    private static String text(Activity activity) {
        return drawn(activity, "textString");
    }

    private static TextView button(Activity activity) {
        // Looked up by the library's own id inside the showcase, not in the activity's layout.
        return showcase(activity).findViewById(com.github.amlcurran.showcaseview.R.id.showcase_button);
    }

    private static void next(Activity activity) {
        // The idle after the click lets the next step's showcase finish moving before it is read.
        button(activity).performClick();
        idle();
    }

    /** The showcase circles the target's centre once its move has run. */
    private static void assertPointsAt(Activity activity, View target) {
        assertNotNull(target);
        // Worked out afresh from the target's current place on screen, so a target that moves
        // after the showcase moved fails the check.
        Point point = new ViewTarget(target).getPoint();
        ShowcaseView view = showcase(activity);
        assertEquals(point, new Point(view.getShowcaseX(), view.getShowcaseY()));
    }
}
