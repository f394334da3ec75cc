/*
 * Drives the edit flow end to end. Two items are stored through TotalPriceDao and the total list
 * is opened. Tapping row 1 is followed into EditDiscountActivity, the per-off seek bar is moved,
 * and the plus key saves the item. The list is then resumed to check the row and the sum. The
 * store, idle and text helpers are shared with TotalTest. Main-looper idling must come before
 * views are read, so that bound rows and posted updates exist.
 */
package com.fenvatia.shoptool.discountcalculator.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.fenvatia.shoptool.discountcalculator.total.TotalTest.idle;
import static com.fenvatia.shoptool.discountcalculator.total.TotalTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.fenvatia.calculator.views.events.PlusCalcButton;
import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.database.TotalPriceDao;
import com.fenvatia.shoptool.discountcalculator.model.DiscountUnit;
import com.fenvatia.shoptool.discountcalculator.model.TaxType;
import com.fenvatia.shoptool.discountcalculator.total.TotalActivity;
import com.fenvatia.shoptool.discountcalculator.total.TotalTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class EditDiscountTest {

    /**
     * Uses the application's database, so rows stored here are the ones TotalActivity lists and
     * the edit screen updates.
     */
    private final TotalPriceDao dao = new TotalPriceDao(RuntimeEnvironment.getApplication());

    @Test
    public void tapOpensItemForEditingAndPlusSavesIt() {
        // Row 0 is 100 with a 0.1 discount, a total of 90. Row 1 is 200 with 0.29 per-off, a total
        // of 142.
        TotalTest.store(dao, 100, TaxType.TAX_INCLUDED, 0, DiscountUnit.DISCOUNT, 0.1, 0);
        TotalTest.store(dao, 200, TaxType.TAX_INCLUDED, 0, DiscountUnit.PER_OFF, 0.29, 0);
        ActivityController<TotalActivity> total = Robolectric.buildActivity(TotalActivity.class).setup();
        RecyclerView list = total.get().findViewById(R.id.total_recycler_view);
        // Lets the recycler bind its rows; before that, the view holder lookup below can return
        // null.
        idle();

        // Position 1 is the second stored item, the 200 per-off one.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(total.get()).getNextStartedActivity();
        assertEquals(EditDiscountActivity.class.getName(), intent.getComponent().getClassName());
        // The edit screen is built from the started intent so that it receives the tapped item.
        Activity edit = Robolectric.buildActivity(EditDiscountActivity.class, intent).setup().get();
        idle();
        // Page 3 is the per-off tab, picked from the item's unit.
        assertEquals(3, ((ViewPager) edit.findViewById(R.id.tab_viewpager)).getCurrentItem());
        // The stored fraction 0.29 is shown as 29.
        assertEquals("29", text(edit, R.id.per_off_show_text));
        // 200 × (1 − 0.29) = 142.
        assertEquals("$142", text(edit, R.id.calc_text));

        ((SeekBar) edit.findViewById(R.id.per_off_seek_bar)).setProgress(50);
        // Progress 50 gives 200 × 0.5 = 100. The figure updates on the seek bar change, with no
        // idling.
        assertEquals("$100", text(edit, R.id.calc_text));
        // The plus key saves the edited item and finishes the screen.
        findPlus(edit).performClick();
        assertTrue(edit.isFinishing());
        // The database row at index 1 now holds the new total.
        assertEquals(100d, dao.findAll().getItems().get(1).getTotal(), 0);

        // Pause and resume make the list reload from the database.
        total.pause().resume();
        idle();
        assertEquals("$100", text(list.findViewHolderForAdapterPosition(1), R.id.discount_price_text));
        // The sum is 90 + 100 = 190.
        assertEquals("$190", text(total.get(), R.id.total_price_text));
    }

    /**
     * The keypad grid is the first child of calc_frame, and the key is found by its type, not by
     * an id. If no key is found, an AssertionError fails the test with a message instead of a
     * NullPointerException.
     */
    private static View findPlus(Activity activity) {
        ViewGroup grid = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.calc_frame)).getChildAt(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof PlusCalcButton) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no + key");
    }
}
