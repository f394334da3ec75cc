/*
 * Robolectric tests for the rules of a DiscountItem and of the discount presets. An item's total
 * is rounded half up to cents and stored on the item. Its price, currency, discount and tax texts
 * follow fixed formats. Presets load their defaults, and the first preset stays DISCOUNT0 even
 * after a save. Each test builds fresh items through the item helper. The application context
 * supplies the string resources for the text methods and the storage behind the presets.
 */
package com.fenvatia.shoptool.discountcalculator.discount;

import android.content.Context;

import com.fenvatia.shoptool.discountcalculator.model.DiscountRate;
import com.fenvatia.shoptool.discountcalculator.model.DiscountSetting;
import com.fenvatia.shoptool.discountcalculator.model.DiscountUnit;
import com.fenvatia.shoptool.discountcalculator.model2.DiscountItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The rules the discount screen rests on: the rounding of the total, the shown price and discount
 * texts, and the preset defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountRulesTest {

    /**
     * The application context: describeDiscount and describeTaxRate read their strings through it,
     * and presets save and load against it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets every input the total depends on, so each assertion is one call. No total exists until
     * computeTotal runs.
     */
    private static DiscountItem item(double price, double taxRate, DiscountUnit unit, double first, double second) {
        DiscountItem item = new DiscountItem();
        item.setPrice(price);
        item.setTaxRate(taxRate);
        item.setDiscountType(unit);
        item.setDiscountValue(first);
        item.setSecondDiscountValue(second);
        return item;
    }

    @Test
    public void eachStepIsRoundedHalfUpToCentsAndTheTotalKept() {
        // Each step is rounded half up to cents, and the item keeps its total for the total list.
        DiscountItem half = item(10.125, 0, DiscountUnit.DISCOUNT, 0, 0);
        // A price of 10.125 with no tax and no discount rounds half up to 10.13. A delta of 0
        // demands exact double equality.
        assertEquals(10.13d, half.computeTotal(), 0d);
        // getTotal is read only after computeTotal, and it returns the value that call stored.
        assertEquals(10.13d, half.getTotal(), 0d);
        // Half cents that the doubles hold just below the half still round up.
        assertEquals(2.26d, item(2.05, 0.1, DiscountUnit.DISCOUNT, 0, 0).computeTotal(), 0d);
        // 10.10 with 0.15 off gives 10.10 × 0.85 = 8.585, which rounds half up to 8.59.
        assertEquals(8.59d, item(10.10, 0, DiscountUnit.DISCOUNT, 0.15, 0).computeTotal(), 0d);
    }

    @Test
    public void priceAndDiscountTextsFollowTheirFormats() {
        // More than seven integer digits: the keypad's limit, so only the last seven are shown.
        assertEquals("3456789", item(123456789, 0, DiscountUnit.DISCOUNT, 0, 0).formatPrice());
        // 12.5 is shown without a trailing zero.
        assertEquals("12.5", item(12.5, 0, DiscountUnit.DISCOUNT, 0, 0).formatPrice());
        // The currency text is the same number with a "$" prefix.
        assertEquals("$12.5", DiscountItem.formatCurrency(12.5));
        // A zero discount yields an empty text, so nothing is appended to the description.
        assertEquals("", DiscountItem.describeDiscount(context, 0, DiscountUnit.DISCOUNT, true));
        // A 0.3 discount is shown as a percentage with a leading " & " separator.
        assertEquals(" & 30% off", DiscountItem.describeDiscount(context, 0.3, DiscountUnit.DISCOUNT, true));
        // The tax rate is a fraction: 0.085 is shown as 8.5%.
        assertEquals("Tax 8.5%", DiscountItem.describeTaxRate(context, 0.085));
    }

    @Test
    public void presetsLoadDefaultsAndTheFirstStaysNone() {
        // Nothing has been saved yet, so the preset loads its default.
        assertEquals(DiscountRate.DISCOUNT3, DiscountSetting.DISCOUNT2_SET3.load(context));

        // This save targets the first preset only.
        DiscountSetting.DISCOUNT1_SET1.save(context, DiscountRate.DISCOUNT4);
        // Another preset keeps its own default after the save.
        assertEquals(DiscountRate.DISCOUNT5, DiscountSetting.DISCOUNT1_SET4.load(context));
        // The first preset still loads DISCOUNT0 after DISCOUNT4 was saved into it.
        assertEquals(DiscountRate.DISCOUNT0, DiscountSetting.DISCOUNT1_SET1.load(context));
    }
}
