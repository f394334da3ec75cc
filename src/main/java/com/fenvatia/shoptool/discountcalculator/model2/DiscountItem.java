/*
 * One priced line in the discount calculator, plus the static money math used to price it.
 * calculateTotal applies tax first, then the discount for the item's type. Each step works in
 * BigDecimal and rounds half up to 2 places. computeTotal runs that math on the item's own fields
 * and stores the result in total, which getTotal then returns without recomputing. The remaining
 * statics format currency, percents and discount descriptions for display.
 */
package com.fenvatia.shoptool.discountcalculator.model2;

import android.content.Context;

import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.model.DiscountUnit;
import com.fenvatia.shoptool.discountcalculator.model.TaxType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public final class DiscountItem implements Serializable {

	/**
	 * Computed once when the class loads, from the default locale's currency. A later locale
	 * change does not update it.
	 */
	public static final int CURRENCY_DIGITS = new DecimalFormatSymbols().getCurrency().getDefaultFractionDigits();

	private int id;
	private double price;
	private double total;
	private double taxRate;
	private double discountValue;
	private double secondDiscountValue;
	private int multiplier;
	private int sortOrder;
	private boolean selected;
	private TaxType taxType;
	private DiscountUnit discountType;


	public DiscountItem() {
		resetDefaults();
	}

	/**
	 * A new item has a multiplier of 1, no tax and the two-step DISCOUNT type, with every amount
	 * at zero.
	 */
	private void resetDefaults() {
		id = 0;
		price = 0;
		total = 0;
		taxRate = 0;
		discountValue = 0;
		secondDiscountValue = 0;
		multiplier = 1;
		sortOrder = 0;
		selected = false;
		taxType = TaxType.WITHOUT_TAX;
		discountType = DiscountUnit.DISCOUNT;
	}
	
	/**
	 * Result is rounded half up to 2 places. Example: base 100 with rate 0.08 gives 108.0. The
	 * doubles are taken as the decimals they print as, so a half cent rounds up.
	 */
	public static double applyTax(double base, double taxRate) {
		BigDecimal value= (BigDecimal.valueOf(base)).multiply(BigDecimal.ONE.add(BigDecimal.valueOf(taxRate)));
		return value.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}


	/**
	 * Result is rounded half up to 2 places. Example: 50 with rate 0.2 gives 40.0, and 10.10 with
	 * rate 0.15 gives 8.59.
	 */
	public static double applyDiscount(double baseAmount, double discountRate) {
		// discountRate is a fraction: 0.2 means 20 percent, a rate of 1 gives 0, and a rate above
		// 1 gives a negative amount.
		BigDecimal value = (BigDecimal.valueOf(baseAmount)).multiply(BigDecimal.ONE.subtract(BigDecimal.valueOf(discountRate)));
		return value.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * Only the base is rounded, half up to 2 places, before subtracting, and the difference is
	 * returned without further rounding. Example: base 10.005 becomes 10.01, then minus 1 gives
	 * 9.01.
	 */
	public static double subtractAmount(double baseAmount, double amountToSubtract) {
		BigDecimal amountToPay = BigDecimal.valueOf(baseAmount).setScale(2, BigDecimal.ROUND_HALF_UP).subtract(
				BigDecimal.valueOf(amountToSubtract));
		return amountToPay.doubleValue();
	}

	/**
	 * Tax is always applied before any discount. Examples with price 100 and tax 0.08 (taxed
	 * 108.00): PRICE_REDUCTION with value 5 gives 103.0, PER_OFF with 0.1 gives 97.2, and DISCOUNT
	 * with 0.1 then 0.1 gives 97.2 then 87.48. The second discount applies to the already
	 * discounted amount, not the taxed price. A null type throws at the switch, and a constant not
	 * handled here returns 0.
	 */
	public static double calculateTotal(
			double price, double taxRate, double discountValue, double secondDiscountValue,
			final DiscountUnit discountType) {
		double taxedPrice = applyTax(price, taxRate);

		switch (discountType) {
			case PRICE_REDUCTION:
				return subtractAmount(taxedPrice, discountValue);
			case DISCOUNT:
				double discounted = applyDiscount(
						taxedPrice, discountValue);
				double secondDiscounted = applyDiscount(
						discounted, secondDiscountValue);
				return secondDiscounted;
			case PER_OFF:
				return applyDiscount(taxedPrice, discountValue);

		}

		return 0;
	}

	/**
	 * Uses the default locale's currency format. Minimum fraction digits are 0, so whole amounts
	 * print without decimals and others print up to CURRENCY_DIGITS places.
	 */
	public static String formatCurrency(double amount) {
		NumberFormat nf = NumberFormat.getCurrencyInstance();
		nf.setMaximumFractionDigits(CURRENCY_DIGITS);
		nf.setMinimumFractionDigits(0);
		return nf.format(amount);
	}

	/**
	 * The string must parse as a double; otherwise parseDouble throws.
	 */
	public static String formatCurrencyString(String amount) {
		return formatCurrency(Double.parseDouble(amount));
	}


	/**
	 * The rate is a fraction that the percent format scales by 100, so 0.085 shows as 8.5 percent,
	 * with at most 2 decimals.
	 */
	public static String formatPercent(double rate) {
		NumberFormat nf = NumberFormat.getPercentInstance();
		nf.setMaximumFractionDigits(2);
		return nf.format(rate);
	}

	public static String describeTaxRate(Context context, double taxRate) {
		return context.getString(R.string.unit_head_tax_rate) + formatPercent(taxRate);
	}

	/**
	 * A zero value yields an empty string, so nothing is shown for an unused discount. When a
	 * previous discount exists, the text is prefixed with " & " so two descriptions can be joined.
	 */
	public static String describeDiscount(Context context, double discountValue,
										  DiscountUnit discountType, boolean hasPreviousDiscount) {
		if (discountValue == 0) {
			return "";
		}
		String discountText = discountType.format(context, discountValue);
		if (hasPreviousDiscount) {
			return " & " + discountText;
		} else {
			return discountText;
		}
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getPrice() {
		return price;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public double getTotal() {
		return total;
	}

	/**
	 * Plain number with no grouping or currency symbol. With at most 7 integer digits,
	 * DecimalFormat keeps only the lowest 7, so 12345678 prints as 2345678. Fraction digits are
	 * capped at CURRENCY_DIGITS.
	 */
	public String formatPrice() {
		DecimalFormat nf = new DecimalFormat("#.#");
		nf.setMaximumIntegerDigits(7);
		nf.setMaximumFractionDigits(CURRENCY_DIGITS);
		return nf.format(price);
	}

	public void setTaxRate(double taxRate) {
		this.taxRate = taxRate;
	}

	public double getTaxRate() {
		return taxRate;
	}

	public void setDiscountValue(double discountValue) {
		this.discountValue = discountValue;
	}

	public double getDiscountValue() {
		return discountValue;
	}

	public void setSecondDiscountValue(double secondDiscountValue) {
		this.secondDiscountValue = secondDiscountValue;
	}

	public double getSecondDiscountValue() {
		return secondDiscountValue;
	}

	public void setTaxType(TaxType taxType) {
		this.taxType = taxType;
	}

	public TaxType getTaxType() {
		return taxType;
	}

	public int getMultiplier() {
		return multiplier;
	}

	public void setMultiplier(int multiplier) {
		this.multiplier = multiplier;
	}

	public void setDiscountType(DiscountUnit discountType) {
		this.discountType = discountType;
	}

	/**
	 * The only method that updates total from the other fields; setting price or rates afterward
	 * leaves total stale until this runs again.
	 */
	public double computeTotal() {
		total = calculateTotal(price, taxRate, discountValue, secondDiscountValue, discountType);
		return total;
	}

	public DiscountUnit getDiscountType() {
		return discountType;
	}
}
