/*
 * Robolectric tests of the total screen backed by a real TotalPriceDao on the test application.
 * Items are stored first; then the activity is built and the main looper idled so the rows and the
 * sum are drawn. Swipes go straight to the ItemTouchHelper callback taken from the list. Each
 * change is checked both on screen and in the DAO, so a deletion must reach storage and display
 * together.
 */
package com.fenvatia.shoptool.discountcalculator.total;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.database.TotalPriceDao;
import com.fenvatia.shoptool.discountcalculator.model.DiscountUnit;
import com.fenvatia.shoptool.discountcalculator.model.TaxType;
import com.fenvatia.shoptool.discountcalculator.model2.DiscountItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TotalTest {

    private TotalPriceDao dao;

    @Before
    public void setUp() {
        // The tests assume the store starts empty in every test; the second test's first check
        // depends on it.
        dao = new TotalPriceDao(RuntimeEnvironment.getApplication());
    }

    @Test
    public void listsItemsWithSumSwipesDeleteAndClearAllEmpties() {
        // Worked totals: 100 × 0.8 × 0.9 = 72, and adding 8% tax gives 77.76; 50 at 50% off is 25;
        // 30 less 5 is 25; the sum is 127.76.
        store(dao, 100, TaxType.WITHOUT_TAX, 0.08, DiscountUnit.DISCOUNT, 0.2, 0.1);
        store(dao, 50, TaxType.TAX_INCLUDED, 0, DiscountUnit.PER_OFF, 0.5, 0);
        store(dao, 30, TaxType.TAX_INCLUDED, 0, DiscountUnit.PRICE_REDUCTION, 5, 0);
        Activity activity = Robolectric.buildActivity(TotalActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.total_recycler_view);
        // Runs a second of queued main-looper work so the list is bound and laid out.
        // findViewHolderForAdapterPosition gives null for rows not yet laid out.
        idle();

        assertEquals(3, list.getAdapter().getItemCount());
        // Cents show only when they are not zero: $127.76 here, but $100, $50 and $25 elsewhere.
        // Rows appear in the order they were stored.
        assertEquals("$127.76", text(activity, R.id.total_price_text));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("1", text(row, R.id.count_text));
        assertEquals("Without tax", text(row, R.id.tax_input_text));
        assertEquals("$100", text(row, R.id.original_price_text));
        assertEquals("Tax 8%", text(row, R.id.tax_rate_text));
        assertEquals("20% off", text(row, R.id.discount1_text));
        assertEquals("10% off", text(row, R.id.discount2_text));
        assertEquals("$77.76", text(row, R.id.discount_price_text));
        RecyclerView.ViewHolder included = list.findViewHolderForAdapterPosition(1);
        // A tax-included row hides the tax-rate line, and a second discount of zero hides that
        // line too, both as GONE.
        assertEquals(View.GONE, included.itemView.findViewById(R.id.tax_rate_text).getVisibility());
        assertEquals("50% off", text(included, R.id.discount1_text));
        assertEquals(View.GONE, included.itemView.findViewById(R.id.discount2_text).getVisibility());

        // Both swipe directions delete: LEFT here, RIGHT below.
        ItemTouchHelper.Callback swipe = swipeCallback(list);
        swipe.onSwiped(row, ItemTouchHelper.LEFT);
        idle();
        assertEquals(2, dao.findAll().getItemCount());
        assertEquals("$50", text(activity, R.id.total_price_text));
        // Position 1 is read after the first deletion, so it is now the 30 − 5 row. Either
        // remaining row totals 25, which is what the sum and getTotal then show.
        swipe.onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.RIGHT);
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(25d, dao.findAll().getItems().get(0).getTotal(), 0);
        assertEquals("$25", text(activity, R.id.total_price_text));

        // No idle is needed here: the click itself clears the adapter, empties the DAO and
        // switches to child 1, the empty page.
        activity.findViewById(R.id.all_clear_button).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, dao.findAll().getItemCount());
        assertEquals(1, ((ViewAnimator) activity.findViewById(R.id.view_animator)).getDisplayedChild());
        assertEquals("No items", text(activity, R.id.alert_text_title));

        // A fresh screen over the now-empty store also opens on the empty page, so the empty state
        // follows from the stored items and not only from the clear button.
        Activity empty = Robolectric.buildActivity(TotalActivity.class).setup().get();
        assertEquals(1, ((ViewAnimator) empty.findViewById(R.id.view_animator)).getDisplayedChild());
    }

    @Test
    public void swipingTheLastItemShowsTheEmptyMessage() {
        store(dao, 10, TaxType.TAX_INCLUDED, 0, DiscountUnit.DISCOUNT, 0, 0);
        Activity activity = Robolectric.buildActivity(TotalActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.total_recycler_view);
        idle();
        // Child 0 is the list page and child 1 the empty message.
        assertEquals(0, ((ViewAnimator) activity.findViewById(R.id.view_animator)).getDisplayedChild());

        // No idle before the checks: removing the last row switches to the empty page at once.
        swipeCallback(list).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.RIGHT);
        assertEquals(0, dao.findAll().getItemCount());
        assertEquals(1, ((ViewAnimator) activity.findViewById(R.id.view_animator)).getDisplayedChild());
    }

    /** Stores an item as the main screen's + key does, with its total computed. */
    public static void store(TotalPriceDao dao, double price, TaxType taxType, double taxRate,
                             DiscountUnit unit, double discount1, double discount2) {
        DiscountItem item = new DiscountItem();
        item.setPrice(price);
        item.setTaxType(taxType);
        item.setTaxRate(taxRate);
        item.setDiscountType(unit);
        item.setDiscountValue(discount1);
        item.setSecondDiscountValue(discount2);
        // The total is computed before insert, so the stored item already carries the value that
        // getTotal and the on-screen sum read.
        item.computeTotal();
        dao.insert(item);
    }

    /** The callback the adapter attaches: Robolectric can't fling, so swipes go to it. */
    private static ItemTouchHelper.Callback swipeCallback(RecyclerView list) {
        // This depends on the ItemTouchHelper being the list's first item decoration and on its
        // private field being named mCallback. If either changes, every swipe in these tests
        // breaks.
        return ReflectionHelpers.getField(list.getItemDecorationAt(0), "mCallback");
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    public static void idle() {
        // Advances the paused main looper's clock by one second and runs everything that falls
        // due, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
